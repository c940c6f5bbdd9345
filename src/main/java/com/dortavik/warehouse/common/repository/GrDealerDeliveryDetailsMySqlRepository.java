/*
 * Spring Data repository for GrDealerDeliveryDetails keyed by BigInteger.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.model.GrDealerDeliveryDetails;

import java.math.BigInteger;

import org.springframework.data.repository.CrudRepository;

public interface GrDealerDeliveryDetailsMySqlRepository
    extends CrudRepository<GrDealerDeliveryDetails, BigInteger> {
  /**
   * Single-result lookup that gives null when no row has this grId and flag, and throws when
   * several do.
   */
  GrDealerDeliveryDetails findByGrIdAndIsActive(BigInteger grId, Boolean isActive);
}
