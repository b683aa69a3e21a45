/*
 * Mutable bean of seven string fields: ip, mask, gate, mac, name, deviceStartup and
 * softwareStartup. Each has a plain getter and setter with no parsing or validation, so any text,
 * including null or an empty string, is stored as given.
 */
package com.pojo;

public class LocalServer
{

	private String ip;
	private String mask;
	private String gate;
	private String mac;
	private String name;
	/**
	 * deviceStartup and softwareStartup are strings, not booleans, so whatever format callers use
	 * is kept verbatim.
	 */
	private String deviceStartup;
	private String softwareStartup;

	public LocalServer()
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

	public String getMask()
	{
		return mask;
	}

	public void setMask(String mask)
	{
		this.mask = mask;
	}

	public String getGate()
	{
		return gate;
	}

	public void setGate(String gate)
	{
		this.gate = gate;
	}

	public String getMac()
	{
		return mac;
	}

	public void setMac(String mac)
	{
		this.mac = mac;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDeviceStartup()
	{
		return deviceStartup;
	}

	public void setDeviceStartup(String deviceStartup)
	{
		this.deviceStartup = deviceStartup;
	}

	public String getSoftwareStartup()
	{
		return softwareStartup;
	}

	public void setSoftwareStartup(String softwareStartup)
	{
		this.softwareStartup = softwareStartup;
	}

}
