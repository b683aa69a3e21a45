/*
 * Maps rows of the data_syncworknet table (Id, SyncIp, SyncPort) to and from SyncWorknet objects
 * through the connection returned by DBConneJmsServer.getDbConne. Each statement is built as text
 * with String.format, and every value passes through sqlValue, which quotes strings. executeQuery
 * returns one map of column name to string value per row, and updateInfo returns a success flag.
 */
package com.welmefen;

import com.pojo.SyncWorknet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SyncWorknetImpl {
	/**
	 * Created on the first call to getSyncWorknetImpl and reused afterwards.
	 */
	private static SyncWorknetImpl swi;

	public static SyncWorknetImpl getSyncWorknetImpl() {
		if (swi == null) {
			swi = new SyncWorknetImpl();
		}
		return swi;
	}

	private SyncWorknetImpl() {

	}

	/**
	 * 将数据库中的数据返回，封装成List的SyncWorknet类型对象
	 */
	public List<SyncWorknet> getSyncWorknets() {
		String sql = "select * from data_syncworknet";
		DBConneJmsServer djs = DBConneJmsServer.getDbConne();
		List<SyncWorknet> lsw = new ArrayList<SyncWorknet>();
		List<HashMap<String, String>> list = djs.executeQuery(sql);
		// Column keys must match exactly as "Id", "SyncIp" and "SyncPort". Integer.parseInt throws
		// if a numeric column comes back null or non-numeric.
		for (HashMap<String, String> map : list) {
			SyncWorknet sw = new SyncWorknet();
			sw.setId(Integer.parseInt(map.get("Id")));
			sw.setSyncIp(map.get("SyncIp"));
			sw.setSyncPort(Integer.parseInt(map.get("SyncPort")));
			lsw.add(sw);
		}
		return lsw;
	}

	/**
	 * 向数据库添加同步内网服务器
	 * 
	 * @param sw
	 *            参数sw中包含需要添加的内容
	 * @return 返回数据库是否插入成功，true 成功，false 失败
	 */
	public boolean addSyncWorknet(SyncWorknet sw) {
		String sql = String.format("insert into data_syncworknet(SyncIp,SyncPort) values(%s,%s)",
				sqlValue(sw.getSyncIp()), sqlValue(sw.getSyncPort()));
		DBConneJmsServer djs = DBConneJmsServer.getDbConne();
		return djs.updateInfo(sql);
	}

	/**
	 * 根据id删除数据库中的数据
	 * 
	 * @param id
	 *            要删除的id
	 * @return 返回数据库是否刪除成功
	 */
	public boolean delSyncWorknet(int id) {
		String sql = String.format("delete from data_syncworknet where Id=%s", sqlValue(id));
		DBConneJmsServer djs = DBConneJmsServer.getDbConne();
		return djs.updateInfo(sql);
	}

	/**
	 * 根据id查询结果，封装成SyncWorknet类型的对象
	 * @param id 要查询的id
	 * @return 返回查询到的数据
	 */
	public SyncWorknet getSyncWorknet(int id) {
		// When no row matches, the freshly constructed SyncWorknet is returned with its initial
		// field values, not null.
		SyncWorknet sw = new SyncWorknet();
		String sql = String.format("select * from data_syncworknet where id=%s", sqlValue(id));
		DBConneJmsServer djs = DBConneJmsServer.getDbConne();
		List<HashMap<String, String>> list = djs.executeQuery(sql);
		if (list.size() > 0) {
			HashMap<String, String> map = list.get(0);
			sw.setId(id);
			sw.setSyncIp(map.get("SyncIp"));
			sw.setSyncPort(Integer.parseInt(map.get("SyncPort")));
		}
		return sw;
	}

	/**
	 * 修改数据库中的信息
	 * @param sw 要修改的对象，按id更新
	 * @return 返回数据库是否修改成功
	 */
	public boolean upSyncWorknet(SyncWorknet sw) {
		String sql = String.format("update data_syncworknet set SyncIp=%s,SyncPort=%s where Id=%s",
				sqlValue(sw.getSyncIp()), sqlValue(sw.getSyncPort()), sqlValue(sw.getId()));
		DBConneJmsServer djs = DBConneJmsServer.getDbConne();
		return djs.updateInfo(sql);
	}

	/**
	 * 若obj不为null，根据类型判断是否是String，若是，返回一个单引号'好的string'（内部单引号转义）;
	 * 其他类型原样返回；若为null，返回null
	 * 
	 * @param obj
	 *            待判断的对象
	 */
	public Object sqlValue(Object obj) {
		if (obj == null)
			return null;

		// The check is on the simple class name, so only String values are quoted. Other objects,
		// such as autoboxed Integers, are returned unchanged and rendered by %s through toString.
		// A null is rendered as the text null. Example: O'Hara becomes 'O''Hara'.
		if (obj.getClass().getSimpleName().equals("String")) {
			return "'" + obj.toString().replace("'", "''") + "'";
		}
		return obj;
	}

	/**
	 * 主函数，用于测试方法的功能
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		// Running this updates row Id 1 in the configured database.
		SyncWorknet sw = new SyncWorknet();
		sw.setSyncIp("192.168.1.201");
		sw.setSyncPort(9020);
		sw.setId(1);
		SyncWorknetImpl swi = SyncWorknetImpl.getSyncWorknetImpl();
		swi.upSyncWorknet(sw);
		System.out.println("成功！！！");
	}
}
