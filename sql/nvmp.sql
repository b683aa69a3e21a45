-- 本地数据库nvmp：中心信息表、设备表及DBHandler调用的存储过程
CREATE DATABASE IF NOT EXISTS nvmp;
CREATE USER IF NOT EXISTS 'admin'@'127.0.0.1' IDENTIFIED BY 'DB_PASSWORD_PLACEHOLDER';
GRANT ALL PRIVILEGES ON nvmp.* TO 'admin'@'127.0.0.1';
GRANT SELECT ON mysql.proc TO 'admin'@'127.0.0.1';
USE nvmp;

DROP TABLE IF EXISTS Nvmp_CenterInfoTab;
CREATE TABLE Nvmp_CenterInfoTab (CenterID VARCHAR(64) NOT NULL) DEFAULT CHARSET=utf8;

DROP TABLE IF EXISTS Nvmp_DeviceInfoTab;
CREATE TABLE Nvmp_DeviceInfoTab (
  DeviceType VARCHAR(16) NOT NULL,
  DeviceName VARCHAR(128),
  DeviceSN VARCHAR(64) NOT NULL
) DEFAULT CHARSET=utf8;

DROP PROCEDURE IF EXISTS ClearDBInfoProc;
DROP PROCEDURE IF EXISTS UpdateCenterIDProc;
DROP PROCEDURE IF EXISTS UpdateDeviceInfoProc;
DELIMITER //
CREATE PROCEDURE ClearDBInfoProc()
BEGIN
  DELETE FROM Nvmp_DeviceInfoTab;
END//
CREATE PROCEDURE UpdateCenterIDProc(IN centerId VARCHAR(64), INOUT result INT)
BEGIN
  DELETE FROM Nvmp_CenterInfoTab;
  INSERT INTO Nvmp_CenterInfoTab (CenterID) VALUES (centerId);
END//
CREATE PROCEDURE UpdateDeviceInfoProc(IN deviceType VARCHAR(16), IN deviceName VARCHAR(128), IN deviceSN VARCHAR(64), INOUT result INT)
BEGIN
  INSERT INTO Nvmp_DeviceInfoTab (DeviceType, DeviceName, DeviceSN) VALUES (deviceType, deviceName, deviceSN);
END//
DELIMITER ;
