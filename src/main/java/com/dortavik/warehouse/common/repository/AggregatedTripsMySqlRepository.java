/*
 * Spring Data repository for AggregatedTrips. Derived finders filter by status lists, vehicle
 * number, start warehouse, end hub and the active flag. Two native queries read the
 * dortavik.aggregated_trips table directly.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.enums.TripStatus;
import com.dortavik.warehouse.common.model.AggregatedTrips;

import java.math.BigInteger;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface AggregatedTripsMySqlRepository  extends CrudRepository<AggregatedTrips, BigInteger> {
  /**
   * Matches trips whose status is any of the given values and whose active flag equals isActive.
   */
  List<AggregatedTrips> findByTripStatusInAndIsActive(List<TripStatus> tripStatus, Boolean isActive);

  List<AggregatedTrips> findByIdInAndIsActive(List<BigInteger> ids, Boolean isActive);

  List<AggregatedTrips> findByVehicleNumberAndTripStatusInAndIsActive(String vehicleNumber,
      List<TripStatus> tripStatus, Boolean isActive);

  /**
   * Native SQL with the dortavik schema hard-coded, so the query runs only against a database
   * holding that schema; ?1 is the warehouse id and ?2 the hub id.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM dortavik.aggregated_trips WHERE "
          + "start_client_warehouse_id =?1 AND end_hub_id = ?2 AND trip_code IS NULL AND is_active = 1;"
  )
  List<AggregatedTrips> findByStartClientWarehouseIdAndEndHubId(Integer warehouseId, Integer hubId);

  /**
   * Unlike the hub query above, any end hub matches here, but rows with status CLOSED are dropped.
   * By SQL rules, a NULL trip_status also fails the != test.
   */
  @Query(
      nativeQuery = true,
      value = "SELECT * FROM dortavik.aggregated_trips WHERE "
          + "start_client_warehouse_id =?1 AND trip_code IS NULL AND trip_status != 'CLOSED' AND is_active = 1;"
  )
  List<AggregatedTrips> findByStartClientWarehouseId(Integer warehouseId);

  List<AggregatedTrips> findByStartClientWarehouseIdAndTripStatusInAndIsActive(Integer warehouseId,
      List<TripStatus> tripStatus, Boolean isActive);

  List<AggregatedTrips> findByEndHubIdAndTripStatusInAndIsActive(Integer endHubId,
      List<TripStatus> tripStatus, Boolean isActive);

  /**
   * Both bounds are inclusive and there is no active filter, so inactive trips are returned too.
   */
  List<AggregatedTrips> findByAddedTimeBetween(DateTime startTime, DateTime endTime);
}
