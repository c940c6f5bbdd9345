package com.dortavik.warehouse.common.enums;

/**
 * Kind of vehicle a GR travels on.
 */
public enum VehicleType {
  TEMPO, TRUCK, CONTAINER
}
