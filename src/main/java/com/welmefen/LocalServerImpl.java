/*
 * Reads and applies the device's network settings and its startup flags. On Linux it works through
 * the first NetConfig adapter and reboots the device after saving. On other systems it sets the
 * address with netsh and reads it back by parsing "ipconfig /all" output. Name, address and
 * startup flags are also stored in LocalService.conf, which writeFile creates with defaults when
 * it is absent. getName and getWinIp parse the same way: they group lines into per-adapter blocks,
 * scan each block whose header holds the searched connection-name text for IP, mask and gateway,
 * and stop once all three are found.
 */
package com.welmefen;

import com.selbetix.utils.NetConfig;
import com.pojo.LocalServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;

public class LocalServerImpl {
 private static LocalServerImpl localImpl;
 private LocalServerImpl(){
	 
 }
 /**
  * Resolved when the singleton is built; it is used only to reboot after a Linux update.
  */
 NewAddImpl newImpl=NewAddImpl.getNewAddInstance();
 public static LocalServerImpl getLocalInstance(){
	 if(localImpl==null){
		 localImpl=new LocalServerImpl();
	 } 
	 return localImpl;
   }
 /**
  * On Linux the order is IP, mask, gateway, file, then reboot, so the saved file already holds the
  * new values when the device comes back. On other systems neither step's result is checked and no
  * reboot follows.
  */
 public void updateLocalServer(LocalServer local){
	 
	 if(System.getProperty("os.name").equals("Linux")){
	 NetConfig net=NetConfig.getAdapters()[0];
	 System.out.println("&&&&&&&&&&&&&&&start update IP..............");
	 
	 net.setIp(local.getIp());  
	 System.out.println("&&&&&&&&&&&&&&&IP update success.........");
	 net.setSubmask(local.getMask());
	 NetConfig.setGateway(local.getGate());
	 System.out.println("&&&&&&&&&&&&&&&start update file。。。。。。。。");
	 writeFile(local);
	 System.out.println("&&&&&&&&&&&&&&&update file success。。。。。。。");
	 System.out.println("&&&&&&&&&&&&&&&start shutdown。。。。。。。。。");
	 newImpl.shutDevice();
	 System.out.println("&&&&&&&&&&&&&&&shutdown success。。。。。。。。。。。");
	 }else{
		 upWinIp(local);
		 writeFile(local);
	 }
 }
 public LocalServer getLocalServer(){
	 LocalServer local=new LocalServer();
	 // readStartup returns the software flag, then the device flag, then the name, which is why
	 // indexes 1 and 0 look swapped here.
	 String[] ss=readStartup();
	 local.setDeviceStartup(ss[1]);
	 local.setSoftwareStartup(ss[0]);
	 local.setName(ss[2]);
	 if(System.getProperty("os.name").equals("Linux")){
	   NetConfig net=NetConfig.getAdapters()[0];
	   local.setIp(net.getIp());
	   local.setMask(net.getSubmask());
	   local.setGate(NetConfig.getGateway());
	   local.setMac(net.getMac());
	 }else{
		 // The keys are "Ip", "Mask" and "Gate"; any value not found in the ipconfig output comes
		 // back null.
		 Map<String,String> map=getWinIp();
		 
		 local.setIp(map.get("Ip"));
		 local.setMask(map.get("Mask"));
		 local.setGate(map.get("Gate"));
	 }
	 return local;
 }
 /**
  * When the file is missing it falls back to "false", "false" and "test" without creating the
  * file. getChildText gives null for any absent element.
  */
 private String[] readStartup(){
	 String[] ss=new String[3];
	 String path="";
	 if(System.getProperty("os.name").equals("Linux")){
	   path="/etc/fxconf/LocalService/LocalService.conf";
	 }else{
	   path="D:\\fxconf\\LocalService\\LocalService.conf";
	 }
	 if(Common.IsExists(path)){
		 Document doc=Common.getDocument(path);
		 Element root=doc.getRootElement();
		 ss[0]=root.getChildText("SoftwareStartup");
		 ss[1]=root.getChildText("DeviceStartup");
		 ss[2]=root.getChildText("Name");
	 }else{
		 ss[0]="false";
		 ss[1]="false";
		 ss[2]="test";
	 }
	 return ss;
 }
 /**
  * If the file is missing it is created from defaults and the method calls itself once more; the
  * && skips that call when creation fails. Each child looked up here must exist, because getChild
  * returns null for a missing one and setText on it throws.
  */
 private boolean writeFile(LocalServer local){
	 boolean result=false;
	 String path="";
	 if(System.getProperty("os.name").equals("Linux")){
	     path="/etc/fxconf/LocalService/LocalService.conf";
	 }else{
		 path="D:\\fxconf\\LocalService\\LocalService.conf";
	 }
	 if(Common.IsExists(path)){
		 Document doc=Common.getDocument(path);
		 Element root=doc.getRootElement();
		 root.getChild("Name").setText(local.getName());
		 root.getChild("Ip").setText(local.getIp());
		 root.getChild("Mask").setText(local.getMask());
		 root.getChild("Gate").setText(local.getGate());
		 root.getChild("DeviceStartup").setText(local.getDeviceStartup());
		 root.getChild("SoftwareStartup").setText(local.getSoftwareStartup());
		 result=Common.upXml(doc, path);
	 }else{
		result= createLocalServer(path)&&writeFile(local);
	 }
	 return result;
 }
 /**
  * The element names written here match the ones writeFile and readStartup look up.
  */
 private boolean createLocalServer(String path){
	       Element root=new Element("Server");
		   Document doc=new Document(root);
		  Element name=new Element("Name");
		  name.setText("test");
		  Element ip=new Element("Ip");
		  ip.setText("127.0.0.1");
		  Element mask=new Element("Mask");
		  mask.setText("255.255.255.0");
		  Element gate=new Element("Gate");
		  gate.setText("192.168.1.1");
		  Element device=new Element("DeviceStartup");
		  device.setText("false");
		  Element soft=new Element("SoftwareStartup");
		  soft.setText("false");
		  root.addContent(name);
		  root.addContent(ip);
		  root.addContent(mask);
		  root.addContent(gate);
		  root.addContent(device);
		  root.addContent(soft);
		  boolean result=Common.upXml(doc, path);
		  return result;
	  
 }
 public Map<String,String> getWinIp(){
		Runtime runTime =Runtime.getRuntime();     
		Map<String,String> map=new HashMap<String,String>();
		try {
			Process p=runTime.exec("ipconfig /all");
		     // The ipconfig output is decoded as GBK.
		     BufferedReader pw=new BufferedReader(new InputStreamReader(p.getInputStream(),"gbk")); 
		     String str="";	
		     List<String> list=new ArrayList<String>();
		     while((str=pw.readLine())!=null){
		    	 // Blank lines are dropped here, so the later trim check only removes lines made
		    	 // of whitespace.
		    	 if(str.length()>0){
		         list.add(str);		
		    	 }
		     }
		     // group the ipconfig output lines into one block per adapter
		     List<List<String>> netCard=new ArrayList<List<String>>();
		     List<String> lst=new ArrayList<String>();
		     for(int i=0;i<list.size();i++){
		    	 if(!list.get(i).trim().equals("")){
		    		// A header line closes the block collected so far and starts a new one with
		    		// itself as its first line. The final block is added when the loop reaches the
		    		// last line.
		    		if(list.get(i).indexOf("Ethernet adapter")>-1||list.get(i).indexOf("Tunnel adapter")>-1){
		    		  netCard.add(lst);
		    		  lst=new ArrayList<String>();
		    		  lst.add(list.get(i));
		    		}else {
		    		  lst.add(list.get(i));
		    		}
		    	 }
		    	  if(i==list.size()-1){
		    		  netCard.add(lst);
		    	  } 
		     }
		   for(int i=0;i<netCard.size();i++){
	    	 if(netCard.get(i).get(0).indexOf("本地连接")>-1){
	    		 map=new HashMap<String,String>();
				 for(int j=0;j<netCard.get(i).size();j++){
	    	      String[] ss=netCard.get(i).get(j).split(":");
	    	      if(ss!=null&&ss.length>1){
	    	    	  if(ss[1].trim().length()>6){
	    			   if(ss[0].indexOf("IP")>-1){
	    				   map.put("Ip",ss[1].trim());
	    			   }else if(ss[0].indexOf("Mask")>-1){
	    				   map.put("Mask", ss[1].trim());
	    			   }else if(ss[0].indexOf("Gateway")>-1){
	    				   map.put("Gate", ss[1].trim());
	    			   }
	    	          }
	    	      }
	    	      // Returns as soon as IP, mask and gateway are all found. Otherwise, after the
	    	      // loop, it returns the possibly partial map from the last matching block, or an
	    	      // empty map if no block matched.
	    	      if(map.size()==3){
	    	    	  return map;
	    	      }
	    	  }
	    	 }
	     }
		 
	} catch (IOException e) {
		e.printStackTrace();
	}
	return map;		
 }
 /**
  * Returns false without running netsh when no qualifying adapter name is found; otherwise it
  * returns true only if netsh exits with status 0.
  */
 public boolean upWinIp(LocalServer local){
	String name=getName(); 
	System.out.println("");
	boolean result=false;
	if(name==null){
		return result;
	}
	Runtime runTime =Runtime.getRuntime();
	// The netsh arguments are the adapter name, static, address, mask, gateway and a gateway
	// metric of 1. String.valueOf turns a null field into the text "null".
	String[] command={"netsh","interface","ip","set","address",name,"static",
			String.valueOf(local.getIp()),String.valueOf(local.getMask()),String.valueOf(local.getGate()),"1"};
	try {
		 result=runTime.exec(command).waitFor()==0;
	   } catch (Exception e) {
		result=false;
		e.printStackTrace();
	  }
	return result;
 }
 /**
  * Returns the adapter name only when its block also yields all three of IP, mask and gateway; it
  * returns null otherwise, including after an IOException.
  */
 private String getName(){
	    Runtime runTime =Runtime.getRuntime();     
		Map<String,String> map=null;
		try {
			Process p=runTime.exec("ipconfig /all");
		     BufferedReader pw=new BufferedReader(new InputStreamReader(p.getInputStream(),"gbk")); 
		     String str="";	
		     List<String> list=new ArrayList<String>();
		     while((str=pw.readLine())!=null){
		    	 if(str.length()>0){
		         list.add(str);		
		    	 }
		     }
		     List<List<String>> netCard=new ArrayList<List<String>>();
		     List<String> lst=new ArrayList<String>();
		     for(int i=0;i<list.size();i++){
		    	 if(!list.get(i).trim().equals("")){
		    		if(list.get(i).indexOf("Ethernet adapter")>-1||list.get(i).indexOf("Tunnel adapter")>-1){
		    		  netCard.add(lst);
		    		  lst=new ArrayList<String>();
		    		  lst.add(list.get(i));
		    		}else {
		    		  lst.add(list.get(i));
		    		}
		    	 }
		    	  if(i==list.size()-1){
		    		  netCard.add(lst);
		    	  } 
		     }
		     String name="";
		   for(int i=0;i<netCard.size();i++){
			   String fir=netCard.get(i).get(0);
	    	 if(fir.indexOf("本地连接")>-1){
	    		 String[] sss=fir.split(":");
	    		 // The searched text's index comes from the full header but is applied to the
	    		 // header's part before the first ":". Both share the same prefix, so the name
	    		 // runs from that text up to the colon, without the "Ethernet adapter " prefix.
	    		 name=sss[0].substring(fir.indexOf("本地连接"));
	    		 map=new HashMap<String,String>();
				 for(int j=0;j<netCard.get(i).size();j++){
	    	      String[] ss=netCard.get(i).get(j).split(":");
	    	      if(ss!=null&&ss.length>1){
	    	    	  if(ss[1].trim().length()>6){
	    			   if(ss[0].indexOf("IP")>-1){
	    				   map.put("Ip",ss[1].trim());
	    			   }else if(ss[0].indexOf("Mask")>-1){
	    				   map.put("Mask", ss[1].trim());
	    			   }else if(ss[0].indexOf("Gateway")>-1){
	    				   map.put("Gate", ss[1].trim());
	    			   }
	    	          }
	    	      }
	    	      if(map.size()==3){
	    	    	  return name;
	    	      }
	    	  }
	    	 }
	     }
		   
	    	 
	     }
		 
		
	catch (IOException e) {
		e.printStackTrace();
	}
	return null;		
}
/**
 * Prints the detected adapter name, or null when no adapter qualifies.
 */
public static void main(String[] args){
	LocalServerImpl lsi=LocalServerImpl.getLocalInstance();
	String name=lsi.getName();
	System.out.println(name);
}
}
