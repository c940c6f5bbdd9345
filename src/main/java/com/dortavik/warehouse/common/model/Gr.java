/*
 * Maps one row of the gr_details table to a JPA entity, with Lombok generating getters, setters
 * and toString. Most fields are plain columns. The consignor and consignee each have two fields on
 * the same column: a raw id and a read-only many-to-one view of ConsignorConsigneeDetails, so only
 * the id field is ever written. Enum columns store constant names, and Joda DateTime fields are
 * persisted through the Jadira user type and written to JSON with Jackson's Joda serializer.
 */
package com.dortavik.warehouse.common.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;
import com.dortavik.warehouse.common.enums.FtlType;
import com.dortavik.warehouse.common.enums.GRTrackingStatus;
import com.dortavik.warehouse.common.enums.GRType;
import com.dortavik.warehouse.common.enums.LoadType;
import com.dortavik.warehouse.common.enums.VehicleType;

import java.math.BigInteger;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.hibernate.annotations.Type;
import org.joda.time.DateTime;

@Entity
@Table(name = "gr_details")
@Getter
@Setter
@ToString
public class Gr {

  /**
   * The primary key is a BigInteger chosen by the provider's AUTO strategy, so it stays null until
   * the entity is persisted. GrDealerDeliveryDetails.grId uses the same type to refer back to this
   * row.
   */
  @Id
  @Column(name = "gr_id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger id;

  @Column(name = "manual_gr_id")
  String manualGrId;

  @Column(name = "aggregated_client_warehouse_trip_id")
  BigInteger aggregatedClientWarehouseTripId;

  @Column(name = "aggregated_trip_id")
  BigInteger aggregatedTripId;

  /**
   * Stored as the constant's name, so renaming a GRTrackingStatus constant leaves existing rows
   * with values that no longer map to any constant. The other enum columns below follow the same
   * rule.
   */
  @Column(name = "tracking_status")
  @Enumerated(EnumType.STRING)
  GRTrackingStatus trackingStatus;

  @Column(name = "client_source_warehouse_id")
  Integer clientSourceWarehouseId;

  @Column(name = "client_destination_warehouse_id")
  Integer clientDestinationWarehouseId;

  @Column(name = "dortavik_warehouse_id")
  Integer dortavikWarehouseId;

  @Column(name = "consignor_id")
  Integer consignorId;

  /**
   * Shares the consignor_id column with consignorId but is non-insertable and non-updatable, so
   * assigning a different object here never changes the stored id; set consignorId instead. The
   * MERGE cascade means merging a Gr also merges whatever ConsignorConsigneeDetails is attached
   * here.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "consignor_id", insertable = false, updatable = false)
  private ConsignorConsigneeDetails consignor;

  @Column(name = "consignee_id")
  Integer consigneeId;

  /**
   * Same read-only mapping as consignor, over consignee_id; writes go through consigneeId.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "consignee_id", insertable = false, updatable = false)
  private ConsignorConsigneeDetails consignee;

  @Column(name = "planning_id")
  String planningId;

  /**
   * The Jadira PersistentDateTime user type converts the Joda DateTime to and from the timestamp
   * column, and the Joda DateTimeSerializer decides its JSON form. The other DateTime fields
   * repeat this setup.
   */
  @Column(name = "hub_reach_time")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime hubReachTime;

  @Column(name = "added_time")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime addedTime;

  @Column(name = "added_by_id")
  Integer addedById;

  @Column(name = "added_by_name")
  String addedByName;

  @Column(name = "actual_box_count")
  Integer actualBoxCount;

  @Column(name = "received_box_count")
  Integer receivedBoxCount;

  @Column(name = "dispatched_box_count")
  Integer dispatchedBoxCount;

  @Column(name = "invoice_copies_count_at_client_warehouse")
  Integer invoiceCopiesCountAtClientWarehouse;

  @Column(name = "lr_copies_count_at_client_warehouse")
  Integer lrCopiesCountAtClientWarehouse;

  @Column(name = "invoice_copies_count_at_dortavik_warehouse_unload")
  Integer invoiceCopiesCountAtDortavikWarehouseUnload;

  @Column(name = "lr_copies_count_at_dortavik_warehouse_unload")
  Integer lrCopiesCountAtDortavikWarehouseUnload;

  @Column(name = "invoice_copies_count_at_dortavik_warehouse_dispatch")
  Integer invoiceCopiesCountAtDortavikWarehouseDispatch;

  @Column(name = "lr_copies_count_at_dortavik_warehouse_dispatch")
  Integer lrCopiesCountAtDortavikWarehouseDispatch;

  @Column(name = "load_type")
  @Enumerated(EnumType.STRING)
  LoadType loadType;

  @Column(name = "gr_type")
  @Enumerated(EnumType.STRING)
  GRType grType;

  @Column(name = "vehicle_type")
  @Enumerated(EnumType.STRING)
  VehicleType vehicleType;

  @Column(name = "ftl_type")
  @Enumerated(EnumType.STRING)
  FtlType ftlType;

  /**
   * The Java name differs from the column: this field reads and writes box_value.
   */
  @Column(name = "box_value")
  Double value;

  @Column(name = "weight")
  Double weight;

  @Column(name = "volumetric_weight")
  Double volumetricWeight;

  @Column(name = "zone")
  Integer zone;

  /**
   * Despite its name, this holds a point in time rather than a duration, mapped the same way as
   * hubReachTime.
   */
  @Column(name = "age")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime age;

  /**
   * A Boolean wrapper, so an unset flag is null rather than false, and unboxing it directly throws
   * when it is null.
   */
  @Column(name = "is_active")
  Boolean isActive;

  @Column(name = "is_epod_approved")
  Boolean isEpodApproved;

  @Column(name = "permit_at_dortavik_warehouse_dispatch")
  Integer permitAtDortavikWarehouseDispatch;

  /**
   * The field name and column differ: deliveredBoxCount is stored in final_box_count.
   */
  @Column(name = "final_box_count")
  Integer deliveredBoxCount;

  @Column(name = "damages")
  String damages;

  @Column(name = "damages_value")
  Integer damagesValue;

  @Column(name = "shortages")
  String shortages;

  @Column(name = "shortages_value")
  Integer shortagesValue;

  @Column(name = "remarks")
  String remarks;

  @Column(name = "sub_zone")
  Integer subZone;
}
