/*
 * Mutable bean pairing an ip string with an int port, which start as null and zero.
 */
package com.pojo;

public class HikmatrixIp
{

	private String ip;
	private int port;

	public HikmatrixIp()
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
