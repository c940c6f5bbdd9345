package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.enums.ConsignorConsigneeType;
import com.dortavik.warehouse.common.model.ConsignorConsigneeDetails;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

/**
 * Consignor and consignee rows are keyed by Integer, not BigInteger like most entities here.
 */
public interface ConsignorConsigneeDetailsMySqlRepository extends CrudRepository<ConsignorConsigneeDetails, Integer> {
  List<ConsignorConsigneeDetails> findByClientIdAndConsignorConsigneeTypeAndIsActive(
      Integer clientId, ConsignorConsigneeType consignorConsigneeType, boolean isActive);

  /**
   * This list overload of findById has no In keyword in its name, so its query is written out to
   * match any of the ids.
   */
  @Query("select c from ConsignorConsigneeDetails c where c.id in ?1")
  List<ConsignorConsigneeDetails> findById(List<Integer> consigneeIds);

  /**
   * Returns null when no row has the id.
   */
  ConsignorConsigneeDetails findById(Integer id);
}
