/*
 * Starts the Spring context, takes two repositories from it, saves a consignee and then a GR that
 * points at it, and prints what the finders return before closing the context.
 */
package com.dortavik.warehouse.common;

import com.dortavik.warehouse.common.enums.ConsignorConsigneeType;
import com.dortavik.warehouse.common.enums.GRTrackingStatus;
import com.dortavik.warehouse.common.model.ConsignorConsigneeDetails;
import com.dortavik.warehouse.common.model.Gr;
import com.dortavik.warehouse.common.repository.ConsignorConsigneeDetailsMySqlRepository;
import com.dortavik.warehouse.common.repository.GrMySqlRepository;

import java.util.Collections;

import org.joda.time.DateTime;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * Example caller of the library: saves a consignee and a GR for it, then reads both back. It is
 * also the Spring configuration of the repository tests.
 */
@SpringBootApplication
public class WarehouseCommonExample {

  public static void main(String[] args) {
    ConfigurableApplicationContext context = SpringApplication.run(WarehouseCommonExample.class, args);
    ConsignorConsigneeDetailsMySqlRepository consignees = context.getBean(ConsignorConsigneeDetailsMySqlRepository.class);
    GrMySqlRepository grs = context.getBean(GrMySqlRepository.class);

    ConsignorConsigneeDetails consignee = new ConsignorConsigneeDetails();
    consignee.setClientId(1);
    consignee.setConsignorConsigneeType(ConsignorConsigneeType.CONSIGNEE);
    consignee.setIsActive(true);
    // The saved instance carries the generated id, which the GR below needs as its consignee id.
    consignee = consignees.save(consignee);

    Gr gr = new Gr();
    gr.setConsigneeId(consignee.getId());
    gr.setTrackingStatus(GRTrackingStatus.CREATED);
    gr.setActualBoxCount(12);
    gr.setAddedTime(DateTime.now());
    gr.setIsActive(true);
    // Only the consignee id, status, box count, time and active flag are set; the other columns
    // stay null.
    grs.save(gr);

    System.out.println("Consignee: " + consignees.findById(consignee.getId()));
    // A new consignee is saved on each run, so this list holds the GR saved just above: it is
    // CREATED, active and the only GR with that consignee id.
    System.out.println("GRs of the consignee: " + grs.findByTrackingStatusAndConsigneeIdInAndIsActive(
        GRTrackingStatus.CREATED, Collections.singletonList(consignee.getId()), true));
    // Closing the context shuts down the application and its database connections.
    context.close();
  }
}
