/*
 * Prepares and synchronises the local nvmp database: shell scripts in the working directory load
 * SQL, and stored procedures clear data, set the center ID and insert device rows. The devices and
 * the center ID come from Device.xml, where the first child with Type 001 supplies the center ID
 * through its DeviceSN. updateCenterIDProc runs the whole sequence: clear, set the center ID, then
 * insert each device, and returns true only if all three steps succeed. All database work uses the
 * shared DBConneNvmp connection.
 */
package com.welmefen;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 功能：数据库的担载接口。包括数据库初始化，更新
 * 
 */
public class DBHandler {
	private static DBHandler dbhandler;

	/**
	 * 获取数据库实例
	 * 
	 * @return 数据库实例
	 */
	public synchronized static DBHandler getDBHandlerInstance() {
		if (dbhandler == null) {
			dbhandler = new DBHandler();
		}
		return dbhandler;
	}

	private DBHandler() {

	}

	/**
	 * 功能：本地数据库客户端初始化接口
	 * 
	 * @return 初始化成功，依据导入SQL文件
	 */
	public boolean initDB() {
		boolean result = false;
		String script = System.getProperty("user.dir") + "/dbrun.sh";
		try {
			// Output is echoed line by line before waitFor, so the child does not stall on a full
			// stdout pipe; stderr is not read. Only exit code 0 counts as success.
			Process process = Runtime.getRuntime().exec(script);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String s = "";
			while ((s = in.readLine()) != null) {
				System.out.println(s);
			}
			if (process.waitFor() == 0) {
				System.out.println("SQL脚本执行成功！");
				result = true;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 功能：全局数据库初始化接口，执行gdbrun.sh
	 * 
	 * @return 初始化成功，依据导入SQL文件
	 */
	public boolean initGobalDB() {
		boolean result = false;
		String script = System.getProperty("user.dir") + "/gdbrun.sh";
		try {
			// Same flow as initDB; only the script name differs.
			Process process = Runtime.getRuntime().exec(script);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			String s = "";
			while ((s = in.readLine()) != null) {
				System.out.println(s);
			}
			if (process.waitFor() == 0) {
				System.out.println("SQL脚本执行成功！");
				result = true;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 清空数据库存储过程，删除数据库的所有非基本数据
	 * 
	 * @return 是否执行存储过程成功
	 */
	private boolean clearDBInfoProc() {
		Connection con = DBConneNvmp.getDbConne().getConn();
		boolean result = false;
		CallableStatement stmt = null;
		try {
			// A failing procedure or a null connection is caught and reported as false.
			stmt = con.prepareCall("{call ClearDBInfoProc()}");
			stmt.execute();
			System.out.println("删除所有的非基础信息数据成功！");
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 存储过程, 插入设备表信息
	 * 
	 * @param deviceInfo
	 *            设备信息：类型、名称、序列号
	 * @return 是否执行存储过程成功
	 */
	private boolean UpdateDeviceInfoProc(String[] deviceInfo) {
		boolean result = false;
		// The array must hold Type, DeviceName and DeviceSN in that order; null or shorter input
		// returns false without touching the database.
		if (deviceInfo == null || deviceInfo.length < 3) {
			return result;
		}
		Connection con = DBConneNvmp.getDbConne().getConn();
		CallableStatement stmt = null;
		try {
			stmt = con
					.prepareCall("{call UpdateDeviceInfoProc(?,?,?,?)}");
			stmt.setString(1, deviceInfo[0]);
			stmt.setString(2, deviceInfo[1]);
			stmt.setString(3, deviceInfo[2]);
			// The fourth parameter is registered as an INTEGER output and also given the input
			// value 1; the value it returns is never read.
			stmt.registerOutParameter(4, java.sql.Types.INTEGER);
			stmt.setInt(4, 1);
			stmt.execute();
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	public boolean updateDeviceInfos(){
		List<String[]> list = getDeviceInfo();
		if(list == null){
			return false;
		}
		// Stops at the first device whose insert fails, so earlier devices stay written and later
		// ones are skipped.
		for(String[] s : list){
			if(!UpdateDeviceInfoProc(s)){
				return false;
			}
		}
		return true;
	}

	/**
	 * Runs the full center-ID update against the configured database and prints the combined
	 * result.
	 */
	public static void main(String[] args){
		DBHandler db = DBHandler.getDBHandlerInstance();
		
		System.out.println(db.updateCenterIDProc());
	}
	
	/**
	 * 清空非基础数据，更新中心ID（存储过程UpdateCenterIDProc）并写入设备信息
	 * 
	 * @return 是否全部更新成功
	 */
	public boolean updateCenterIDProc() {
		// Each step runs whatever happened to the one before, so a failed clear still goes on; a
		// null centerId from GetCenterID is passed to the procedure unchanged.
		boolean cleared = clearDBInfoProc();
		boolean centerUpdated = false;
		String centerId = GetCenterID();

		Connection con = DBConneNvmp.getDbConne().getConn();
		CallableStatement stmt = null;
		try {
			stmt = con.prepareCall("{call UpdateCenterIDProc(?,?)}");
			stmt.setString(1, centerId);
			stmt.registerOutParameter(2, java.sql.Types.INTEGER);
			stmt.setInt(2, 1);
			stmt.execute();
			centerUpdated = true;
			System.out.println("清除指定中心同步表所有数据成功！");
		} catch (Exception e) {
			centerUpdated = false;
			e.printStackTrace();
		} finally {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		boolean devicesUpdated = updateDeviceInfos();
		if(cleared && centerUpdated && devicesUpdated){
			return true;
		}
		return false;
	}

	/**
	 * 验证数据库连接及数据库中的中心ID
	 * 
	 * @return 0 数据库连接失败 1 中心ID不一致 2 中心ID一致
	 */
	public int validateDBConnCenterId() {
		// Example: with a live connection, a CenterID row of X and a Device.xml Type 001 DeviceSN
		// of X, the result is 2. An empty table gives null and therefore 1.
		int result = 0;
		Connection con = DBConneNvmp.getDbConne().getConn();
		if (con == null) {
			result = 0;
		} else {
			String dbCenterId = getCenterIdFromDB();
			if (dbCenterId == null || !dbCenterId.equals(GetCenterID())) {
				result = 1;
			}else{
				result = 2;
			}
		}
		return result;
	}

	/**
	 * 从数据库获取中心ID
	 * 
	 * @return 中心ID，获取失败时为null
	 */
	private String getCenterIdFromDB() {
		String centerId = null;
		String sql = "select CenterID from Nvmp_CenterInfoTab";
		Connection con = DBConneNvmp.getDbConne().getConn();
		Statement stat = null;
		ResultSet rs = null;
		try {
			stat = con.createStatement();
			rs = stat.executeQuery(sql);
			// Only the first row is read; any further rows in the table are ignored.
			if (rs.next()) {
				centerId = rs.getString("CenterID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (stat != null) {
					stat.close();
				}
				if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return centerId;
	}

	/**
	 * 获取“系统软件中心模块”ID
	 * 
	 * @return 中心ID（Type为001的设备的DeviceSN）
	 */
	public String GetCenterID() {
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		String path = null;
		String centerId = null;
		if (System.getProperty("os.name").equals("Linux")) {
			path = "/etc/fxconf/config/Device.xml";
		} else {
			path = "C:\\Windows\\System32\\config\\Device.xml";
		}
		try {
			// A parse failure leaves doc null, and the NullPointerException that follows is caught
			// below, so the method returns null.
			doc = saxReader.read(new File(path));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		try {
			Iterator<Element> iter = doc.getRootElement().elementIterator();
			while (iter.hasNext()) {
				Element e = iter.next();
				// An element without a Type attribute throws here and ends the search, which
				// returns null even if a later element would match.
				if (e.attributeValue("Type").equals("001")) {// Type
					centerId = e.attributeValue("DeviceSN");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return centerId;
	}
	
	/**
	 * Each child element of the root becomes one entry, and absent attributes stay null; any
	 * failure, an unreadable file included, returns null rather than a partial list.
	 */
	private List<String[]> getDeviceInfo() {
		List<String[]> list = new ArrayList<String[]>();
		SAXReader saxReader = new SAXReader();
		Document doc = null;
		String path = null;
		if (System.getProperty("os.name").equals("Linux")) {
			path = "/etc/fxconf/config/Device.xml";
		} else {
			path = "C:\\Windows\\System32\\config\\Device.xml";
		}
		try {
			doc = saxReader.read(new File(path));
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		try {
			Iterator<Element> iter = doc.getRootElement().elementIterator();
			while (iter.hasNext()) {
				Element e = iter.next();
				String[] device = new String[3];
				device[0] = e.attributeValue("Type");// Type
				device[1] = e.attributeValue("DeviceName");// DeviceName
				device[2] = e.attributeValue("DeviceSN");// DeviceSN
				list.add(device);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
