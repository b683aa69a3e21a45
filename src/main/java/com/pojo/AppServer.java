/*
 * Mutable bean holding an ip string and integer port, lev and nums; the no-argument constructor
 * leaves ip null and every int at zero until the setters run.
 */
package com.pojo;

public class AppServer
{

	private String ip;
	private int port;
	private int lev;
	private int nums;

	public AppServer()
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

	public int getLev()
	{
		return lev;
	}

	public void setLev(int lev)
	{
		this.lev = lev;
	}

	public int getNums()
	{
		return nums;
	}

	public void setNums(int nums)
	{
		this.nums = nums;
	}

}
