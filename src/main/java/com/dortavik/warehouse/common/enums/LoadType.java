package com.dortavik.warehouse.common.enums;

/**
 * Full truck load or less than a truck load.
 */
public enum LoadType {
  FTL, LTL
}
