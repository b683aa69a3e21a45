/*
 * Checks AllServer's configuration read and write operations against files under /etc/fxconf,
 * which are restored from the shipped defaults before every test. Each call passes the token held
 * by the server itself, except where refusal of a wrong token is tested. Most tests write a value,
 * read it back through the matching getter and compare, so a getter and setter that disagree on a
 * file format will fail together.
 */
package com.zallalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pojo.AppServer;
import com.pojo.Hikmatrix;
import com.pojo.HikmatrixIp;
import com.pojo.Hikmatrixs;
import com.pojo.InceptServer;
import com.pojo.StreamFoward;
import com.pojo.TVConfig;
import com.pojo.TVWall;
import com.pojo.TranProtocol;
import com.welmefen.AppServerImpl;
import com.welmefen.HikmatrixImpl;

import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ConfigFileTest {
	AllServer server = new AllServer();
	/**
	 * The valid token is taken from the instance's own field, so the tests do not depend on how it
	 * is configured.
	 */
	String token = server.pwd;

	/**
	 * Resetting before each test keeps the tests independent of run order, since every update
	 * changes files on disk.
	 */
	@Before
	public void shippedConfiguration() throws Exception {
		Fxconf.reset();
	}

	@Test
	public void appServerAndDbIpAreWrittenAndRead() {
		AppServer app = new AppServer();
		app.setIp("10.0.0.5");
		app.setPort(9100);
		app.setLev(2);
		app.setNums(80);
		assertTrue(server.upAppServer(app, token));
		AppServer read = server.getAppServer(token);
		assertEquals("10.0.0.5", read.getIp());
		assertEquals(9100, read.getPort());
		assertEquals(2, read.getLev());
		assertEquals(80, read.getNums());

		assertTrue(AppServerImpl.getAppServerInstance().upDBIP("10.0.0.6"));
		assertEquals("10.0.0.6", AppServerImpl.getAppServerInstance().getDBIP());
	}

	@Test
	public void wrongTokenIsRefused() throws Exception {
		// The file contents are captured first so the test can prove that a refused update left
		// them byte for byte unchanged.
		String before = Fxconf.read("AppService/AppService.conf");
		assertNull(server.getAppServer("wrong"));
		assertNull("the built-in token is refused once NETSERVICE_TOKEN is set", server.getAppServer("PLACEHOLDER_PASSWORD"));
		assertFalse(server.upAppServer(new AppServer(), "wrong"));
		assertNull(server.getHikmatrixs("wrong"));
		assertEquals(before, Fxconf.read("AppService/AppService.conf"));
	}

	@Test
	public void missingAppServiceConfIsCreatedWithTheValues() throws Exception {
		Files.delete(Fxconf.ETC.resolve("AppService/AppService.conf"));
		InceptServer incept = new InceptServer();
		incept.setIp("10.0.0.7");
		incept.setPort(9200);
		assertTrue(server.upInceptServer(incept, token));
		assertEquals("10.0.0.7", server.getInceptServer(token).getIp());
		assertEquals(9200, server.getInceptServer(token).getPort());

		Files.delete(Fxconf.ETC.resolve("AppService/AppService.conf"));
		AppServer app = new AppServer();
		app.setIp("10.0.0.8");
		app.setNums(30);
		assertTrue(server.upAppServer(app, token));
		assertEquals("10.0.0.8", server.getAppServer(token).getIp());
		assertEquals(30, server.getAppServer(token).getNums());
	}

	@Test
	public void streamFowardIsWrittenAndRead() {
		StreamFoward stream = server.getStreamFoward(token);
		// 128 is the channel count in the shipped configuration; changing it to 64 shows that the
		// write actually took effect.
		assertEquals(128, stream.getChannelNum());
		stream.setChannelNum(64);
		stream.setIp("10.0.0.9");
		stream.setSliceSize(512);
		stream.setInit(16);
		stream.setTransProtocolDefault(1);
		assertTrue(server.upStreamFoward(stream, token));
		StreamFoward read = server.getStreamFoward(token);
		assertEquals(64, read.getChannelNum());
		assertEquals("10.0.0.9", read.getIp());
		assertEquals(512, read.getSliceSize());
		assertEquals(16, read.getInit());
		assertEquals(1, read.getTransProtocolDefault());
	}

	@Test
	public void streamIpMapsReplaceTheOldOnesAndSkipThoseWithoutHash() {
		// The shipped configuration holds no mappings, so the first read returns an empty array
		// rather than null.
		assertEquals(0, server.getStreamIPMaps(token).length);
		// The middle entry has no '#' and is expected to be dropped while the other two keep their
		// order.
		assertTrue(server.upStreamIPMaps(new String[] { "192.168.1.201#1.192.1.201", "nohash", "192.168.1.202#1.192.1.202" }, token));
		assertArrayEquals(new String[] { "192.168.1.201#1.192.1.201", "192.168.1.202#1.192.1.202" }, server.getStreamIPMaps(token));
		// A second update with one entry must replace the earlier two, not append to them.
		assertTrue(server.upStreamIPMaps(new String[] { "10.1.1.1#2.2.2.2" }, token));
		assertArrayEquals(new String[] { "10.1.1.1#2.2.2.2" }, server.getStreamIPMaps(token));
	}

	@Test
	public void tranProtocolFileIsCreatedThenUpdated() {
		// Before any read, updating with an empty object is expected to fail; the following read
		// is called only so that the file exists, and its result is discarded.
		assertFalse(server.upTransport(new TranProtocol(), token));
		server.getTranProTocol(token);
		TranProtocol tran = new TranProtocol();
		tran.setIp("10.0.0.10");
		tran.setPort(9300);
		tran.setProtocol("TCP");
		assertTrue(server.upTransport(tran, token));
		TranProtocol read = server.getTranProTocol(token);
		assertEquals("10.0.0.10", read.getIp());
		assertEquals(9300, read.getPort());
		assertEquals("TCP", read.getProtocol());
	}

	@Test
	public void tvWallsAreReadAndWrittenInIdOrder() {
		TVConfig tv = server.getTVConfig(token);
		assertEquals(2, tv.getList().size());
		// The shipped second wall starts at x 1920; each wall then gets y = x + 5, so the first
		// becomes 5 and the second 1925.
		assertEquals(1920, tv.getList().get(1).getX());
		for (TVWall wall : tv.getList()) {
			wall.setY(wall.getX() + 5);
			wall.setHeight(720);
		}
		assertTrue(server.upTVConfig(tv, token));
		List<TVWall> read = server.getTVConfig(token).getList();
		assertEquals(5, read.get(0).getY());
		assertEquals(1925, read.get(1).getY());
		assertEquals(720, read.get(1).getHeight());
	}

	static Hikmatrix device(String address, int port) {
		Hikmatrix h = new Hikmatrix();
		h.setAddress(address);
		h.setPort(port);
		h.setAdmin("admin");
		h.setPass("pass");
		h.setClassType("a001");
		h.setDeviceId("id-" + port);
		h.setDeviceType("DS-B20");
		h.setOutmodel(2);
		return h;
	}

	@Test
	public void matrixDevicesAreAddedUpdatedAndDeleted() {
		assertTrue(server.addHikmatrix(device("10.0.1.1", 8001), token));
		assertTrue(server.addHikmatrix(device("10.0.1.2", 8002), token));
		Hikmatrixs list = server.getHikmatrixs(token);
		assertEquals(2, list.getList().size());
		assertEquals("id-8002", list.getList().get(1).getDeviceId());

		list.getList().get(0).setAddress("10.0.1.9");
		list.getList().get(1).setOutmodel(3);
		assertTrue(server.updateHikmatrix(list, token));
		List<Hikmatrix> read = server.getHikmatrixs(token).getList();
		assertEquals("10.0.1.9", read.get(0).getAddress());
		assertEquals(3, read.get(1).getOutmodel());

		// Deleting with argument 0 is expected to remove the first device added, leaving only the
		// one at 10.0.1.2.
		assertTrue(HikmatrixImpl.getHikmatrixImplInstance().delHikmatrix(0));
		read = server.getHikmatrixs(token).getList();
		assertEquals(1, read.size());
		assertEquals("10.0.1.2", read.get(0).getAddress());
	}

	@Test
	public void matrixIpIsKeptWhenTheNewOneIsEmpty() {
		HikmatrixIp ip = new HikmatrixIp();
		ip.setIp("10.0.2.1");
		ip.setPort(8100);
		assertTrue(server.updateHikmatrixIp(ip, token));
		assertEquals("10.0.2.1", server.getHikmatrixIp(token).getIp());

		// An empty IP is expected to leave the stored IP as it was while the port still changes to
		// 8200.
		ip.setIp("");
		ip.setPort(8200);
		assertTrue(server.updateHikmatrixIp(ip, token));
		assertEquals("10.0.2.1", server.getHikmatrixIp(token).getIp());
		assertEquals(8200, server.getHikmatrixIp(token).getPort());
	}

	@Test
	public void checkWSUserKnowsOnlyTheServiceUser() {
		// The expected password comes from the environment, so this test passes only when
		// NETSERVICE_WSPASSWORD is set; an unknown user or password yields an empty string, not
		// null.
		assertEquals("wsuser", server.checkWSUser("wsuser", System.getenv("NETSERVICE_WSPASSWORD")));
		assertEquals("", server.checkWSUser("wsuser", "wrong"));
		assertEquals("", server.checkWSUser("wsuser", "CHANGE_ME"));
	}
}
