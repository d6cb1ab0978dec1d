-- The menu and reference data that the back-office server delivers as AirWorkRMS_Mobile.db.
-- Only the columns the app reads. Make the file with:
--   rm -f src/main/assets/AirWorkRMS_Mobile.db && sqlite3 src/main/assets/AirWorkRMS_Mobile.db < src/main/db/AirWorkRMS_Mobile.sql

CREATE TABLE rms_bt_Area (sAreaCode TEXT NOT NULL DEFAULT '', sAreaName TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_Area VALUES ('01', '大厅'), ('02', '包间');

CREATE TABLE rms_bt_Table (sTableCode TEXT NOT NULL DEFAULT '', sTableName TEXT NOT NULL DEFAULT '', sAreaCode TEXT NOT NULL DEFAULT '',
  bEnable INTEGER NOT NULL DEFAULT 1, iDesc INTEGER NOT NULL DEFAULT 0, bSubmitGuest INTEGER NOT NULL DEFAULT 0);
INSERT INTO rms_bt_Table VALUES
  ('A01', '大厅1', '01', 1, 1, 0), ('A02', '大厅2', '01', 1, 2, 0), ('A03', '大厅3', '01', 1, 3, 0),
  ('B01', '包间1', '02', 1, 4, 0), ('B02', '包间2', '02', 1, 5, 1);

CREATE TABLE rms_bt_DishTypeB (sDishTypeBCode TEXT NOT NULL DEFAULT '', sDishTypeBName TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_DishTypeB VALUES ('1', '菜品'), ('2', '酒水');

CREATE TABLE rms_bt_DishTypeL (sDishTypeLCode TEXT NOT NULL DEFAULT '', sDishTypeLName TEXT NOT NULL DEFAULT '',
  sDishTypeBCode TEXT NOT NULL DEFAULT '', sDishTypeBName TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_DishTypeL VALUES
  ('11', '热菜', '1', '菜品'), ('12', '凉菜', '1', '菜品'), ('13', '套餐', '1', '菜品'),
  ('21', '饮料', '2', '酒水'), ('22', '啤酒', '2', '酒水');

CREATE TABLE rms_bt_Dish (sDishCode TEXT NOT NULL DEFAULT '', sDishName TEXT NOT NULL DEFAULT '', sDishNameEng TEXT NOT NULL DEFAULT '',
  nDishPrice REAL NOT NULL DEFAULT 0, sDishUnit TEXT NOT NULL DEFAULT '', sDishTypeLCode TEXT NOT NULL DEFAULT '',
  sDishFastKey TEXT NOT NULL DEFAULT '', iComboType INTEGER NOT NULL DEFAULT 0, bHandWrite INTEGER NOT NULL DEFAULT 0,
  bDishUse INTEGER NOT NULL DEFAULT 1);
INSERT INTO rms_bt_Dish VALUES
  ('1001', '宫保鸡丁', 'Kung Pao Chicken', 38, '份', '11', 'GBJD', 0, 0, 1),
  ('1002', '鱼香肉丝', 'Shredded Pork', 32, '份', '11', 'YXRS', 0, 0, 1),
  ('1003', '红烧鱼', 'Braised Fish', 68, '条', '11', 'HSY', 0, 0, 1),
  ('1004', '时价海鲜', 'Market Seafood', 0, '份', '11', 'SJHX', 0, 1, 1),
  ('1201', '拍黄瓜', 'Cucumber Salad', 12, '份', '12', 'PHG', 0, 0, 1),
  ('1202', '凉拌木耳', 'Wood Ear Salad', 16, '份', '12', 'LBME', 0, 0, 1),
  ('1301', '双人套餐', 'Set for Two', 88, '套', '13', 'SRTC', 1, 0, 1),
  ('1302', '自选套餐', 'Choice Set', 58, '套', '13', 'ZXTC', 3, 0, 1),
  ('2101', '可乐', 'Cola', 6, '瓶', '21', 'KL', 0, 0, 1),
  ('2102', '橙汁', 'Orange Juice', 18, '杯', '21', 'CZ', 0, 0, 1),
  ('2201', '青岛啤酒', 'Tsingtao Beer', 10, '瓶', '22', 'QDPJ', 0, 0, 1);

CREATE TABLE rms_bt_DishMultiUnit (sDishCode TEXT NOT NULL DEFAULT '', nDishPrice REAL NOT NULL DEFAULT 0, sDishUnit TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_DishMultiUnit VALUES ('2102', 48, '扎'), ('2102', 88, '大扎');

CREATE TABLE rms_bt_requiretype (sRequireTypeCode TEXT NOT NULL DEFAULT '', sRequireTypeName TEXT NOT NULL DEFAULT '', bBillMark INTEGER NOT NULL DEFAULT 0);
INSERT INTO rms_bt_requiretype VALUES ('1', '口味', 0), ('2', '做法', 0), ('3', '整单', 1);

CREATE TABLE rms_bt_Require (sRequireCode TEXT NOT NULL DEFAULT '', sRequireName TEXT NOT NULL DEFAULT '',
  nRequirePrice REAL NOT NULL DEFAULT 0, sRequireTypeCode TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_Require VALUES
  ('001', '少辣', 0, '1'), ('002', '多辣', 0, '1'), ('003', '加蛋', 3, '2'), ('004', '大份', 10, '2'), ('005', '快上', 0, '3');

CREATE TABLE rms_bt_DishRequire (sDishCode TEXT NOT NULL DEFAULT '', sRequireCode TEXT NOT NULL DEFAULT '',
  sRequireName TEXT NOT NULL DEFAULT '', iSortSN INTEGER NOT NULL DEFAULT 0);
INSERT INTO rms_bt_DishRequire VALUES
  ('1001', '001', '少辣', 1), ('1001', '002', '多辣', 2), ('1001', '004', '大份', 3), ('1002', '003', '加蛋', 1), ('1301', '005', '快上', 1);

CREATE TABLE rms_bt_ComboDish (sComboCode TEXT NOT NULL DEFAULT '', sDishCode TEXT NOT NULL DEFAULT '', sDishName TEXT NOT NULL DEFAULT '',
  fDishPrice REAL NOT NULL DEFAULT 0, sDishUnit TEXT NOT NULL DEFAULT '', fDishNumber TEXT NOT NULL DEFAULT '1', iSN INTEGER NOT NULL DEFAULT 0);
INSERT INTO rms_bt_ComboDish VALUES
  ('1301', '1001', '宫保鸡丁', 38, '份', '1', 1), ('1301', '1201', '拍黄瓜', 12, '份', '1', 2), ('1301', '2101', '可乐', 6, '瓶', '2', 3);

CREATE TABLE rms_bt_ComboDishChange (iComboDishSN INTEGER NOT NULL DEFAULT 0, sDishCode TEXT NOT NULL DEFAULT '', sDishName TEXT NOT NULL DEFAULT '',
  fDishPrice REAL NOT NULL DEFAULT 0, sDishUnit TEXT NOT NULL DEFAULT '', fDishNumber TEXT NOT NULL DEFAULT '1');
INSERT INTO rms_bt_ComboDishChange VALUES (3, '2201', '青岛啤酒', 10, '瓶', '2'), (0, '2201', '青岛啤酒', 10, '瓶', '1');

CREATE TABLE rms_bt_HKCombSub (sComboCode TEXT NOT NULL DEFAULT '', sSubCode TEXT NOT NULL DEFAULT '', sSubName TEXT NOT NULL DEFAULT '',
  fDishNumber REAL NOT NULL DEFAULT 1);
INSERT INTO rms_bt_HKCombSub VALUES ('1302', '01', '主菜任选一', 1), ('1302', '02', '饮品任选二', 2);

CREATE TABLE rms_bt_HKCombDish (sComboCode TEXT NOT NULL DEFAULT '', sSubCode TEXT NOT NULL DEFAULT '', sDishCode TEXT NOT NULL DEFAULT '',
  sDishName TEXT NOT NULL DEFAULT '', fDishPrice REAL NOT NULL DEFAULT 0, sDishUnit TEXT NOT NULL DEFAULT '', fDishNumber TEXT NOT NULL DEFAULT '1');
INSERT INTO rms_bt_HKCombDish VALUES
  ('1302', '01', '1001', '宫保鸡丁', 0, '份', '1'), ('1302', '01', '1002', '鱼香肉丝', 0, '份', '1'),
  ('1302', '02', '2101', '可乐', 0, '瓶', '1'), ('1302', '02', '2102', '橙汁', 0, '杯', '1'), ('1302', '02', '2201', '青岛啤酒', 0, '瓶', '1');

CREATE TABLE rms_bt_DishGive (sDishCode TEXT NOT NULL DEFAULT '');
CREATE TABLE rms_bt_DishGiveDetail (sDishCode TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_DishGive VALUES ('1201');

CREATE TABLE rms_bt_DiscountSolution (sDiscountSoluCode TEXT NOT NULL DEFAULT '', sDiscountSoluName TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_DiscountSolution VALUES ('01', '九折'), ('02', '八折');

CREATE TABLE rms_bt_OtherDocu (iType INTEGER NOT NULL DEFAULT 0, sCode TEXT NOT NULL DEFAULT '', sName TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_OtherDocu VALUES (5, '01', '客人退菜'), (5, '02', '上错菜'), (5, '03', '等待太久');

CREATE TABLE rms_bt_DeviceList (sDeviceCode TEXT NOT NULL DEFAULT '', iDeviceType INTEGER NOT NULL DEFAULT 0, sBBPosIP TEXT NOT NULL DEFAULT '');
INSERT INTO rms_bt_DeviceList VALUES ('001', 1, '');

CREATE TABLE rms_pb_guestinfo (sTel TEXT NOT NULL DEFAULT '', sName TEXT NOT NULL DEFAULT '', sAddr TEXT NOT NULL DEFAULT '', iSN INTEGER NOT NULL DEFAULT 0);
INSERT INTO rms_pb_guestinfo VALUES ('13800000001', '张先生', '中山路1号', 1);

CREATE TABLE ylht_sys_GlobalPara (sParaCode TEXT NOT NULL DEFAULT '', bBool INTEGER NOT NULL DEFAULT 0);
INSERT INTO ylht_sys_GlobalPara VALUES ('bEnWXDisplayEnglishName', 0);
