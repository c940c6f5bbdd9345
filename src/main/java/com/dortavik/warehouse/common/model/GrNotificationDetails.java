/*
 * JPA entity for one row of gr_notification_details: an alert of a given GrAlertType tied to a GR
 * by grId, with a current-flag, the time it was added, an ETA and the destination warehouse.
 * Lombok generates the getters, setters and toString, and both timestamps are Joda DateTime values
 * stored through the Jadira user type and written to JSON by the Jackson Joda serializer.
 */
package com.dortavik.warehouse.common.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;
import com.dortavik.warehouse.common.enums.GrAlertType;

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
@Table(name = "gr_notification_details")
public class GrNotificationDetails {
  @Id
  @GeneratedValue(strategy = GenerationType.AUTO)
  private Integer id;

  @Column(name = "gr_id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger grId;

  /**
   * Stored as the enum constant's name, so renaming a GrAlertType constant leaves existing rows
   * unreadable.
   */
  @Column(name = "notification_type")
  @Enumerated(EnumType.STRING)
  GrAlertType notificationType;

  /**
   * Boxed Boolean, so a NULL column reads back as null rather than false.
   */
  @Column(name = "is_current")
  Boolean isCurrent;

  @Column(name = "added_time")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime addedTime;

  /**
   * Mapped the same way as addedTime.
   */
  @Column(name = "eta")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime eta;

  @Column(name = "client_destination_warehouse_id")
  Integer clientDestinationWarehouseId;
}
