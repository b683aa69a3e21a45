package com.welmefen;

import com.pojo.InceptServer;

import org.jdom.Document;
import org.jdom.Element;

public class InceptServerImpl {
    private static InceptServerImpl inceptImplInstance;
    public static synchronized InceptServerImpl getInceptInstance(){
    	if(inceptImplInstance==null){
    		inceptImplInstance=new InceptServerImpl();
    	}
    	return inceptImplInstance;
    }
    private InceptServerImpl(){
    	
    }

	
	public boolean updateInceptServer(InceptServer inceptServer){
		String path="";
		boolean result=false;
		if(System.getProperty("os.name").equals("Linux")){
		   path="/etc/fxconf/AppService/AppService.conf";
		}else{
		  path="D:\\fxconf\\AppService\\AppService.conf";
		}
		if(Common.IsExists(path)){
			 Document doc=Common.getDocument(path); 
			 Element root=doc.getRootElement(); 
			 Element appE=root.getChild("AppServer");
			 appE.setAttribute("IP", inceptServer.getIp());
			 appE.setAttribute("PORT", String.valueOf(inceptServer.getPort()));
			 result=Common.upXml(doc, path);
		}else{
			// The && short-circuits, so the update runs again only when creation succeeded; that
			// second call finds the new file and takes the branch above.
			result=createAppServer(path)&&updateInceptServer(inceptServer);
		}
		
		return result;
	}
	public InceptServer getInceptServer(){
		InceptServer app=new InceptServer();
		String path="";
		if(System.getProperty("os.name").equals("Linux")){
			path="/etc/fxconf/AppService/AppService.conf";
			 }else{
				 path="D:\\fxconf\\AppService\\AppService.conf";
			 }
		
		if(Common.IsExists(path)){
			 Document doc=Common.getDocument(path); 
			 Element root=doc.getRootElement(); 
			 Element appE=root.getChild("AppServer");
			 app.setIp(appE.getAttributeValue("IP"));
			 // parseInt throws if PORT is missing or not numeric; only the file branch reaches it.
			 app.setPort(Integer.parseInt(appE.getAttributeValue("PORT")));
		}else{
			app.setIp("127.0.0.1");
			app.setPort(9020);
		}
		return app;
	}
	/**
	 * Builds an NVMP root with one AppServer element. Its IP and PORT defaults match the values
	 * getInceptServer falls back to, so a freshly created file and a missing file report the same
	 * address.
	 */
	private boolean createAppServer(String path){
		Element root=new Element("NVMP");
		Document doc=new Document(root);
		Element app=new Element("AppServer");
		app.setAttribute("IP", "127.0.0.1");
		app.setAttribute("PORT", "9020");
		app.setAttribute("WEBIP", "127.0.0.1");
		app.setAttribute("DBIP", "127.0.0.1");
		app.setAttribute("USER", "admin");
		app.setAttribute("PASSWORD", "CHANGE_ME");
		root.addContent(app);
		boolean result=Common.upXml(doc, path);
		System.out.println("AppService.conf文件不存在，已创建该文件！");
		return result;
	}
	

}
