/*
 * JPA entity for gr_status, where each row records one GRTrackingStatus for a GR, who added it and
 * when. grId is a plain column with no unique constraint in this mapping, so one GR can have
 * several status rows.
 */
package com.dortavik.warehouse.common.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;
import com.dortavik.warehouse.common.enums.GRTrackingStatus;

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

@Entity
@Getter
@Setter
@ToString
@Table(name = "gr_status")
public class GrStatus {

  /**
   * The persistence provider picks the generation mechanism under AUTO, and BigInteger holds the
   * numeric key.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger id;

  @Column(name = "gr_id")
  BigInteger grId;

  /**
   * Persisted as the constant's name, so renaming a GRTrackingStatus constant breaks reading of
   * stored rows.
   */
  @Column(name = "gr_status")
  @Enumerated(EnumType.STRING)
  GRTrackingStatus grStatus;

  @Column(name = "added_by_id")
  Integer addedById;

  /**
   * A Joda DateTime converted by the Jadira type for storage and by the Jackson Joda serializer
   * for JSON.
   */
  @Column(name = "added_time")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime addedTime;
}
