/*
 * Reads and writes the XML config file for the stream-forwarding service. The path is chosen from
 * the os.name property: only the exact value "Linux" picks the /etc path, and any other value
 * picks the D: drive path. updateStreamFoward edits only the fields whose incoming values pass
 * their guards, then saves through Common.upXml. If the file is missing, it writes a default tree
 * through createStream and does not apply the incoming values. getStreamFoward fills a POJO from
 * the file, using a fixed default for each missing or empty leaf, or uses all defaults when there
 * is no file.
 */
package com.welmefen;

import com.pojo.StreamFoward;

import org.jdom.Document;
import org.jdom.Element;

public class StreamFowardImpl {
	/**
	 * Single shared instance, built on the first call to getStreamInstance; the getter is
	 * synchronized, so concurrent first calls build only one.
	 */
	private static StreamFowardImpl streamimpl;

	public static synchronized StreamFowardImpl getStreamInstance() {
		if (streamimpl == null)
			streamimpl = new StreamFowardImpl();
		return streamimpl;
	}

	/**
	 * The private constructor means instances come only from getStreamInstance.
	 */
	private StreamFowardImpl() {}
	/**
	 * 修改StreamFoward.conf配置文件中的内容，文件不存在时创建默认配置
	 */
	public boolean updateStreamFoward(StreamFoward stream) {
		System.out.println("Default:" + stream.getTransProtocolDefault());
		System.out.println("Override:" + stream.getTransProtocolOverride());
		String path = "";
		boolean result = false;
		// The comparison is exact, so an os.name of "Linux" picks the /etc path and every other
		// value picks the D: drive path.
		if (System.getProperty("os.name").equals("Linux"))
			path = "/etc/fxconf/streamfoward/StreamFoward.conf";
		else
			path = "D:\\fxconf\\streamfoward\\StreamFoward.conf";
		// When the file exists, a field is written only if its value passes its guard, and other
		// elements keep what the file already holds. When the file is absent, none of the values
		// in stream are applied; createStream writes defaults instead.
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement();
			// 1.修改ChannelNum
			if (stream.getChannelNum() > 0)
				root.getChild("ChannelNum").setText(String.valueOf(stream.getChannelNum()));
			// 2.修改NVMPCtrl-RMASession
			Element session = root.getChild("NVMPCtrl").getChild("RMASession");
			// NVMPCtrl/RMASession and TransProtocol are looked up before any guard, and JDOM
			// getChild returns null for a missing child. So these elements must exist in the file
			// even when none of their fields change.
			Element trans = root.getChild("TransProtocol");
			// IP
			if (stream.getIp() != null && !stream.getIp().equals(""))
				session.getChild("Ip").setText(stream.getIp());
			// Port
			if (stream.getPort() > 0)
				session.getChild("Port").setText(String.valueOf(stream.getPort()));
			// ReConnectInterval
			if (stream.getReConnectInterval() > 0)
				session.getChild("ReConnectInterval").setText(String.valueOf(stream.getReConnectInterval()));
			// BetAliveInterval
			if (stream.getBetAliveInterval() > 0)
				session.getChild("BetAliveInterval").setText(String.valueOf(stream.getBetAliveInterval()));
			// 3.修改XtspServerPort
			if (stream.getXtspServerPort() > 0)
				root.getChild("XtspServerPort").setText(String.valueOf(stream.getXtspServerPort()));
			// 4.SliceSize
			if (stream.getSliceSize() > 0)
				root.getChild("SliceSize").setText(String.valueOf(stream.getSliceSize()));
			// 5.StreamBuffer
			if (stream.getInit() > 0)
				root.getChild("StreamBuffer").getChild("Init").setText(String.valueOf(stream.getInit()));
			// 6.TransProtocol
			if (stream.getTransProtocolDefault() >= 0)
				trans.getChild("Default").setText(String.valueOf(stream.getTransProtocolDefault()));
			// Both TransProtocol fields use >= 0, so 0 is written. Every other numeric field
			// treats 0 or a negative value as "leave unchanged". Example: Default=0 and Port=0
			// gives Default set to "0" while Port keeps its file value.
			if (stream.getTransProtocolOverride() >= 0)
				trans.getChild("Override").setText(String.valueOf(stream.getTransProtocolOverride()));

			// The result is whatever Common.upXml reports for writing the edited document back to
			// the same path.
			result = Common.upXml(doc, path);

		} else {
			result = createStream(path);
		}

		return result;
	}

	/**
	 * 返回一个StreamFoward的POJO对象
	 */
	public StreamFoward getStreamFoward() {
		StreamFoward stream = new StreamFoward();
		String path = "";
		if (System.getProperty("os.name").equals("Linux"))
			path = "/etc/fxconf/streamfoward/StreamFoward.conf";
		else
			path = "D:\\fxconf\\streamfoward\\StreamFoward.conf";
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			// Leaf values fall back to defaults, but the parent elements StreamBuffer,
			// TransProtocol and NVMPCtrl/RMASession are dereferenced directly. If one of them is
			// missing, the call throws instead of falling back.
			Element root = doc.getRootElement();
			// 设置频道数(ChannelNum)
			String channel = root.getChildText("ChannelNum");
			// Each field follows the same rule: a missing element (getChildText returns null) or
			// empty text takes the default, and non-numeric text makes Integer.parseInt throw
			// NumberFormatException. Example: <ChannelNum></ChannelNum> gives 128.
			if (channel != null && !channel.equals("")) {
				stream.setChannelNum(Integer.parseInt(channel));
			} else {
				stream.setChannelNum(128);
			}
			// Xtsp服务器端口(XtspServerPort)
			String xtsp = root.getChildText("XtspServerPort");
			if (xtsp != null && !xtsp.equals("")) {
				stream.setXtspServerPort(Integer.parseInt(xtsp));
			} else {
				stream.setXtspServerPort(5050);
			}
			// 每次写文件大小(SliceSize)
			String slice = root.getChildText("SliceSize");

			if (slice != null && !slice.equals("")) {
				stream.setSliceSize(Integer.parseInt(slice));
			} else {
				stream.setSliceSize(128);
			}
			// 流媒体缓存量(Init)
			String init = root.getChild("StreamBuffer").getChildText("Init");

			if (init != null && !init.equals("")) {
				stream.setInit(Integer.parseInt(init));
			} else {
				stream.setInit(128);
			}
			// 设置Default
			String def = root.getChild("TransProtocol").getChildText("Default");
			if (def != null && !def.equals("")) {
				stream.setTransProtocolDefault(Integer.parseInt(def));
			} else {
				stream.setTransProtocolDefault(0);
			}
			// 设置Override
			String over = root.getChild("TransProtocol").getChildText("Override");
			if (over != null && !over.equals("")) {
				stream.setTransProtocolOverride(Integer.parseInt(over));
			} else {
				stream.setTransProtocolOverride(0);
			}

			Element session = root.getChild("NVMPCtrl").getChild("RMASession");

			// 设置IP
			String ip = session.getChildText("Ip");
			if (ip != null && !ip.equals("")) {
				stream.setIp(ip);
			} else {
				stream.setIp("127.0.0.1");
			}
			// 设置Port
			String port = session.getChildText("Port");
			if (port != null && !port.equals("")) {
				stream.setPort(Integer.parseInt(port));
			} else {
				stream.setPort(9020);
			}
			// ReConnectInterval
			String reconnect = session.getChildText("ReConnectInterval");
			if (reconnect != null && !reconnect.equals("")) {
				stream.setReConnectInterval(Integer.parseInt(reconnect));
			} else {
				stream.setReConnectInterval(5);
			}
			// 获取BetAliveInterval
			String bealive = session.getChildText("BetAliveInterval");
			if (bealive != null && !bealive.equals("")) {
				stream.setBetAliveInterval(Integer.parseInt(bealive));
			} else {
				stream.setBetAliveInterval(5);
			}
		} else {
			// With no file, the POJO gets the same values as the per-field fallbacks above, and
			// nothing is written to disk.
			stream.setBetAliveInterval(5);
			stream.setChannelNum(128);
			stream.setInit(128);
			stream.setIp("127.0.0.1");
			stream.setPort(9020);
			stream.setReConnectInterval(5);
			stream.setSliceSize(128);
			stream.setTransProtocolDefault(0);
			stream.setTransProtocolOverride(0);
			stream.setXtspServerPort(5050);
		}
		return stream;
	}

	// 创建StreamFoward.conf文件
	private boolean createStream(String path) {
		// 文件结构
		Element root = new Element("StreamFoward");
		// Builds the full default tree, and elements are appended in the order they will appear in
		// the file. IoThreadNum, Max and SessionBuf are written here but never read or updated by
		// this class. SliceSize is 1024 and Init is 0, while the read fallbacks are 128, so a
		// freshly created file reads back as 1024 and 0.
		Document doc = new Document(root);
		Element channel = new Element("ChannelNum");
		channel.setText("128");
		root.addContent(channel);
		Element nvmpctrl = new Element("NVMPCtrl");
		Element session = new Element("RMASession");
		// IP
		Element ip = new Element("Ip");
		ip.setText("127.0.0.1");
		session.addContent(ip);
		// Port
		Element port = new Element("Port");
		port.setText("9020");
		session.addContent(port);
		// ReConnectInterval
		Element reconnect = new Element("ReConnectInterval");
		reconnect.setText("5");
		session.addContent(reconnect);
		// BetAliveInterval
		Element bealive = new Element("BetAliveInterval");
		bealive.setText("5");
		session.addContent(bealive);

		nvmpctrl.addContent(session);
		root.addContent(nvmpctrl);
		// XtspServerPort
		Element xtsp = new Element("XtspServerPort");
		xtsp.setText("5050");
		root.addContent(xtsp);
		// TransProtocol->Default
		Element trans = new Element("TransProtocol");
		Element def = new Element("Default");
		def.setText("0");
		trans.addContent(def);
		Element over = new Element("Override");
		over.setText("0");
		trans.addContent(over);
		root.addContent(trans);
		// IoThreadNum
		Element io = new Element("IoThreadNum");
		io.setText("0");
		root.addContent(io);
		// SliceSize
		Element slice = new Element("SliceSize");
		slice.setText("1024");
		root.addContent(slice);
		// StreamBuffer
		Element buffer = new Element("StreamBuffer");
		Element init = new Element("Init");
		init.setText("0");
		buffer.addContent(init);
		Element max = new Element("Max");
		max.setText("0");
		buffer.addContent(max);
		Element buf = new Element("SessionBuf");
		buf.setText("1024");
		buffer.addContent(buf);
		root.addContent(buffer);
		boolean result = Common.upXml(doc, path);
		// The message prints whether or not the write succeeded; the caller learns the outcome
		// only from the returned value.
		System.out.println("StreamFoward.conf文件不存在，已创建该文件！");
		return result;
	}
}
