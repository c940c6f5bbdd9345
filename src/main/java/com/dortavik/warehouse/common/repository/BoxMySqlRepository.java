/*
 * Plain Spring Data CRUD repository for Box entities keyed by BigInteger.
 */
package com.dortavik.warehouse.common.repository;

import com.dortavik.warehouse.common.model.Box;

import java.math.BigInteger;

import org.springframework.data.repository.CrudRepository;

public interface BoxMySqlRepository  extends CrudRepository<Box, BigInteger> {
}
