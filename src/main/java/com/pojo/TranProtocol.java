/*
 * Mutable bean grouping an ip, an int port and a protocol string, with no validation; a new
 * instance has null strings and port zero.
 */
package com.pojo;

public class TranProtocol
{

	private String ip;
	private int port;
	private String protocol;

	public TranProtocol()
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

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

}
