/*
 * Spring Data repository for GrNotificationDetails keyed by BigInteger, reading notifications by
 * GR or by destination warehouses along with the isCurrent flag.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.enums.GrAlertType;
import com.dortavik.warehouse.common.model.GrNotificationDetails;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface GrNotificationMySqlRepository
    extends CrudRepository<GrNotificationDetails, BigInteger> {
  /**
   * Matches any listed type and any listed warehouse, filtered by isCurrent and sorted by added
   * time with the newest first.
   */
  List<GrNotificationDetails> findByNotificationTypeInAndClientDestinationWarehouseIdInAndIsCurrentOrderByAddedTimeDesc(List<GrAlertType> notificationTypes,
      List<Integer> clientDestinationWarehouseIds, Boolean isCurrent);

  List<GrNotificationDetails> findByGrIdAndNotificationTypeAndIsCurrent(BigInteger grId, GrAlertType alertType, Boolean isCurrent);
}
