/*
 * Maps one row of aggregated_trips. The vehicle, start warehouse and end hub are plain ids or
 * strings, not mapped relations. The repository finds trips by them, filtered by status and active
 * flag, and the repository test expects some finders to skip trips that already have a trip code.
 */
package com.dortavik.warehouse.common.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;
import com.dortavik.warehouse.common.enums.TripStatus;

import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

/**
 * A trip from a client warehouse to a hub that GRs are aggregated on. trip_code stays null until
 * the trip is coded; the native queries look for such trips.
 */
@Entity
@Getter
@Setter
@ToString
@Table(name = "aggregated_trips")
public class AggregatedTrips {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger id;

  @Column(name = "trip_code")
  String tripCode;

  /**
   * The column holds the constant's name, so renaming a TripStatus constant would stop stored rows
   * and the native queries from matching it.
   */
  @Column(name = "trip_status")
  @Enumerated(EnumType.STRING)
  TripStatus tripStatus;

  @Column(name = "vehicle_number")
  String vehicleNumber;

  @Column(name = "start_client_warehouse_id")
  Integer startClientWarehouseId;

  @Column(name = "end_hub_id")
  Integer endHubId;

  /**
   * A Joda DateTime, stored through the Jadira user type and written to JSON by the Jackson Joda
   * serializer; finders compare it against time windows.
   */
  @Column(name = "added_time")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime addedTime;

  /**
   * Finders take the wanted value of this flag as a parameter rather than assuming true.
   */
  @Column(name = "is_active")
  Boolean isActive;
}
