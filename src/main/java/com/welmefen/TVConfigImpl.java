/*
 * Reads and writes TV wall rectangles (X, Y, Width, Height) in an XML file whose path is chosen
 * from os.name, as in the other config classes. Each TV element carries a numeric ID attribute.
 * Both methods loop over the index i from 0 up to the element count minus one and, for each i,
 * scan every TV element for the one whose ID equals i, so list position i corresponds to ID i.
 */
package com.welmefen;

import com.pojo.TVConfig;
import com.pojo.TVWall;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class TVConfigImpl {
	private static TVConfigImpl tvimpl;

	public static synchronized TVConfigImpl getTvInstance() {
		if (tvimpl == null)
			tvimpl = new TVConfigImpl();
		return tvimpl;
	}

	private TVConfigImpl() {}

	/**
	 * 获取TVConfig.xml文件中的内容的方法，处理完成后以TVConfig类型封装后返回
	 * 
	 * @return 返回封装的TVConfig类对象
	 * 
	 */
	public TVConfig getTVConfig() {
		TVConfig tv = new TVConfig();
		String path = "";
		if (System.getProperty("os.name").equals("Linux"))
			path = "/etc/fxconf/AppService/TVConfig.xml";
		else
			path = "D:\\fxconf\\AppService\\TVConfig.xml";
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement();
			List<Element> list=root.getChildren("TV");
			// Example: TV elements with IDs 2, 0, 1 produce a list ordered ID 0, ID 1, ID 2. An ID
			// outside 0..n-1 is never matched. A missing ID attribute throws NullPointerException,
			// and non-numeric text throws NumberFormatException.
			for(int i=0;i<list.size();i++){
				TVWall tw=new TVWall();
				for(int j=0;j<list.size();j++){
					Element tc=list.get(j);
					if(Integer.parseInt(tc.getAttribute("ID").getValue())==i){
						tw.setX(Integer.parseInt(tc.getChildText("X")));
						tw.setY(Integer.parseInt(tc.getChildText("Y")));
						tw.setWidth(Integer.parseInt(tc.getChildText("Width")));
						tw.setHeight(Integer.parseInt(tc.getChildText("Height")));
						tv.getList().add(tw);
					}
				}
			}
			return tv;
		} else
			return tv;
	}
	/**
	 * 对修改对象tvc进行操作
	 * @param tvc 要修改的对象
	 * @return 返回修改是否成功的结果
	 */
	public boolean setTVConfig(TVConfig tvc) {
		String path = "";
		boolean result = false;
		if (System.getProperty("os.name").equals("Linux"))
			path = "/etc/fxconf/AppService/TVConfig.xml";
		else
			path = "D:\\fxconf\\AppService\\TVConfig.xml";
		if (Common.IsExists(path)) {
			Document doc = Common.getDocument(path);
			Element root = doc.getRootElement();
			List<Element> list=root.getChildren("TV");
			for(int i=0;i<list.size();i++){
				// tvc's list must hold at least as many entries as there are TV elements, or
				// get(i) throws. Entry i is written into the element whose ID is i.
				TVWall tw=tvc.getList().get(i);
				for(int j=0;j<list.size();j++){
					Element tc=list.get(j);
					if(Integer.parseInt(tc.getAttribute("ID").getValue())==i){
						tc.getChild("X").setText(String.valueOf(tw.getX()));
						tc.getChild("Y").setText(String.valueOf(tw.getY()));
						tc.getChild("Width").setText(String.valueOf(tw.getWidth()));
						tc.getChild("Height").setText(String.valueOf(tw.getHeight()));
					}
				}
			}
			// When the file is absent, nothing is created and false is returned.
			result = Common.upXml(doc, path);

			return result;
		} else
			return result;

	}
}
