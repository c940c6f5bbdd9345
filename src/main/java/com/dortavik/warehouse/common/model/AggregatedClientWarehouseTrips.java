/*
 * Maps one leg row linking an aggregated trip id to a client warehouse id. Both are plain columns
 * with no mapped relation, and the repository finds a leg by the pair, returning null when no leg
 * matches.
 */
package com.dortavik.warehouse.common.model;

import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * The leg of an aggregated trip that picks up at one client warehouse.
 */
@Entity
@Getter
@Setter
@ToString
@Table(name = "aggregated_client_warehouse_trips")
public class AggregatedClientWarehouseTrips {

  /**
   * The id is generated on save with the AUTO strategy.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger id;

  @Column(name = "aggregated_trip_id")
  BigInteger aggregatedTripId;

  @Column(name = "client_warehouse_id")
  Integer clientWarehouseId;
}
