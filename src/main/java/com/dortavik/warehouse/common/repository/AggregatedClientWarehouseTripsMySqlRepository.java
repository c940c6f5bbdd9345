/*
 * Spring Data CRUD repository for AggregatedClientWarehouseTrips, keyed by BigInteger.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.model.AggregatedClientWarehouseTrips;

import java.math.BigInteger;

import org.springframework.data.repository.CrudRepository;

public interface AggregatedClientWarehouseTripsMySqlRepository
    extends CrudRepository<AggregatedClientWarehouseTrips, BigInteger> {
  /**
   * Returns null when no row matches both ids, and throws when more than one row does.
   */
  AggregatedClientWarehouseTrips findByAggregatedTripIdAndClientWarehouseId(BigInteger aggregatedTripId,
      Integer clientWarehouseId);
}
