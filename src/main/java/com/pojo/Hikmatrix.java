/*
 * Mutable bean with integer port and outmodel plus string address, admin, pass, classType,
 * deviceId and deviceType, each read and written only through its paired getter and setter. An
 * instance from the no-argument constructor has every string null and both ints zero, so callers
 * must set fields before relying on them.
 */
package com.pojo;

public class Hikmatrix
{

	private int port;
	private int outmodel;
	private String address;
	private String admin;
	/**
	 * pass is kept as a plain String and getPass returns it as stored, with no masking.
	 */
	private String pass;
	private String classType;
	private String deviceId;
	private String deviceType;

	public Hikmatrix()
	{

	}

	public int getPort()
	{
		return port;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public int getOutmodel()
	{
		return outmodel;
	}

	public void setOutmodel(int outmodel)
	{
		this.outmodel = outmodel;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getAdmin()
	{
		return admin;
	}

	public void setAdmin(String admin)
	{
		this.admin = admin;
	}

	public String getPass()
	{
		return pass;
	}

	public void setPass(String pass)
	{
		this.pass = pass;
	}

	public String getClassType()
	{
		return classType;
	}

	public void setClassType(String classType)
	{
		this.classType = classType;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}

}
