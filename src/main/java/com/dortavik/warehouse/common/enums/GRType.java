package com.dortavik.warehouse.common.enums;

/**
 * Whether a GR carries goods out to a consignee or back from one.
 */
public enum GRType {
  FORWARD, RETURN
}
