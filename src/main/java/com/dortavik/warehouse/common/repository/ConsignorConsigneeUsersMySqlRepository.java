/*
 * Spring Data repository for ConsignorConsigneeUsers, keyed by BigInteger, with lookups by user
 * and by client.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.model.ConsignorConsigneeUsers;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.repository.CrudRepository;

public interface ConsignorConsigneeUsersMySqlRepository
    extends CrudRepository<ConsignorConsigneeUsers, BigInteger> {
  /**
   * Derived query that returns an empty list, not null, when nothing matches.
   */
  List<ConsignorConsigneeUsers> findByUserId(String userId);

  List<ConsignorConsigneeUsers> findByClientId(Integer clientId);
}
