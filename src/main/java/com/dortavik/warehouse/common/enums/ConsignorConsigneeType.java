package com.dortavik.warehouse.common.enums;

/**
 * Whether a party sends or receives the goods.
 */
public enum ConsignorConsigneeType {
  /**
   * Stored by constant name in consignor_consignee_type, so renaming a constant orphans existing
   * rows.
   */
  CONSIGNOR, CONSIGNEE
}
