package com.dortavik.warehouse.common.enums;

/**
 * Kinds of notification raised for a GR.
 */
public enum GrAlertType {
  /**
   * Saved on GrNotificationDetails rows and filtered by type lists.
   */
  DELAY, DAMAGE, SHORTAGE
}
