/*
 * Maintains the Device children of the Maxtrix element in hikmatrix.xml, whose path depends on the
 * OS, through a lazily created singleton. Each method resolves the path itself, loads the document
 * through Common, changes the Device list and saves it with Common.upXml, returning that result.
 * Devices have no key: update and delete address them by position, so the order from getHikmatrix
 * is the index the other methods use. A missing file is only reported on the console and gives
 * false or an empty collection.
 */
package com.welmefen;

import com.pojo.Hikmatrix;
import com.pojo.Hikmatrixs;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class HikmatrixImpl {
	private static HikmatrixImpl hikimpl = null;

	/**
	 * Synchronized lazy creation keeps a single instance even when several threads ask for it
	 * first.
	 */
	public synchronized static HikmatrixImpl getHikmatrixImplInstance() {
		if (hikimpl == null) {
			hikimpl = new HikmatrixImpl();
		}
		return hikimpl;
	}

	private HikmatrixImpl() {
	}

	/**
	 * 功能：按顺序更新hikmatrix.xml中的设备节点
	 * 
	 * @param hiks
	 *            设备信息列表
	 * @return 返回更新是否成功
	 */
	public boolean updateHikmatrix(Hikmatrixs hiks) {
		String path = "";
		boolean result = false;
		if (System.getProperty("os.name").equals("Linux")) {
			path = "/etc/fxconf/hikmatrix/hikmatrix.xml";
		} else {
			path = "d:\\nvmpdata\\hikmatrix\\hikmatrix.xml";
		}
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement().getChild("Maxtrix");
			List<Element> list = root.getChildren("Device");
			List<Hikmatrix> listH = hiks.getList();
			// Pairs the i-th Device element with the i-th list entry, so hiks must hold at least
			// as many entries as the file has devices; surplus entries are ignored.
			for (int i = 0; i < list.size(); i++) {
				Element device = list.get(i);
				Hikmatrix hik = listH.get(i);
				// A zero port or output model and a null string mean the current attribute is
				// kept, so a caller can change one field by leaving the rest unset.
				if (hik.getPort() != 0) {
					device.setAttribute("Port", String.valueOf(hik.getPort()));
				}
				if (hik.getAddress() != null) {
					device.setAttribute("Address", hik.getAddress());
				}
				if (hik.getAdmin() != null) {
					device.setAttribute("Admin", hik.getAdmin());
				}
				if (hik.getClassType() != null) {
					device.setAttribute("class", hik.getClassType());
				}
				if (hik.getDeviceId() != null) {
					device.setAttribute("DeviceId", hik.getDeviceId());
				}
				if (hik.getDeviceType() != null) {
					device.setAttribute("DeviceType", hik.getDeviceType());
				}
				if (hik.getOutmodel() != 0) {
					device.setAttribute("OutModel",
							String.valueOf(hik.getOutmodel()));
				}
				if (hik.getPass() != null) {
					device.setAttribute("Pass", hik.getPass());
				}
			}
			// Saved only after the whole loop, so nothing is written if an entry lookup fails
			// partway through.
			result = Common.upXml(doc, path);
		} else {
			System.out.println("hikmatrix.xml文件不存在......");
			return result;
		}
		return result;
	}

	/**
	 * 增加设备节点
	 * 
	 * @param hik
	 *            设备信息
	 * @return 增加是否成功
	 */
	public boolean addHikmatrix(Hikmatrix hik) {
		String path = "";
		boolean result = false;
		if (System.getProperty("os.name").equals("Linux")) {
			path = "/etc/fxconf/hikmatrix/hikmatrix.xml";
		} else {
			path = "d:\\nvmpdata\\hikmatrix\\hikmatrix.xml";
		}
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement().getChild("Maxtrix");
			Element el = new Element("Device");
			// Unlike updateHikmatrix, all eight attributes are always written, even a zero port or
			// output model.
			el.setAttribute("Address", hik.getAddress());
			el.setAttribute("Port", String.valueOf(hik.getPort()));
			el.setAttribute("Admin", hik.getAdmin());
			el.setAttribute("Pass", hik.getPass());
			el.setAttribute("class", hik.getClassType());
			el.setAttribute("DeviceId", hik.getDeviceId());
			el.setAttribute("OutModel", String.valueOf(hik.getOutmodel()));
			el.setAttribute("DeviceType", hik.getDeviceType());
			// The new device is appended, so it takes the next index after the existing Device
			// elements.
			root.addContent(el);
			result = Common.upXml(doc, path);
		} else {
			System.out.println("hikmatrix.xml文件不存在");
		}
		return result;

	}

	/**
	 * 删除指定序号的设备节点
	 * 
	 * @param hikId
	 *            设备节点序号
	 * @return 是否删除成功
	 */
	public boolean delHikmatrix(int hikId) {
		String path = "";
		boolean result = false;
		if (System.getProperty("os.name").equals("Linux")) {
			path = "/etc/fxconf/hikmatrix/hikmatrix.xml";
		} else {
			path = "d:\\nvmpdata\\hikmatrix\\hikmatrix.xml";
		}
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement().getChild("Maxtrix");
			// hikId is a zero-based position in getHikmatrix order; removing it from JDOM's live
			// children list detaches the element from the document before it is saved.
			root.getChildren("Device").remove(hikId);
			result = Common.upXml(doc, path);
		} else {
			System.out.println("hikmatrix.xml文件不存在......");
			return result;
		}
		return result;
	}

	/**
	 * 获取hikmatrix.xml中的所有设备信息，缺省属性使用默认值
	 * 
	 * @return 设备信息集合
	 */
	public Hikmatrixs getHikmatrix() {
		List<Hikmatrix> list = new ArrayList<Hikmatrix>();
		String path = "";
		if (System.getProperty("os.name").equals("Linux")) {
			path = "/etc/fxconf/hikmatrix/hikmatrix.xml";
		} else {
			path = "d:\\nvmpdata\\hikmatrix\\hikmatrix.xml";
		}
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement().getChild("Maxtrix");
			List<Element> listE = root.getChildren("Device");
			for (int i = 0; i < listE.size(); i++) {
				Hikmatrix hik = new Hikmatrix();
				Element e = listE.get(i);
				String port = e.getAttributeValue("Port");
				if (port != null && !port.equals("")) {
					hik.setPort(Integer.parseInt(port));
				}else{
					hik.setPort(8000);
				}
				String out = e.getAttributeValue("OutModel");
				if (out != null && !out.equals("")) {
					hik.setOutmodel(Integer.parseInt(out));
				}else{
					hik.setOutmodel(1);
				}
				String address = e.getAttributeValue("Address");
				if (address != null && !address.equals("")) {
					hik.setAddress(address);
				}else{
					hik.setAddress("127.0.0.1");
				}
				String admin = e.getAttributeValue("Admin");
				if (admin != null && !admin.equals("")) {
					hik.setAdmin(admin);
				}else{
					hik.setAdmin("test");
				}
				String pass = e.getAttributeValue("Pass");
				if (pass != null && !pass.equals("")) {
					hik.setPass(pass);
				}else{
					hik.setPass("test");
				}
				String type = e.getAttributeValue("class");
				if (type != null && !type.equals("")) {
					hik.setClassType(type);
				}else{
					hik.setClassType("test");
				}
				String deviceId = e.getAttributeValue("DeviceId");
				if (deviceId != null && !deviceId.equals("")) {
					hik.setDeviceId(deviceId);
				}else{
					hik.setDeviceId("test");
				}
				String deviceType = e.getAttributeValue("DeviceType");
				if (deviceType != null && !deviceType.equals("")) {
					hik.setDeviceType(deviceType);
				}else{
					hik.setDeviceType("test");
				}
				list.add(hik);
			}
		} else {
			System.out.println("hikmatrix.xml文件不存在");
		}
		return new Hikmatrixs(list);
	}
	/**
	 * Appends a sample device to the configured file; the success message prints whether or not
	 * addHikmatrix succeeded.
	 */
	public static void main(String[] args){
		HikmatrixImpl hik = new HikmatrixImpl();
		Hikmatrix h = new Hikmatrix();
		h.setAddress("127.0.0.1");
		h.setAdmin("ttt");
		h.setClassType("a001");
		h.setDeviceId("dsfe234dsf");
		h.setDeviceType("DHBC342");
		h.setOutmodel(2);
		h.setPass("111");
		h.setPort(9527);
		hik.addHikmatrix(h);
		System.out.println("添加成功。。。");
	}
}
