/*
 * Plain holder for an IP address and port that tests write and read back through AllServer.
 */
package com.pojo;

public class InceptServer
{

	private String ip;
	private int port;

	public InceptServer()
	{

	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

}
