/*
 * Maps one consignor or consignee of a client. The type column tells the two apart, and finders
 * filter by client, type and active flag.
 */
package com.dortavik.warehouse.common.model;

import com.dortavik.warehouse.common.enums.ConsignorConsigneeType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A client's consignor or consignee, referred to by Gr and Invoice through consignor_id and
 * consignee_id.
 */
@Entity
@Getter
@Setter
@ToString
@Table(name = "consignor_consignee_details")
public class ConsignorConsigneeDetails {

  /**
   * The id is an Integer, unlike the BigInteger ids of the other entities here; callers pass it on
   * as a GR's or invoice's consignee id.
   */
  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  Integer id;

  @Column(name = "client_id")
  Integer clientId;

  /**
   * Stored by constant name.
   */
  @Column(name = "consignor_consignee_type")
  @Enumerated(EnumType.STRING)
  ConsignorConsigneeType consignorConsigneeType;

  @Column(name = "is_active")
  Boolean isActive;
}
