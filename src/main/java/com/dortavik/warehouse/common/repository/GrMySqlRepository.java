/*
 * Spring Data repository for Gr entities keyed by BigInteger. Every finder is derived from its
 * method name and also filters on the active flag. The finders combine planning id, warehouse,
 * hub, zone, consignee, tracking status and time range.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.enums.GRTrackingStatus;
import com.dortavik.warehouse.common.model.Gr;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface GrMySqlRepository extends CrudRepository<Gr,BigInteger> {
  List<Gr> findByAggregatedTripIdAndIsActive(BigInteger aggregatedTripsId,Boolean isAcitve);
  
  /**
   * The status list is an In filter, so a GR matches if its tracking status equals any listed
   * value.
   */
  List<Gr> findByPlanningIdAndIsActiveAndTrackingStatusIn(String planningId, Boolean isActive, List<GRTrackingStatus> trackingStatus);
  
  List<Gr> findByPlanningIdAndIsActive(String planningId, Boolean isActive);

  /**
   * Single-result finder that gives null when no match exists; several matches throw instead of
   * returning one.
   */
  Gr findByIdAndIsActive(BigInteger id,Boolean isAcitve);

  /**
   * The Set and List overloads build the same query, and the compiler picks one by the static type
   * of ids.
   */
  List<Gr> findByIdInAndIsActive(Set<BigInteger> ids, Boolean isActive);

  List<Gr> findByIdInAndIsActive(List<BigInteger> ids,Boolean isAcitve);

  List<Gr> findByClientSourceWarehouseIdAndTrackingStatusAndIsActive(Integer warehouseId, GRTrackingStatus grTrackingStaus, Boolean isAcitve);

  List<Gr> findByClientSourceWarehouseIdAndTrackingStatusInAndIsActive(Integer warehouseId, List<GRTrackingStatus> grTrackingStaus, Boolean isActive);

  List<Gr> findByDortavikWarehouseIdAndTrackingStatusInAndIsActive(Integer warehouseId, List<GRTrackingStatus> grTrackingStaus, Boolean isActive);
  
  /**
   * Conditions are joined with AND, so a GR must match hub, zone, one of the statuses and the
   * flag.
   */
  List<Gr> findByDortavikWarehouseIdAndZoneAndTrackingStatusInAndIsActive(Integer hubId, Integer zone, List<GRTrackingStatus> grTrackingStaus, 
      Boolean isActive);
  
  List<Gr> findByDortavikWarehouseIdAndClientDestinationWarehouseIdAndTrackingStatusInAndIsActive(Integer hubId, Integer customerDestinationId, 
      List<GRTrackingStatus> grTrackingStaus, Boolean isActive);
 
  /**
   * Both time bounds are inclusive.
   */
  List<Gr> findByIsActiveAndAddedTimeBetween(Boolean isActive, DateTime startTime, DateTime endTime);

  List<Gr> findByClientSourceWarehouseIdAndIsActive(Integer warehouseId, Boolean isAcitve);

  List<Gr> findByClientSourceWarehouseIdAndIdInAndIsActive(Integer warehouseId, List<BigInteger> ids, Boolean isActive);

  List<Gr> findByTrackingStatusAndIsActive(GRTrackingStatus grTrackingStaus, Boolean isActive);

  List<Gr> findByTrackingStatusAndConsigneeIdInAndIsActive(GRTrackingStatus grTrackingStaus, List<Integer> consigneeIds, Boolean isActive);

  /**
   * Parameters follow the order of the name, so here the active flag comes before the consignee id
   * list, unlike the neighbouring finders.
   */
  List<Gr> findByClientSourceWarehouseIdAndTrackingStatusInAndIsActiveAndConsigneeIdIn(Integer warehouseId,
      List<GRTrackingStatus> grTrackingStaus, Boolean isActive, List<Integer> consigneeIds);

  List<Gr> findByClientSourceWarehouseIdAndIdInAndConsigneeIdInAndIsActive(Integer warehouseId, List<BigInteger> ids,
      List<Integer> consigneeIds, Boolean isActive);

  List<Gr> findByTrackingStatusInAndIsActive(List<GRTrackingStatus> grTrackingStaus, Boolean isActive);

  List<Gr> findByClientDestinationWarehouseIdAndTrackingStatusInAndIsActive(Integer customerDestinationId,
      List<GRTrackingStatus> grTrackingStatuses, Boolean isActive);

  /**
   * Like findByIdAndIsActive, this returns null when nothing matches and throws if several active
   * rows share the manual GR id.
   */
  Gr findByManualGrIdAndIsActive(String manualGrId,Boolean isAcitve);

}
