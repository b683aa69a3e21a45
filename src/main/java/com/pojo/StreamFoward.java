/*
 * Holds one set of stream-forwarding settings as plain mutable fields, each with a getter and
 * setter. AllServer's getStreamFoward returns one of these, and upStreamFoward hands one to
 * StreamFowardImpl. No field is validated or derived, so zero, negative ints and a null ip are
 * stored exactly as given.
 */
package com.pojo;

public class StreamFoward
{

	private int channelNum;
	private String ip;
	private int port;
	private int reConnectInterval;
	private int betAliveInterval;
	private int xtspServerPort;
	private int sliceSize;
	private int init;
	private int transProtocolDefault;
	private int transProtocolOverride;

	/**
	 * Leaves every int at 0 and ip null. JAXB-style binding needs a no-argument constructor so it
	 * can create the object before filling it through the setters.
	 */
	public StreamFoward()
	{

	}

	/**
	 * The arguments are positional and nearly all ints, so swapping two of them (say port and
	 * xtspServerPort) still compiles. Callers must follow this exact order.
	 */
	public StreamFoward(int channelNum, String ip, int port, int reConnectInterval, int betAliveInterval, int xtspServerPort, int sliceSize,
			int init, int transProtocolDefault, int transProtocolOverride)
	{
		this.channelNum = channelNum;
		this.ip = ip;
		this.port = port;
		this.reConnectInterval = reConnectInterval;
		this.betAliveInterval = betAliveInterval;
		this.xtspServerPort = xtspServerPort;
		this.sliceSize = sliceSize;
		this.init = init;
		this.transProtocolDefault = transProtocolDefault;
		this.transProtocolOverride = transProtocolOverride;
	}

	public int getChannelNum()
	{
		return channelNum;
	}

	public void setChannelNum(int channelNum)
	{
		this.channelNum = channelNum;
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

	public int getReConnectInterval()
	{
		return reConnectInterval;
	}

	public void setReConnectInterval(int reConnectInterval)
	{
		this.reConnectInterval = reConnectInterval;
	}

	public int getBetAliveInterval()
	{
		return betAliveInterval;
	}

	public void setBetAliveInterval(int betAliveInterval)
	{
		this.betAliveInterval = betAliveInterval;
	}

	public int getXtspServerPort()
	{
		return xtspServerPort;
	}

	public void setXtspServerPort(int xtspServerPort)
	{
		this.xtspServerPort = xtspServerPort;
	}

	public int getSliceSize()
	{
		return sliceSize;
	}

	public void setSliceSize(int sliceSize)
	{
		this.sliceSize = sliceSize;
	}

	public int getInit()
	{
		return init;
	}

	public void setInit(int init)
	{
		this.init = init;
	}

	public int getTransProtocolDefault()
	{
		return transProtocolDefault;
	}

	public void setTransProtocolDefault(int transProtocolDefault)
	{
		this.transProtocolDefault = transProtocolDefault;
	}

	public int getTransProtocolOverride()
	{
		return transProtocolOverride;
	}

	public void setTransProtocolOverride(int transProtocolOverride)
	{
		this.transProtocolOverride = transProtocolOverride;
	}

}
