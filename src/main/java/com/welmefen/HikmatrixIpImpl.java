/*
 * Reads and updates the IP and PORT attributes on the Maxtrix child of hikmatrix.xml. The file
 * path depends on the OS name: exactly "Linux" picks the /etc path, and any other value picks the
 * D: drive path. A single shared instance comes from the synchronized getter. Both methods reopen
 * the file on every call, so nothing is cached between a write and a later read.
 */
package com.welmefen;

import com.pojo.HikmatrixIp;

import org.jdom.Document;
import org.jdom.Element;

public class HikmatrixIpImpl {
  private static HikmatrixIpImpl hikipimpl;
  public static synchronized HikmatrixIpImpl getHikIpInstance(){
	  if(hikipimpl==null){
		  hikipimpl=new HikmatrixIpImpl();
	  }
	  return hikipimpl;
  } 
  private HikmatrixIpImpl(){
	  
  }
  
  /**
   * Returns false without creating the file when it is absent; otherwise the result is whatever
   * Common.upXml reports for the write.
   */
  public boolean updateHikmatrixIp(HikmatrixIp hikip){
	  String path="";
	  boolean result=false;
	  if(System.getProperty("os.name").equals("Linux")){
		  path="/etc/fxconf/hikmatrix/hikmatrix.xml";
	   }else{
		   path="d:\\nvmpdata\\hikmatrix\\hikmatrix.xml";
	   }
		  if(Common.IsExists(path)){
			  Document doc=Common.getDocument(path);
			  Element root=doc.getRootElement().getChild("Maxtrix");
			  // A null or empty IP, or a port of zero or less, leaves that attribute untouched, so
			  // a caller can change just one of them.
			  if(hikip.getIp()!=null&&!hikip.getIp().equals("")){
				  root.setAttribute("IP", hikip.getIp()); 
			  }
			  if(hikip.getPort()>0){
				  root.setAttribute("PORT", String.valueOf(hikip.getPort())); 
			  }
			  result=Common.upXml(doc, path);
		  }else{
			 System.out.println("hikmatrix.xml文件不存在......");
		  }
	  return result;
  }
  
  public HikmatrixIp getHikmatrixIP(){
	  HikmatrixIp hik=new HikmatrixIp();
	  String path="";
	  if(System.getProperty("os.name").equals("Linux")){
		  path="/etc/fxconf/hikmatrix/hikmatrix.xml";
	   }else{
		   path="d:\\nvmpdata\\hikmatrix\\hikmatrix.xml";
	   }
		   if(Common.IsExists(path)){
			   Document doc=Common.getDocument(path);
			   Element root=doc.getRootElement().getChild("Maxtrix");
			   if(root.getAttributeValue("IP")!=null){
				   hik.setIp(root.getAttributeValue("IP"));
			   }
			   if(root.getAttributeValue("PORT")!=null){
				   // parseInt throws NumberFormatException if PORT is not an integer; a missing
				   // PORT attribute leaves the object's default port.
				   hik.setPort(Integer.parseInt(root.getAttributeValue("PORT")));
			   }
		   }else{
			   System.out.println("hikmatrix.xml文件不存在");
		   }
	  return hik;
  }

public static void main(String[] args) {
	HikmatrixIpImpl h=new HikmatrixIpImpl();
	HikmatrixIp hi=new HikmatrixIp();
	hi.setIp("192.168.1.248");
	hi.setPort(8080);
	h.updateHikmatrixIp(hi);
	hi=h.getHikmatrixIP();
	System.out.println("IP:"+hi.getIp());
	System.out.println("PORT:"+hi.getPort());
}
  
}
