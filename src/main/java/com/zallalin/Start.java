/*
 * Publishes one AllServer instance as a SOAP endpoint on port 9527, listening on all interfaces.
 */
package com.zallalin;

import javax.xml.ws.Endpoint;

public class Start
{

	public static void main(String[] args) {
		AllServer server = new AllServer();
		Endpoint.publish(
				"http://0.0.0.0:9527/NetService/gjj?wsdl",
				server);
		System.out.println("webservice服务启动成功！");
	}
}
