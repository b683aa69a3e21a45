/*
 * Gives lazily created single access to a MySQL connection to the local jmsserver database,
 * reusing the credentials constant from DBConneNvmp. Queries go through DBConneNvmp.executeQuery
 * on that shared connection, and updates run in a fresh Statement each time.
 */
package com.welmefen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 获取JMS服务器数据库jmsserver的信息类 含查询、更新等
 * 
 */
public class DBConneJmsServer {

	private static DBConneJmsServer dbConne = null;

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public synchronized static DBConneJmsServer getDbConne() {
		if (dbConne == null) {
			dbConne = new DBConneJmsServer();
		}
		return dbConne;
	}

	private Connection conn = null;

	private DBConneJmsServer() {
	}

	/**
	 * 连接数据库jmsserver，与nvmp同一服务器、用户
	 */
	public synchronized Connection getConn() {
		// A failed connect leaves conn null, so the next call tries again rather than caching the
		// failure.
		if (conn == null) {
			try {
				Class.forName("com.mysql.jdbc.Driver");
				conn = DriverManager
						.getConnection("jdbc:mysql://127.0.0.1:3306/jmsserver?user=admin"
								+ "&password=" + DBConneNvmp.PASSWORD
								+ "&characterEncoding=gbk&autoReconnect=true");
			} catch (Exception e) {
				System.out.println("获取数据库连接出错...");
				e.printStackTrace();
			}
		}
		return conn;
	}

	/**
	 * 简单该表查询
	 * 
	 * @param sql
	 *            sql语句
	 * @return 列名到值的链表
	 */
	public LinkedList<HashMap<String, String>> executeQuery(String sql) {
		return DBConneNvmp.executeQuery(getConn(), sql);
	}

	/**
	 * 更新数据库
	 * 
	 * @param sql
	 *            sql语句
	 * @return 是否执行成功
	 */
	public boolean updateInfo(String sql) {
		// The statement is inside the try, so if getConn returned null the NullPointerException is
		// caught as well and false is returned.
		try (Statement stat = getConn().createStatement()) {
			stat.execute(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
