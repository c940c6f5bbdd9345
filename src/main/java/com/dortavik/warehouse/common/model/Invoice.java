/*
 * JPA entity for invoice_details, carrying order and invoice numbers, box count, source and
 * destination warehouses, goods value and weights, consignor, consignee and the GR it belongs to.
 * It owns a set of Box rows; addBox and removeBox keep both ends of that bidirectional link in
 * step, while cascade and orphan removal save or delete boxes together with the invoice.
 */
package com.dortavik.warehouse.common.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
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
@Table(name = "invoice_details")
public class Invoice {

  @Id
  @Column(name = "invoice_id")
  @GeneratedValue(strategy = GenerationType.AUTO)
  BigInteger id;

  @Column(name = "order_number")
  String orderNumber;

  @Column(name = "box_count")
  Integer boxCount;

  @Column(name = "client_source_warehouse_id")
  Integer clientSourceWarehouseId;

  @Column(name = "client_destination_warehouse_id")
  Integer clientDestinationWarehouseId;

  @Column(name = "goods_value")
  Double goodsValue;

  @Column(name = "goods_weight")
  Double goodsWeight;

  @Column(name = "volumetric_weight")
  Double volumetricWeight;

  @Column(name = "consignor_id")
  Integer consignorId;

  /**
   * Shares consignor_id with consignorId but is read-only (not insertable or updatable), so the
   * link is changed by setting consignorId. MERGE cascades invoice merges to this record.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "consignor_id", insertable = false, updatable = false)
  private ConsignorConsigneeDetails consignor;

  @Column(name = "consignee_id")
  Integer consigneeId;

  /**
   * Same read-only pattern as consignor, driven by consigneeId.
   */
  @ManyToOne(cascade = CascadeType.MERGE)
  @JoinColumn(name = "consignee_id", insertable = false, updatable = false)
  private ConsignorConsigneeDetails consignee;

  @Column(name = "pick_list_number")
  String pickListNumber;

  @Column(name = "gr_id")
  BigInteger grId;

  @Column(name = "manual_gr_id")
  String manualGrId;

  @Column(name = "invoice_number")
  String invoiceNumber;

  @Column(name = "added_time")
  @Temporal(TemporalType.TIMESTAMP)
  @Type(type = "org.jadira.usertype.dateandtime.joda.PersistentDateTime")
  @JsonSerialize(using = DateTimeSerializer.class)
  DateTime addedTime;

  /**
   * Boxed, so it can be null when the column is unset.
   */
  @Column(name = "is_active")
  private Boolean isActive;

  /**
   * Box.invoice owns the foreign key (mappedBy), so a box is only linked once its invoice
   * reference is set. Removing a box from the set deletes it on flush, and the set starts empty so
   * addBox works on a new invoice.
   */
  @OneToMany(mappedBy = "invoice", fetch = FetchType.EAGER, cascade = CascadeType.ALL, orphanRemoval = true)
  private Set<Box> boxList = new HashSet<>();

  public void addBox(Box box) {
    // Set the owning side first, otherwise the box would be saved without an invoice reference.
    box.setInvoice(this);
    this.boxList.add(box);
  }

  public void removeBox(Box box) {
    // A null box is handled here: removing it from the HashSet does nothing and the guard below
    // skips clearing the reference.
    this.boxList.remove(box);
    if (box != null) {
      box.setInvoice(null);
    }
  }

}
