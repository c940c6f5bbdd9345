/*
 * Spring Data repository for GrStatus rows keyed by BigInteger, each carrying a GR id and a
 * tracking status.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.enums.GRTrackingStatus;
import com.dortavik.warehouse.common.model.GrStatus;

import java.math.BigInteger;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.data.repository.CrudRepository;

public interface GrStatusMySqlRepository  extends CrudRepository<GrStatus, BigInteger> {
  /**
   * Derived delete: Spring Data loads the matching rows and removes each one, so the call needs an
   * active transaction.
   */
  void deleteByGrId(BigInteger grId);

  List<GrStatus> findByGrId(BigInteger grId);

  List<GrStatus> findByGrIdInAndGrStatus(List<BigInteger> gr_ids, GRTrackingStatus grStatus);

  List<GrStatus> findByGrStatusInAndAddedTimeBetween(List<GRTrackingStatus> grStatuses, DateTime start,
      DateTime end);
}
