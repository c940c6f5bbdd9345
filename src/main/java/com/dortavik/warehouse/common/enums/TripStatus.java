package com.dortavik.warehouse.common.enums;

/**
 * Life cycle of an aggregated trip; native queries compare trip_status with the constant name.
 */
public enum TripStatus {
  /**
   * The tests treat OPEN and IN_TRANSIT together as a running trip.
   */
  OPEN, IN_TRANSIT, CLOSED
}
