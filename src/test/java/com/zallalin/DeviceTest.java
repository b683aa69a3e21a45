/*
 * Checks AllServer's device operations, including refresh, reboot and network settings, using stub
 * commands placed first on PATH that append each command line they run to a log file. Every test
 * resets configuration and deletes the log, so log() returns only the commands that test
 * triggered. Methods run in name order.
 */
package com.zallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pojo.AppServer;
import com.pojo.LocalServer;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Runs only with stubs/ first on PATH: the device's own reboot would restart this machine. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceTest {
	/**
	 * The stubs append to this file; its exact contents are compared, for example "reboot \n" with
	 * a trailing space.
	 */
	static final File LOG = new File("/tmp/netservice-stubs.log");
	AllServer server = new AllServer();
	String token = server.pwd;

	@BeforeClass
	public static void stubsFirstOnPath() {
		String stubs = new File("stubs").getAbsolutePath();
		// Only the start of PATH is checked: the absolute stubs folder followed by the path
		// separator.
		assertTrue("stubs/ must be first on PATH", System.getenv("PATH").startsWith(stubs + File.pathSeparator));
	}

	@Before
	public void shippedConfigurationAndEmptyLog() throws Exception {
		Fxconf.reset();
		LOG.delete();
	}

	static String log() throws Exception {
		// Waits at most 50 × 100 ms, about five seconds, for the command to write the log; if the
		// file still does not exist, reading it throws.
		for (int i = 0; i < 50 && !LOG.exists(); i++)
			Thread.sleep(100);
		return new String(Files.readAllBytes(LOG.toPath()), "UTF-8");
	}

	/**
	 * The mask and gateway are fixed so that reads can be compared with known values; only the IP
	 * varies between tests.
	 */
	static LocalServer local(String ip) {
		LocalServer local = new LocalServer();
		local.setIp(ip);
		local.setMask("255.255.0.0");
		local.setGate("10.9.0.1");
		local.setName("device-a");
		local.setDeviceStartup("true");
		local.setSoftwareStartup("false");
		return local;
	}

	@Test
	public void deviceReflushRestartsDevmgr() throws Exception {
		assertTrue(server.deviceReflush(token));
		assertEquals("srvldr restart devmgr\n", log());
	}

	@Test
	public void getLocalServerReportsThisMachinesAdapter() throws Exception {
		LocalServer local = server.getLocalServer(token);
		NetworkInterface adapter = NetworkInterface.getByInetAddress(InetAddress.getByName(local.getIp()));
		assertTrue(local.getIp(), adapter != null && !adapter.isLoopback());
		StringBuilder mac = new StringBuilder();
		for (byte b : adapter.getHardwareAddress())
			mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02x", b));
		assertEquals(mac.toString(), local.getMac());
		assertTrue(local.getMask(), local.getMask().matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
		// The name is expected to be "test", as in the shipped configuration.
		assertEquals("test", local.getName());
	}

	@Test
	public void shutDeviceAsksForAReboot() throws Exception {
		server.shutDevice(token);
		assertEquals("reboot \n", log());
	}

	@Test
	public void upLocalAndAppServerAlsoWritesTheAppServer() throws Exception {
		AppServer app = new AppServer();
		app.setIp("10.9.0.20");
		app.setPort(9400);
		server.upLocalAndAppServer(local("10.9.0.11"), app, token);
		assertEquals("10.9.0.20", server.getAppServer(token).getIp());
		assertEquals(9400, server.getAppServer(token).getPort());
		assertEquals("10.9.0.11", server.getLocalServer(token).getIp());
	}

	@Test
	public void upLocalServerSetsTheAdapterWritesTheFileAndReboots() throws Exception {
		server.upLocalServer(local("10.9.0.10"), token);
		LocalServer read = server.getLocalServer(token);
		assertEquals("10.9.0.10", read.getIp());
		assertEquals("255.255.0.0", read.getMask());
		assertEquals("10.9.0.1", read.getGate());
		assertEquals("device-a", read.getName());
		assertEquals("true", read.getDeviceStartup());
		String conf = Fxconf.read("LocalService/LocalService.conf");
		// Besides the read back, the raw file must contain the new IP and mask as XML elements.
		assertTrue(conf, conf.contains("<Ip>10.9.0.10</Ip>") && conf.contains("<Mask>255.255.0.0</Mask>"));
		assertEquals("reboot \n", log());
	}
}
