CREATE TABLE IF NOT EXISTS gr_details (
  gr_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  manual_gr_id VARCHAR(255),
  aggregated_client_warehouse_trip_id BIGINT,
  aggregated_trip_id BIGINT,
  tracking_status VARCHAR(64),
  client_source_warehouse_id INT,
  client_destination_warehouse_id INT,
  dortavik_warehouse_id INT,
  consignor_id INT,
  consignee_id INT,
  planning_id VARCHAR(255),
  hub_reach_time DATETIME,
  added_time DATETIME,
  added_by_id INT,
  added_by_name VARCHAR(255),
  actual_box_count INT,
  received_box_count INT,
  dispatched_box_count INT,
  invoice_copies_count_at_client_warehouse INT,
  lr_copies_count_at_client_warehouse INT,
  invoice_copies_count_at_dortavik_warehouse_unload INT,
  lr_copies_count_at_dortavik_warehouse_unload INT,
  invoice_copies_count_at_dortavik_warehouse_dispatch INT,
  lr_copies_count_at_dortavik_warehouse_dispatch INT,
  load_type VARCHAR(64),
  gr_type VARCHAR(64),
  vehicle_type VARCHAR(64),
  ftl_type VARCHAR(64),
  box_value DOUBLE,
  weight DOUBLE,
  volumetric_weight DOUBLE,
  zone INT,
  age DATETIME,
  is_active BOOLEAN,
  is_epod_approved BOOLEAN,
  permit_at_dortavik_warehouse_dispatch INT,
  final_box_count INT,
  damages VARCHAR(255),
  damages_value INT,
  shortages VARCHAR(255),
  shortages_value INT,
  remarks VARCHAR(255),
  sub_zone INT
);

CREATE TABLE IF NOT EXISTS gr_status (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  gr_id BIGINT,
  gr_status VARCHAR(64),
  added_by_id INT,
  added_time DATETIME
);

CREATE TABLE IF NOT EXISTS gr_notification_details (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  gr_id BIGINT,
  notification_type VARCHAR(64),
  is_current BOOLEAN,
  added_time DATETIME,
  eta DATETIME,
  client_destination_warehouse_id INT
);

CREATE TABLE IF NOT EXISTS gr_dealer_delivery_details (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  gr_id BIGINT,
  actual_box_count INT,
  expected_box_count INT,
  is_epod_approved BOOLEAN,
  delivery_date DATETIME,
  damages VARCHAR(255),
  damages_value INT,
  shortages VARCHAR(255),
  shortages_value INT,
  remarks VARCHAR(255),
  is_active BOOLEAN
);

CREATE TABLE IF NOT EXISTS invoice_details (
  invoice_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  order_number VARCHAR(255),
  box_count INT,
  client_source_warehouse_id INT,
  client_destination_warehouse_id INT,
  goods_value DOUBLE,
  goods_weight DOUBLE,
  volumetric_weight DOUBLE,
  consignor_id INT,
  consignee_id INT,
  pick_list_number VARCHAR(255),
  gr_id BIGINT,
  manual_gr_id VARCHAR(255),
  invoice_number VARCHAR(255),
  added_time DATETIME,
  is_active BOOLEAN
);

CREATE TABLE IF NOT EXISTS box_details (
  box_id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  invoice_id BIGINT
);

CREATE TABLE IF NOT EXISTS consignor_consignee_details (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  client_id INT,
  consignor_consignee_type VARCHAR(64),
  is_active BOOLEAN
);

CREATE TABLE IF NOT EXISTS consignor_consignee_users (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  user_id VARCHAR(255),
  client_id INT
);

CREATE TABLE IF NOT EXISTS aggregated_trips (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  trip_code VARCHAR(255),
  trip_status VARCHAR(64),
  vehicle_number VARCHAR(255),
  start_client_warehouse_id INT,
  end_hub_id INT,
  added_time DATETIME,
  is_active BOOLEAN
);

CREATE TABLE IF NOT EXISTS aggregated_client_warehouse_trips (
  id BIGINT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  aggregated_trip_id BIGINT,
  client_warehouse_id INT
);
