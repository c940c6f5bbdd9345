package com.dortavik.warehouse.common.enums;

/**
 * How a full truck load is booked.
 */
public enum FtlType {
  DEDICATED, SHARED
}
