/*
 * Maps one user-to-client row. The repository finds rows by user id or by client id, and one
 * client may have several users.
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
 * Links a user to the client whose consignors and consignees they work for.
 */
@Entity
@Getter
@Setter
@ToString
@Table(name = "consignor_consignee_users")
public class ConsignorConsigneeUsers {

  @Id
  @Column(name = "id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger id;

  /**
   * A plain string id, not a reference to a mapped entity.
   */
  @Column(name = "user_id")
  String userId;

  @Column(name = "client_id")
  Integer clientId;
}
