/*
 * Holds one shared MySQL connection to the local nvmp database behind a lazily created singleton
 * and runs plain SQL text on it. The constructor opens the connection at once; getConn reopens it
 * whenever closeConn or a failed open has left it null. Query results are a list with one
 * column-name-to-string map per row.
 */
package com.welmefen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 获取数据库信息类 含查询、关闭数据等
 * 
 */
public class DBConneNvmp {

	private static DBConneNvmp dbConne = null;

	public synchronized static DBConneNvmp getDbConne() {
		if (dbConne == null) {
			dbConne = new DBConneNvmp();
		}
		return dbConne;
	}

	private Connection conn = null;

	/** 数据库用户admin的密码，取自环境变量NETSERVICE_DBPASSWORD */
	static final String PASSWORD = System.getenv().getOrDefault("NETSERVICE_DBPASSWORD", "DB_PASSWORD_PLACEHOLDER");

	/**
	 * 连接本地数据库nvmp
	 */
	private DBConneNvmp() {
		try {
			Class.forName("com.mysql.jdbc.Driver");
			// Both branches build the same URL, so os.name does not change the result; a failure
			// is only logged and leaves conn null for getConn to retry.
			if (System.getProperty("os.name").equals("Linux")) {
				conn = DriverManager
						.getConnection("jdbc:mysql://127.0.0.1:3306/nvmp?user=admin"
								+ "&password=" + PASSWORD
								+ "&characterEncoding=gbk&autoReconnect=true");
			} else {
				conn = DriverManager
						.getConnection("jdbc:mysql://127.0.0.1:3306/nvmp?user=admin"
								+ "&password=" + PASSWORD
								+ "&characterEncoding=gbk&autoReconnect=true");
			}
		} catch (Exception e) {
			System.out.println("获取数据库连接出错...");
			e.printStackTrace();
		}
	}

	public synchronized Connection getConn() {
		if (conn == null) {
			try {
				if (System.getProperty("os.name").equals("Linux")) {
					conn = DriverManager
							.getConnection("jdbc:mysql://127.0.0.1:3306/nvmp?user=admin"
									+ "&password=" + PASSWORD
									+ "&characterEncoding=gbk&autoReconnect=true");
				} else {
					conn = DriverManager
							.getConnection("jdbc:mysql://127.0.0.1:3306/nvmp?user=admin"
									+ "&password=" + PASSWORD
									+ "&characterEncoding=gbk&autoReconnect=true");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Callers get null on failure; executeQuery then fails inside its try and returns
				// an empty list.
				return null;
			}
		}
		return conn;
	}

	/**
	 * 关闭数据库连接
	 */
	public synchronized void closeConn() {
		try {
			conn.close();
		} catch (Exception e) {
			System.out.println("关闭数据库连接出错...");
		}
		// Cleared even when close fails or conn was already null, so the next getConn opens a
		// fresh connection.
		conn = null;
	}

	/**
	 * 简单该表查询
	 * 
	 * @param sql
	 *            sql语句
	 * @return Linked链表
	 */
	public LinkedList<HashMap<String, String>> executeQuery(String sql) {
		return executeQuery(getConn(), sql);
	}

	/**
	 * 在给定连接上的简单该表查询，本地库与JMS服务器库共用
	 */
	static LinkedList<HashMap<String, String>> executeQuery(Connection conn, String sql) {
		// Any error is printed, and the rows added before it are still returned, so an empty list
		// can mean either no rows or a failure.
		LinkedList<HashMap<String, String>> lnkd = new LinkedList<HashMap<String, String>>();
		try (Statement st = conn.createStatement();
				ResultSet resultSet = st.executeQuery(sql)) {
			ResultSetMetaData remd = resultSet.getMetaData();
			while (resultSet.next()) {
				HashMap<String, String> hm = new HashMap<String, String>();

				for (int i = 1; i <= remd.getColumnCount(); i++) {
					// Keys are column names, so when two selected columns share a name only the
					// later value is kept.
					hm.put(remd.getColumnName(i), resultSet.getString(i));
				}
				lnkd.add(hm);

			}
			return lnkd;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return lnkd;
	}

	/**
	 * 更新数据库
	 * 
	 * @param sql
	 *            sql语句
	 * @throws Exception
	 *             异常
	 */
	public void updateInfo(String sql) throws Exception {
		// Unlike the query methods, failures propagate to the caller; a null connection from
		// getConn throws NullPointerException.
		Connection conn = getConn();
		try (Statement stat = conn.createStatement()) {
			stat.execute(sql);
		}
	}
}
