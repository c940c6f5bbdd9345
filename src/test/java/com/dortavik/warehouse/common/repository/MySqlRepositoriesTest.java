/*
 * Saves rows through each repository, then checks which rows each finder returns. Each assertion
 * shows a finder's filters by listing the rows it must keep while others fail one condition.
 * Helpers give entities fixed warehouse, client and GR numbers, so each test's rows match only
 * that test's finders. Where a test flushes and clears the entity manager, the finders and mapped
 * references must load from the database rather than from instances still held in memory.
 */
package com.dortavik.warehouse.common.repository;

import static org.assertj.core.api.Assertions.assertThat;

import com.dortavik.warehouse.common.enums.ConsignorConsigneeType;
import com.dortavik.warehouse.common.enums.GRTrackingStatus;
import com.dortavik.warehouse.common.enums.GrAlertType;
import com.dortavik.warehouse.common.enums.TripStatus;
import com.dortavik.warehouse.common.model.AggregatedClientWarehouseTrips;
import com.dortavik.warehouse.common.model.AggregatedTrips;
import com.dortavik.warehouse.common.model.Box;
import com.dortavik.warehouse.common.model.ConsignorConsigneeDetails;
import com.dortavik.warehouse.common.model.ConsignorConsigneeUsers;
import com.dortavik.warehouse.common.model.Gr;
import com.dortavik.warehouse.common.model.GrDealerDeliveryDetails;
import com.dortavik.warehouse.common.model.GrNotificationDetails;
import com.dortavik.warehouse.common.model.GrStatus;
import com.dortavik.warehouse.common.model.Invoice;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase;
import org.springframework.boot.test.autoconfigure.jdbc.AutoConfigureTestDatabase.Replace;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.boot.test.autoconfigure.orm.jpa.TestEntityManager;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The repositories as Spring wires them against the MariaDB of application.properties; every test
 * runs in a transaction that is rolled back. Ids and warehouse numbers are chosen apart from what
 * the example saves.
 */
@RunWith(SpringRunner.class)
@DataJpaTest
@AutoConfigureTestDatabase(replace = Replace.NONE)
public class MySqlRepositoriesTest {

  /**
   * A fixed midnight that the Between windows count from in whole days. Rows placed exactly on
   * DAY, or exactly one day later, show whether a window's ends are included.
   */
  private static final DateTime DAY = new DateTime(2015, 11, 2, 0, 0);

  @Autowired
  private TestEntityManager entityManager;
  @Autowired
  private GrMySqlRepository grs;
  @Autowired
  private InvoiceMySqlRepository invoices;
  @Autowired
  private BoxMySqlRepository boxes;
  @Autowired
  private GrStatusMySqlRepository grStatuses;
  @Autowired
  private GrNotificationMySqlRepository notifications;
  @Autowired
  private GrDealerDeliveryDetailsMySqlRepository deliveries;
  @Autowired
  private ConsignorConsigneeDetailsMySqlRepository parties;
  @Autowired
  private ConsignorConsigneeUsersMySqlRepository users;
  @Autowired
  private AggregatedTripsMySqlRepository trips;
  @Autowired
  private AggregatedClientWarehouseTripsMySqlRepository warehouseTrips;

  @Test
  public void grFindersAndTheirConsignorAndConsignee() {
    // Both parties belong to client 901. The GRs store only their ids, and the mapped consignor
    // and consignee are checked after reloading at the end.
    ConsignorConsigneeDetails consignor = party(901, ConsignorConsigneeType.CONSIGNOR, true);
    ConsignorConsigneeDetails consignee = party(901, ConsignorConsigneeType.CONSIGNEE, true);
    Gr atHub = gr(GRTrackingStatus.AT_HUB, true, consignor, consignee, DAY);
    // atHub was already saved, but the instance returned by save stays managed in this
    // transaction, so these two setters reach the database at the flush below; only atHub has a
    // manual id and a trip id.
    atHub.setManualGrId("M-901");
    atHub.setAggregatedTripId(BigInteger.valueOf(9001));
    Gr delivered = gr(GRTrackingStatus.DELIVERED, true, consignor, consignee, DAY.plusDays(2));
    // Has the same fields as atHub but is inactive, so each finder given isActive false must
    // return it and no other GR.
    Gr inactive = gr(GRTrackingStatus.AT_HUB, false, consignor, consignee, DAY);
    List<GRTrackingStatus> both = Arrays.asList(GRTrackingStatus.AT_HUB, GRTrackingStatus.DELIVERED);
    // flush writes the pending inserts and updates, and clear detaches them, so the Gr loaded
    // below gets its consignor and consignee from consignor_id and consignee_id, not from memory.
    entityManager.flush();
    entityManager.clear();

    assertThat(grs.findByAggregatedTripIdAndIsActive(BigInteger.valueOf(9001), true)).extracting("id")
        .containsExactly(atHub.getId());
    // inactive shares the planning id but fails the active flag.
    assertThat(grs.findByPlanningIdAndIsActive("PLAN-901", true)).extracting("id")
        .containsExactlyInAnyOrder(atHub.getId(), delivered.getId());
    assertThat(grs.findByPlanningIdAndIsActiveAndTrackingStatusIn("PLAN-901", false,
        Collections.singletonList(GRTrackingStatus.AT_HUB))).extracting("id").containsExactly(inactive.getId());
    // The same finder is called with a Set here and with a List next; inactive is dropped from the
    // first call.
    assertThat(grs.findByIdInAndIsActive(new HashSet<>(Arrays.asList(atHub.getId(), inactive.getId())), true))
        .extracting("id").containsExactly(atHub.getId());
    assertThat(grs.findByIdInAndIsActive(Arrays.asList(atHub.getId(), delivered.getId()), true))
        .extracting("id").containsExactlyInAnyOrder(atHub.getId(), delivered.getId());
    assertThat(grs.findByClientSourceWarehouseIdAndTrackingStatusInAndIsActive(901, both, true))
        .extracting("id").containsExactlyInAnyOrder(atHub.getId(), delivered.getId());
    // Warehouse 902 and zone 3 hold for all three GRs, so the single status narrows the result to
    // delivered.
    assertThat(grs.findByDortavikWarehouseIdAndZoneAndTrackingStatusInAndIsActive(902, 3,
        Collections.singletonList(GRTrackingStatus.DELIVERED), true)).extracting("id").containsExactly(delivered.getId());
    assertThat(grs.findByDortavikWarehouseIdAndClientDestinationWarehouseIdAndTrackingStatusInAndIsActive(902, 903,
        both, false)).extracting("id").containsExactly(inactive.getId());
    assertThat(grs.findByClientSourceWarehouseIdAndTrackingStatusInAndIsActiveAndConsigneeIdIn(901,
        Collections.singletonList(GRTrackingStatus.AT_HUB), true, Collections.singletonList(consignee.getId())))
        .extracting("id").containsExactly(atHub.getId());
    // Window from DAY to DAY plus one day: atHub at DAY is in, delivered at DAY plus two days is
    // out, and inactive lies in the window but fails the flag.
    assertThat(grs.findByIsActiveAndAddedTimeBetween(true, DAY, DAY.plusDays(1))).extracting("id")
        .containsExactly(atHub.getId());

    // Returns one Gr rather than a list; only atHub carries M-901.
    Gr loaded = grs.findByManualGrIdAndIsActive("M-901", true);
    assertThat(loaded.getConsignor().getConsignorConsigneeType()).isEqualTo(ConsignorConsigneeType.CONSIGNOR);
    assertThat(loaded.getConsignee().getId()).isEqualTo(consignee.getId());
  }

  @Test
  public void invoiceKeepsItsBoxesAndDeletesARemovedOne() {
    Integer consigneeId = party(911, ConsignorConsigneeType.CONSIGNEE, true).getId();
    // invoice builds without saving, so boxes can be added first. The boxes are never saved on
    // their own, and the size check below expects saving the invoice to store them with it.
    Invoice open = invoice(null, null, consigneeId);
    open.addBox(new Box());
    open.addBox(new Box());
    // The return value is not kept; open itself receives the generated id that the finders below
    // use.
    invoices.save(open);
    // numbered has both a GR id and an invoice number while open has neither, so each null or
    // not-null finder below returns just one of them.
    Invoice numbered = invoices.save(invoice(BigInteger.valueOf(9111), "INV-911", consigneeId));
    entityManager.flush();
    entityManager.clear();

    Invoice loaded = invoices.findByIdAndIsActive(open.getId(), true);
    assertThat(loaded.getBoxList()).hasSize(2);
    Box removed = loaded.getBoxList().iterator().next();
    // After removeBox and save, the test expects the box row itself deleted, not just left without
    // an invoice, since boxes.findOne must return null.
    loaded.removeBox(removed);
    invoices.save(loaded);
    entityManager.flush();
    entityManager.clear();
    assertThat(invoices.findOne(open.getId()).getBoxList()).hasSize(1);
    assertThat(boxes.findOne(removed.getId())).isNull();

    assertThat(invoices.findByGrId(BigInteger.valueOf(9111))).extracting("id").containsExactly(numbered.getId());
    assertThat(invoices.findByClientSourceWarehouseIdAndGrIdIsNullAndIsActive(911, true)).extracting("id")
        .containsExactly(open.getId());
    assertThat(invoices.findByClientSourceWarehouseIdAndGrIdIsNotNull(911)).extracting("id")
        .containsExactly(numbered.getId());
    assertThat(invoices.findByClientSourceWarehouseIdAndConsigneeIdAndInvoiceNumberIsNotNull(911, consigneeId))
        .extracting("id").containsExactly(numbered.getId());
    assertThat(invoices.findByClientSourceWarehouseIdAndConsigneeIdAndInvoiceNumberIsNullAndIsActive(911, consigneeId, true))
        .extracting("id").containsExactly(open.getId());
  }

  @Test
  public void grStatusHistoryByGrStatusAndTime() {
    // Two rows for GR 9101 form its history; GR 9102 has the same status but lies outside the time
    // window.
    GrStatus first = grStatus(9101, GRTrackingStatus.AT_HUB, DAY);
    grStatus(9101, GRTrackingStatus.DELIVERED, DAY.plusDays(1));
    GrStatus other = grStatus(9102, GRTrackingStatus.AT_HUB, DAY.plusDays(3));

    // No explicit flush here; the finders are expected to see the rows saved just above in the
    // same transaction.
    assertThat(grStatuses.findByGrId(BigInteger.valueOf(9101))).hasSize(2);
    assertThat(grStatuses.findByGrIdInAndGrStatus(Arrays.asList(BigInteger.valueOf(9101), BigInteger.valueOf(9102)),
        GRTrackingStatus.AT_HUB)).extracting("id").containsExactlyInAnyOrder(first.getId(), other.getId());
    // Only first is AT_HUB inside DAY to DAY plus one day; the DELIVERED row is in the window but
    // has the other status.
    assertThat(grStatuses.findByGrStatusInAndAddedTimeBetween(Collections.singletonList(GRTrackingStatus.AT_HUB),
        DAY, DAY.plusDays(1))).extracting("id").containsExactly(first.getId());

    // Deleting by GR id removes every status row of 9101 and keeps those of 9102.
    grStatuses.deleteByGrId(BigInteger.valueOf(9101));
    assertThat(grStatuses.findByGrId(BigInteger.valueOf(9101))).isEmpty();
    assertThat(grStatuses.findByGrId(BigInteger.valueOf(9102))).hasSize(1);
  }

  @Test
  public void notificationsNewestFirstAndByGrTypeAndCurrent() {
    // All four notifications go to warehouse 921; they differ by GR, type, current flag and time.
    notification(9201, GrAlertType.DELAY, true, DAY);
    notification(9202, GrAlertType.DAMAGE, true, DAY.plusDays(1));
    GrNotificationDetails old = notification(9201, GrAlertType.DELAY, false, DAY.plusDays(2));
    notification(9203, GrAlertType.SHORTAGE, true, DAY.plusDays(3));

    // The current DELAY and DAMAGE rows are 9201 at DAY and 9202 one day later, so newest first
    // puts 9202 before 9201, and containsExactly checks that order. The old DELAY row fails
    // isCurrent, and SHORTAGE fails the type list.
    assertThat(notifications.findByNotificationTypeInAndClientDestinationWarehouseIdInAndIsCurrentOrderByAddedTimeDesc(
        Arrays.asList(GrAlertType.DELAY, GrAlertType.DAMAGE), Collections.singletonList(921), true))
        .extracting("grId").containsExactly(BigInteger.valueOf(9202), BigInteger.valueOf(9201));
    // With isCurrent false, only the superseded row of 9201 matches.
    assertThat(notifications.findByGrIdAndNotificationTypeAndIsCurrent(BigInteger.valueOf(9201), GrAlertType.DELAY,
        false)).extracting("id").containsExactly(old.getId());
  }

  @Test
  public void dealerDeliveryByGrAndActiveFlag() {
    // Both rows belong to GR 9301; the active flag narrows them to one, which the single-result
    // finder returns.
    GrDealerDeliveryDetails active = delivery(true);
    delivery(false);

    assertThat(deliveries.findByGrIdAndIsActive(BigInteger.valueOf(9301), true).getId()).isEqualTo(active.getId());
    // GR 9302 has no delivery row, and the finder returns null for it.
    assertThat(deliveries.findByGrIdAndIsActive(BigInteger.valueOf(9302), true)).isNull();
  }

  @Test
  public void consignorsConsigneesAndTheirUsers() {
    ConsignorConsigneeDetails consignor = party(941, ConsignorConsigneeType.CONSIGNOR, true);
    ConsignorConsigneeDetails consignee = party(941, ConsignorConsigneeType.CONSIGNEE, true);
    // An inactive consignee of the same client, which the finder below must drop.
    party(941, ConsignorConsigneeType.CONSIGNEE, false);
    user("u-941");
    user("u-942");

    assertThat(parties.findByClientIdAndConsignorConsigneeTypeAndIsActive(941, ConsignorConsigneeType.CONSIGNEE, true))
        .extracting("id").containsExactly(consignee.getId());
    // findById is called with one id, returning the entity itself, and then with a list of ids,
    // returning every match.
    assertThat(parties.findById(consignor.getId()).getConsignorConsigneeType())
        .isEqualTo(ConsignorConsigneeType.CONSIGNOR);
    assertThat(parties.findById(Arrays.asList(consignor.getId(), consignee.getId()))).extracting("id")
        .containsExactlyInAnyOrder(consignor.getId(), consignee.getId());
    assertThat(users.findByUserId("u-941")).extracting("clientId").containsExactly(941);
    // Both users belong to client 941, so the finder by client returns both.
    assertThat(users.findByClientId(941)).extracting("userId").containsExactlyInAnyOrder("u-941", "u-942");
  }

  @Test
  public void aggregatedTripsIncludingTheNativeQueries() {
    // Every trip starts at warehouse 951 and is active; only coded has a trip code.
    AggregatedTrips open = trip(TripStatus.OPEN, 952, "KA01", null, DAY);
    AggregatedTrips moving = trip(TripStatus.IN_TRANSIT, 953, "KA01", null, DAY.plusDays(1));
    AggregatedTrips closed = trip(TripStatus.CLOSED, 952, "KA02", null, DAY.plusDays(2));
    AggregatedTrips coded = trip(TripStatus.OPEN, 952, "KA03", "TRIP-954", DAY.plusDays(3));
    List<TripStatus> running = Arrays.asList(TripStatus.OPEN, TripStatus.IN_TRANSIT);

    assertThat(trips.findByTripStatusInAndIsActive(Collections.singletonList(TripStatus.CLOSED), true))
        .extracting("id").containsExactly(closed.getId());
    assertThat(trips.findByIdInAndIsActive(Arrays.asList(open.getId(), coded.getId()), true)).extracting("id")
        .containsExactlyInAnyOrder(open.getId(), coded.getId());
    assertThat(trips.findByVehicleNumberAndTripStatusInAndIsActive("KA01", running, true)).extracting("id")
        .containsExactlyInAnyOrder(open.getId(), moving.getId());
    // coded also runs from 951 to hub 952 but has a trip code, so the expected result holds only
    // the uncoded trips open and closed.
    assertThat(trips.findByStartClientWarehouseIdAndEndHubId(951, 952)).extracting("id")
        .containsExactlyInAnyOrder(open.getId(), closed.getId());
    // Among the uncoded trips, closed is dropped as well, leaving open and moving.
    assertThat(trips.findByStartClientWarehouseId(951)).extracting("id")
        .containsExactlyInAnyOrder(open.getId(), moving.getId());
    // This finder ignores the trip code: open, moving and coded are OPEN or IN_TRANSIT, closed is
    // not, which gives 3.
    assertThat(trips.findByStartClientWarehouseIdAndTripStatusInAndIsActive(951, running, true)).hasSize(3);
    assertThat(trips.findByEndHubIdAndTripStatusInAndIsActive(953, running, true)).extracting("id")
        .containsExactly(moving.getId());
    // Both ends count: open at DAY and moving at exactly DAY plus one day are in, while closed and
    // coded, two and three days later, are out.
    assertThat(trips.findByAddedTimeBetween(DAY, DAY.plusDays(1))).extracting("id")
        .containsExactlyInAnyOrder(open.getId(), moving.getId());

    // A leg ties open to warehouse 951. The pair finder returns that row, and null for warehouse
    // 952, which has no leg on the trip.
    AggregatedClientWarehouseTrips leg = new AggregatedClientWarehouseTrips();
    leg.setAggregatedTripId(open.getId());
    leg.setClientWarehouseId(951);
    warehouseTrips.save(leg);
    assertThat(warehouseTrips.findByAggregatedTripIdAndClientWarehouseId(open.getId(), 951).getId())
        .isEqualTo(leg.getId());
    assertThat(warehouseTrips.findByAggregatedTripIdAndClientWarehouseId(open.getId(), 952)).isNull();
  }

  /**
   * Saves and returns the party; callers pass its generated id on as a consignor or consignee id.
   */
  private ConsignorConsigneeDetails party(int clientId, ConsignorConsigneeType type, boolean isActive) {
    ConsignorConsigneeDetails party = new ConsignorConsigneeDetails();
    party.setClientId(clientId);
    party.setConsignorConsigneeType(type);
    party.setIsActive(isActive);
    return parties.save(party);
  }

  /**
   * Every GR gets planning id PLAN-901 and warehouses 901, 902 and 903 with zone 3, so finders
   * tell these GRs apart only by status, active flag, time and the fields set on atHub.
   */
  private Gr gr(GRTrackingStatus status, boolean isActive, ConsignorConsigneeDetails consignor,
      ConsignorConsigneeDetails consignee, DateTime addedTime) {
    Gr gr = new Gr();
    gr.setTrackingStatus(status);
    gr.setIsActive(isActive);
    gr.setConsignorId(consignor.getId());
    gr.setConsigneeId(consignee.getId());
    gr.setPlanningId("PLAN-901");
    gr.setClientSourceWarehouseId(901);
    gr.setDortavikWarehouseId(902);
    gr.setClientDestinationWarehouseId(903);
    gr.setZone(3);
    gr.setAddedTime(addedTime);
    return grs.save(gr);
  }

  /**
   * Builds an invoice but does not save it, unlike the other helpers, so boxes can be added before
   * the first save.
   */
  private Invoice invoice(BigInteger grId, String invoiceNumber, Integer consigneeId) {
    Invoice invoice = new Invoice();
    invoice.setClientSourceWarehouseId(911);
    invoice.setConsigneeId(consigneeId);
    invoice.setGrId(grId);
    invoice.setInvoiceNumber(invoiceNumber);
    invoice.setIsActive(true);
    return invoice;
  }

  private GrStatus grStatus(long grId, GRTrackingStatus status, DateTime addedTime) {
    GrStatus grStatus = new GrStatus();
    grStatus.setGrId(BigInteger.valueOf(grId));
    grStatus.setGrStatus(status);
    grStatus.setAddedTime(addedTime);
    return grStatuses.save(grStatus);
  }

  /**
   * Every notification goes to destination warehouse 921, the warehouse the list finder filters
   * on.
   */
  private GrNotificationDetails notification(long grId, GrAlertType type, boolean isCurrent, DateTime addedTime) {
    GrNotificationDetails notification = new GrNotificationDetails();
    notification.setGrId(BigInteger.valueOf(grId));
    notification.setNotificationType(type);
    notification.setIsCurrent(isCurrent);
    notification.setAddedTime(addedTime);
    notification.setClientDestinationWarehouseId(921);
    return notifications.save(notification);
  }

  /**
   * Always uses GR 9301; only the active flag differs between calls.
   */
  private GrDealerDeliveryDetails delivery(boolean isActive) {
    GrDealerDeliveryDetails delivery = new GrDealerDeliveryDetails();
    delivery.setGrId(BigInteger.valueOf(9301));
    delivery.setIsActive(isActive);
    return deliveries.save(delivery);
  }

  /**
   * Every user belongs to client 941.
   */
  private void user(String userId) {
    ConsignorConsigneeUsers user = new ConsignorConsigneeUsers();
    user.setUserId(userId);
    user.setClientId(941);
    users.save(user);
  }

  /**
   * The start warehouse 951 and the active flag are fixed; status, end hub, vehicle, trip code and
   * time vary per trip.
   */
  private AggregatedTrips trip(TripStatus status, int endHubId, String vehicleNumber, String tripCode,
      DateTime addedTime) {
    AggregatedTrips trip = new AggregatedTrips();
    trip.setTripStatus(status);
    trip.setStartClientWarehouseId(951);
    trip.setEndHubId(endHubId);
    trip.setVehicleNumber(vehicleNumber);
    trip.setTripCode(tripCode);
    trip.setAddedTime(addedTime);
    trip.setIsActive(true);
    return trips.save(trip);
  }
}
