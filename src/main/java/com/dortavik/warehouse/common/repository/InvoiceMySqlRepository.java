/*
 * Spring Data repository for Invoice entities keyed by BigInteger. Its derived finders split
 * invoices by source warehouse, consignee, whether a GR id or invoice number is set, and the
 * active flag.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.model.Invoice;

import java.math.BigInteger;
import java.util.List;
import java.util.Set;

import org.springframework.data.repository.CrudRepository;

public interface InvoiceMySqlRepository extends CrudRepository<Invoice, BigInteger> {
  /**
   * Returns a Set, so rows that Invoice's equals treats as equal collapse into one.
   */
  Set<Invoice> findByIdInAndIsActive(Set<BigInteger> ids, Boolean isActive);

  Invoice findByIdAndIsActive(BigInteger id, Boolean isActive);

  /**
   * Has no active filter, so inactive invoices linked to the GR are included.
   */
  Set<Invoice> findByGrId(BigInteger grId);

  List<Invoice> findByClientSourceWarehouseIdAndGrIdIsNullAndIsActive(Integer warehouseId, Boolean isActive);

  List<Invoice> findByClientSourceWarehouseIdAndGrIdIsNotNull(Integer warehouseId);

  List<Invoice> findByClientSourceWarehouseIdAndGrIdIsNotNullAndInvoiceNumberIsNull(Integer warehouseId);

  /**
   * Scans every invoice that has a GR id, across all warehouses, active or not.
   */
  List<Invoice> findByGrIdIsNotNull();

  List<Invoice> findByGrIdIsNullAndIsActive(Boolean isActive);

  List<Invoice> findByGrIdIsNotNullAndInvoiceNumberIsNull();

  List<Invoice> findByClientSourceWarehouseIdAndInvoiceNumberIsNullAndIsActive(Integer warehouseId,
      Boolean isActive);

  /**
   * IsNotNull and IsNull take no parameter, so only the warehouse and consignee ids are passed.
   */
  List<Invoice> findByClientSourceWarehouseIdAndConsigneeIdAndInvoiceNumberIsNotNull(Integer warehouseId,
      Integer consigneeId);

  List<Invoice> findByClientSourceWarehouseIdAndInvoiceNumberIsNotNullAndIsActive(Integer warehouseId,
      Boolean isActive);

  List<Invoice> findByClientSourceWarehouseIdAndGrIdIsNotNullAndInvoiceNumberIsNullAndIsActive(Integer warehouseId,
      Boolean isActive);

  List<Invoice> findByClientSourceWarehouseIdAndConsigneeIdAndInvoiceNumberIsNull(Integer warehouseId,
      Integer consigneeId);

  List<Invoice> findByClientSourceWarehouseIdAndConsigneeIdAndInvoiceNumberIsNullAndIsActive(Integer warehouseId,
      Integer consigneeId, Boolean isActive);
}
