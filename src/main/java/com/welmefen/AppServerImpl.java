/*
 * Reads and writes attributes of the AppServer element in an XML config file whose path depends on
 * the OS, through a lazily created singleton. Each public method resolves the path with getPath,
 * loads the document through Common, edits the AppServer child of the root and saves it with
 * Common.upXml. updateAppServer creates the file with defaults when it is missing. In that case
 * upDBIP returns false, getDBIP returns null and getAppServer uses built-in values.
 */
package com.welmefen;

import com.pojo.AppServer;

import org.jdom.Document;
import org.jdom.Element;

/**
 * APPservice接口调用
 * 
 */

public class AppServerImpl {
	private static AppServerImpl appServerInstance = null;

	/**
	 * Synchronized, so concurrent first calls cannot create two instances; the private constructor
	 * makes this the only way to get one.
	 */
	public synchronized static AppServerImpl getAppServerInstance() {
		if (appServerInstance == null) {
			appServerInstance = new AppServerImpl();
		}
		return appServerInstance;
	}

	private AppServerImpl() {

	}

	/**
	 * 功能：更新appServer信息
	 * 
	 * @param appServer
	 *            更新信息
	 * @return 返回是否更新成功
	 */
	public boolean updateAppServer(AppServer appServer) {
		String path = getPath();
		boolean result = false;
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement();
			Element appE = root.getChild("AppServer");
			// Only set fields are written: a null IP, or a port, level or count of zero or less,
			// leaves the existing attribute as it is, so a caller can do a partial update.
			if (appServer.getIp() != null) {
				appE.setAttribute("IP", appServer.getIp());
			}
			if (appServer.getPort() > 0) {
				appE.setAttribute("PORT", String.valueOf(appServer.getPort()));
			}
			if (appServer.getLev() > 0) {
				appE.setAttribute("LEV", String.valueOf(appServer.getLev()));
			}
			if (appServer.getNums() > 0) {
				appE.setAttribute("NUMS", String.valueOf(appServer.getNums()));
			}
			result = Common.upXml(doc, path);
		} else {
			// The file is created with defaults and then this method is called once more; &&
			// short-circuits, so a failed create returns false without that second call.
			result = createAppServer(path) && updateAppServer(appServer);
		}
		return result;
	}

	public boolean upDBIP(String dbip) {
		boolean result = false;
		String path = getPath();
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement();
			Element appE = root.getChild("AppServer");
			if (dbip != null) {
				appE.setAttribute("DBIP", dbip);
			}
			result = Common.upXml(doc, path);
		}
		return result;
	}

	public String getDBIP() {
		String path = getPath();
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement();
			Element appE = root.getChild("AppServer");
			return appE.getAttributeValue("DBIP");
		}
		return null;
	}

	/**
	 * 得到AppServer节点的信息，配置文件不存在时返回默认值
	 * 
	 * @return 节点信息封装的AppServer类
	 * 
	 */
	public AppServer getAppServer() {
		AppServer app = new AppServer();
		String path = getPath();
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement();
			Element appE = root.getChild("AppServer");
			app.setIp(appE.getAttributeValue("IP"));
			// Each number is parsed only when its attribute is present, otherwise that field keeps
			// what the new AppServer object holds; a non-numeric value makes parseInt throw
			// NumberFormatException.
			if (appE.getAttributeValue("PORT") != null) {
				app.setPort(Integer.parseInt(appE.getAttributeValue("PORT")));
			}
			if (appE.getAttributeValue("LEV") != null) {
				app.setLev(Integer.parseInt(appE.getAttributeValue("LEV")));
			}
			if (appE.getAttributeValue("NUMS") != null) {
				app.setNums(Integer.parseInt(appE.getAttributeValue("NUMS")));
			}
		} else {
			app.setIp("127.0.0.1");
			app.setPort(9020);
			app.setLev(1);
			app.setNums(50);
		}
		return app;
	}

	/**
	 * 功能：得到AppService.conf的路径
	 * 
	 * @return 主要是根据系统判断
	 */
	private String getPath() {
		String path = "";
		// Any os.name other than exactly Linux, e.g. Mac OS X, selects the D: path.
		if (System.getProperty("os.name").equals("Linux")) {
			path = "/etc/fxconf/AppService/AppService.conf";
		} else {
			path = "D:\\fxconf\\AppService\\AppService.conf";
		}
		return path;
	}

	/**
	 * 功能：创建AppService.conf配置文件
	 * 
	 * @param path
	 *            配置文件路径
	 * @return 是否创建成功
	 */
	private boolean createAppServer(String path) {
		Element root = new Element("NVMP");
		Document doc = new Document(root);
		Element app = new Element("AppServer");
		// The created element has no LEV or NUMS, so a later getAppServer reads the file and
		// leaves those fields unset instead of using the 1 and 50 fallback.
		app.setAttribute("IP", "127.0.0.1");
		app.setAttribute("PORT", "9020");
		app.setAttribute("WEBIP", "127.0.0.1");
		app.setAttribute("DBIP", "127.0.0.1");
		app.setAttribute("USER", "admin");
		app.setAttribute("PASSWORD", "PASSWORD_PLACEHOLDER");
		root.addContent(app);
		boolean result = Common.upXml(doc, path);
		System.out.println("AppService.conf文件不存在，已创建该文件！");
		return result;
	}
}
