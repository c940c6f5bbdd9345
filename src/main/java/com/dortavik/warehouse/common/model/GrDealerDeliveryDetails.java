/*
 * Maps one row of gr_details' companion table gr_dealer_delivery_details, linked to a Gr only
 * through grId, with Lombok generating accessors and toString. It repeats the damage, shortage,
 * remarks, ePOD and active fields that Gr also carries.
 */
package com.dortavik.warehouse.common.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;

import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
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

@Entity
@Table(name = "gr_dealer_delivery_details")
@Getter
@Setter
@ToString
public class GrDealerDeliveryDetails {

  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private Integer id;

  /**
   * A plain BigInteger column matching Gr.id rather than a JPA relation, so the mapping neither
   * checks nor loads the referenced Gr.
   */
  @Column(name = "gr_id")
  BigInteger grId;

  @Column(name = "actual_box_count")
  Integer actualBoxCount;

  @Column(name = "expected_box_count")
  Integer expectedBoxCount;

  @Column(name = "is_epod_approved")
  Boolean isEpodApproved;

  /**
   * The field is dateOfDelivery but the column is delivery_date. It is persisted and serialized
   * through the same Joda setup as Gr's DateTime fields.
   */
  @Column(name = "delivery_date")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime dateOfDelivery;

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

  @Column(name = "is_active")
  Boolean isActive;

}
