/*
 * Exposes network-adapter operations implemented in the native netconfig library, which is loaded
 * once when the class initializes. Instances come from getAdapters, and the public instance
 * setters pass this adapter's _name to the private native overloads.
 */
package com.selbetix.utils;

public class NetConfig {
	static {
		System.loadLibrary("netconfig");
	}

	private String _ipAddr;
	private String _subMask;
	private String _macAddr;
	private String _name;

	private native void setIp(String name, String ipAddr);

	private native void setSubmask(String name, String submask);

	public native static NetConfig[] getAdapters();

	public native static void setGateway(String gateway);

	public void setIp(String ipAddr) {
		setIp(_name, ipAddr);
	}

	public void setSubmask(String submask) {
		setSubmask(_name, submask);
	}

	public String getIp() {
		return _ipAddr;
	}

	public String getSubmask() {
		return _subMask;
	}

	public String getMac() {
		return _macAddr;
	}

	public native static String getGateway();
}
