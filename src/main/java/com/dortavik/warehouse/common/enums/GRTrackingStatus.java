package com.dortavik.warehouse.common.enums;

/**
 * Where a GR stands on its way from the client warehouse to the consignee.
 */
public enum GRTrackingStatus {
  /**
   * The tests store these by name and query them through lists of constants.
   */
  CREATED, AT_HUB, IN_TRANSIT, DELIVERED
}
