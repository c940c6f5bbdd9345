package com.dortavik.warehouse.common.model;

import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One box of an invoice. The box side owns invoice_id; toString leaves the invoice out, since the
 * invoice prints its boxes.
 */
@Entity
@Getter
@Setter
@ToString(exclude = "invoice")
@Table(name = "box_details")
public class Box {

  /**
   * The key column is box_id, not id.
   */
  @Id
  @Column(name = "box_id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger id;

  @ManyToOne
  @JoinColumn(name = "invoice_id")
  private Invoice invoice;
}
