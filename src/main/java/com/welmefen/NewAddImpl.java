/*
 * Groups device-level operations: rebooting, restarting the devmgr service, editing transport
 * settings in SoftConfig.XML, checking a web-service login, and reading or replacing the
 * real-to-virtual stream IP pairs in StreamFoward.conf. Each file method picks a Linux or Windows
 * path from the OS name and rereads the file on every call. SoftConfig.XML entries are Message
 * elements keyed by their id attribute, with the value held in text.
 */
package com.welmefen;

import com.pojo.TranProtocol;

import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

public class NewAddImpl {
  private static NewAddImpl newimpl;
  public static synchronized NewAddImpl getNewAddInstance(){
	  if(newimpl==null){
		  newimpl=new NewAddImpl();
	  } 
	  return newimpl;
  }
  private NewAddImpl(){
	  
  }
  /**
   * Only launches the reboot command and does not wait for it; an exception is printed, not
   * rethrown.
   */
  public void shutDevice(){
	     try {
	    	 if(System.getProperty("os.name").equals("Linux")){
	    		 Runtime.getRuntime().exec("reboot");
	    	 }else{
	    		 Runtime.getRuntime().exec("shutdown -r");
	    	 }
			System.out.println("设备重启...");
		} catch (Exception e) { 
			e.printStackTrace();
		}
  }
  
  /**
   * True means no exception was thrown, not that the restart worked, because exit codes are
   * ignored. On Windows the kill is awaited before the restart is launched, but the restart itself
   * is not awaited.
   */
  public boolean deviceReflush(){
	  
	  try {
		if(System.getProperty("os.name").equals("Linux")){
		  Process process = Runtime.getRuntime().exec("/usr/local/bin/srvldr restart devmgr");
         process.waitFor();
		}else{
			Runtime.getRuntime().exec("srvldr kill devmgr").waitFor();
			Runtime.getRuntime().exec("srvldr restart devmgr");
		}
		
		  return true;
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
       
  }
  /**
   * Returns false without creating the file when it is missing. Only Message elements with ids
   * MCUIP, Port and TransportProtocol change; the others stay as they are.
   */
  public boolean upTransport(TranProtocol tran){
	  String path="";
	  boolean result=false;
		   if(System.getProperty("os.name").equals("Linux")){
			   path="/etc/fxconf/AppService/SoftConfig.XML";
		   }else{
			   path="D:\\fxconf\\AppService\\SoftConfig.XML";
		   }
	  if(Common.IsExists(path)){
		  Document doc=Common.getDocument(path);
		  Element root=doc.getRootElement();
		  Element appE=root.getChild("CommandSystem").getChild("SoftConfig");
		  List<Element> list=appE.getChildren("Message");
		  for(int i=0;i<list.size();i++){
			  Element e=list.get(i);
			  String id=e.getAttributeValue("id");
			  // id.equals throws if a Message has no id attribute.
			  if(id.equals("MCUIP")){
				  e.setAttribute("text", tran.getIp());
	          }else if(id.equals("Port")){
	        	  e.setAttribute("text", String.valueOf(tran.getPort()));
	          }else if(id.equals("TransportProtocol")){
	        	  e.setAttribute("text", tran.getProtocol());
	          }
		  }
	    result=Common.upXml(doc, path);
	  }
	  return result;
  }
  /**
   * Writes a full default layout: the three entries that upTransport and getTranProTocol use, plus
   * four others. The write result is not returned.
   */
  private void createSoftConfig(String path){
	    Element root=new Element("NVMP");
	    Document doc=new Document(root);
		Element command=new Element("CommandSystem");
		Element soft=new Element("SoftConfig");
		Element msg1=new Element("Message");
		msg1.setAttribute("id", "IsAutoPlayVideo");
		msg1.setAttribute("text", "True");
		soft.addContent(msg1);
		Element msg2=new Element("Message");
		msg2.setAttribute("id", "LocalIP");
		msg2.setAttribute("text", "192.168.1.123");
		soft.addContent(msg2);
		Element msg3=new Element("Message");
		msg3.setAttribute("id", "DeviceName");
		msg3.setAttribute("text", "testdevice");
		soft.addContent(msg3);
		Element msg4=new Element("Message");
		msg4.setAttribute("id", "MCUIP");
		msg4.setAttribute("text", "192.168.1.246");
		soft.addContent(msg4);
		Element msg5=new Element("Message");
		msg5.setAttribute("id", "Port");
		msg5.setAttribute("text", "9020");
		soft.addContent(msg5);
		Element msg6=new Element("Message");
		msg6.setAttribute("id", "TransportProtocol");
		msg6.setAttribute("text", "TransportProtocol");
		soft.addContent(msg6);
		Element msg7=new Element("Message");
		msg7.setAttribute("id", "DeviceDescription");
		msg7.setAttribute("text", "testdesc");
		soft.addContent(msg7); 
		command.addContent(soft);
		root.addContent(command);
	    Common.upXml(doc, path);
	     System.out.println("文件SoftConfig.XML不存在，已创建新文件！");
  }
 public TranProtocol getTranProTocol(){
	  TranProtocol tran=new TranProtocol();
	  String path="";
	     if(System.getProperty("os.name").equals("Linux")){
	  		path="/etc/fxconf/AppService/SoftConfig.XML";
	  	  }else{
	  		path="D:\\fxconf\\AppService\\SoftConfig.XML";
	  	  }
	  if(Common.IsExists(path)){
		  Document doc=Common.getDocument(path);
		  Element root=doc.getRootElement();
		  Element appE=root.getChild("CommandSystem").getChild("SoftConfig");
		  List<Element> list=appE.getChildren("Message");
		  for(int i=0;i<list.size();i++){
			  Element e=list.get(i);
			  String id=e.getAttributeValue("id");
			  if(id.equals("MCUIP")){
				  tran.setIp(e.getAttributeValue("text"));
	          }else if(id.equals("Port")){
	        	  // parseInt throws if the Port text is not an integer.
	        	  tran.setPort(Integer.parseInt(e.getAttributeValue("text")));
	          }else if(id.equals("TransportProtocol")){
	        	  tran.setProtocol(e.getAttributeValue("text"));
	          }
		  }
	  }else{
		  // When the file is missing it is created, but the returned object is not filled from it.
		  createSoftConfig(path);
	  }
	  return tran;
   }
public String checkWSUser(String user,String password){
	// Accepts only the user "wsuser" with the password from the NETSERVICE_WSPASSWORD environment
	// variable, or a built-in default when that variable is unset. Any mismatch gives the empty
	// string, and a null user throws.
	if(user.equals("wsuser")&&password.equals(System.getenv().getOrDefault("NETSERVICE_WSPASSWORD", "CHANGE_ME"))){
		return "wsuser";
	}
	return "";
}

/**
 * Each IpMap becomes "RealIp#VIp", and a missing attribute appears as the text "null". A missing
 * file or a missing StreamIPMaps element gives an empty array.
 */
public String[] getStreamIPMaps(){
	String path="";
	String[] ipmaps=new String[0];
	  if(System.getProperty("os.name").equals("Linux")){
	  		path="/etc/fxconf/streamfoward/StreamFoward.conf";
	  	  }else{
	  		path="D:\\fxconf\\streamfoward\\StreamFoward.conf";
	  	  }
	  if(Common.IsExists(path)){
		  Document doc=Common.getDocument(path);
		  Element root=doc.getRootElement();
		  Element StreamIPMaps=root.getChild("StreamIPMaps");
		  if(StreamIPMaps==null){return ipmaps;}
		  List<Element> maps=StreamIPMaps.getChildren("IpMap");
		  if(maps==null){return ipmaps;}
		  ipmaps=new String[maps.size()];
		  int i=0;
		  for(Element ip:maps){
			  String real=ip.getAttributeValue("RealIp");
			  String vip=ip.getAttributeValue("VIp");
			  ipmaps[i++]=real+"#"+vip;
		  }
	  }
	return ipmaps;
}

public boolean upStreamIPMaps(String[] map){
	String path="";
	boolean result=false;
	if(System.getProperty("os.name").equals("Linux")){
  		path="/etc/fxconf/streamfoward/StreamFoward.conf";
  	  }else{
  		path="D:\\fxconf\\streamfoward\\StreamFoward.conf";
  	  }
	if(Common.IsExists(path)){
		Document doc=Common.getDocument(path);
		Element root=doc.getRootElement();
		Element StreamIPMaps=root.getChild("StreamIPMaps");
		if(StreamIPMaps==null){return false;}
		// Checked before any IpMap is removed, so a null argument leaves the file untouched.
		if(map==null){return false;}
		StreamIPMaps.removeChildren("IpMap");
		for(int i=0;i<map.length;i++){
			String[] ip=map[i].split("#");
			if(ip.length==2){
				Element e=new Element("IpMap");
				e.setAttribute("RealIp", ip[0]);
				e.setAttribute("VIp", ip[1]);
			   StreamIPMaps.addContent(e);	
			}
		}
		  result=Common.upXml(doc, path);
	}
	
	return result;
}

public static void main(String[] args) {
	NewAddImpl impl=new NewAddImpl();
	String[] sss={"192.168.1.201#1.192.1.201","192.168.1.203#1.192.1.203","192.168.1.202#1.192.1.202"};
	boolean re=impl.upStreamIPMaps(sss);
	System.out.println(re);
	String[] ss=impl.getStreamIPMaps();
	for(String s:ss){
		System.out.println(s);
	}
}
}
