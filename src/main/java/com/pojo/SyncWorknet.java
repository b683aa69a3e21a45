/*
 * Holds one sync endpoint (an id, an IP string and a port) as a mutable bean with a no-argument
 * constructor and unvalidated setters.
 */
package com.pojo;

public class SyncWorknet
{
	private int id;
	private String syncIp;
	private int syncPort;

	public SyncWorknet()
	{

	}

	public SyncWorknet(int id, String syncIp, int syncPort)
	{
		this.id = id;
		this.syncIp = syncIp;
		this.syncPort = syncPort;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getSyncIp()
	{
		return syncIp;
	}

	public void setSyncIp(String syncIp)
	{
		this.syncIp = syncIp;
	}

	public int getSyncPort()
	{
		return syncPort;
	}

	public void setSyncPort(int syncPort)
	{
		this.syncPort = syncPort;
	}

}
