/*
 * Checks AllServer's database setup and the stores built on it: center and device rows taken from
 * config/Device.xml, reporting of failing init scripts, and create, read, update and delete of
 * sync servers. Configuration is restored before every test, and the tests need a reachable nvmp
 * database.
 */
package com.zallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pojo.SyncWorknet;
import com.welmefen.DBConneNvmp;
import com.welmefen.DBHandler;
import com.welmefen.SyncWorknetImpl;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DatabaseTest {
	AllServer server = new AllServer();
	String token = server.pwd;

	@Before
	public void shippedConfiguration() throws Exception {
		Fxconf.reset();
	}

	@Test
	public void centerIdAndDevicesAreStoredFromDeviceXml() throws Exception {
		assertTrue(server.initDB(token));
		// The value is expected to go from 1 to 2 once updateCenterIDProc has run.
		assertEquals(1, server.validateDBConnCenterId(token));
		assertTrue(server.updateCenterIDProc(token));
		assertEquals(2, server.validateDBConnCenterId(token));

		List<HashMap<String, String>> rows = DBConneNvmp.getDbConne()
				.executeQuery("select DeviceType, DeviceName, DeviceSN from Nvmp_DeviceInfoTab order by DeviceType");
		// Device.xml in the shipped configuration yields three rows; sorting by DeviceType puts
		// the center module (type "001") first.
		assertEquals(3, rows.size());
		assertEquals("001", rows.get(0).get("DeviceType"));
		assertEquals("系统软件中心模块", rows.get(0).get("DeviceName"));
		assertEquals("CENTER-0001", rows.get(0).get("DeviceSN"));
		assertEquals("TVWALL-0001", rows.get(2).get("DeviceSN"));

		// Running the update a second time must keep three rows, so repeated calls add no
		// duplicates.
		assertTrue(server.updateCenterIDProc(token));
		assertEquals(3, DBConneNvmp.getDbConne().executeQuery("select * from Nvmp_DeviceInfoTab").size());

		// Without Device.xml there is nothing to load from, and the update is expected to report
		// failure.
		Files.delete(Fxconf.ETC.resolve("config/Device.xml"));
		assertFalse(DBHandler.getDBHandlerInstance().updateDeviceInfos());
	}

	@Test
	public void initScriptsThatFailAreReported() throws Exception {
		// Both init scripts are replaced with ones that exit with status 1, placed in a temporary
		// folder.
		Path dir = Files.createTempDirectory("netservice");
		for (String script : new String[] { "dbrun.sh", "gdbrun.sh" })
			Files.write(dir.resolve(script), "#!/bin/sh\nexit 1\n".getBytes("UTF-8")).toFile().setExecutable(true);
		String workingFolder = System.getProperty("user.dir");
		// The test relies on the scripts being found relative to user.dir, so that property is
		// pointed at the temporary folder and restored in finally even when an assertion fails.
		System.setProperty("user.dir", dir.toString());
		try {
			assertFalse(server.initDB(token));
			assertFalse(server.initGobalDB(token));
		} finally {
			System.setProperty("user.dir", workingFolder);
		}
	}

	static SyncWorknet sync(int id, String ip, int port) {
		SyncWorknet sw = new SyncWorknet();
		sw.setId(id);
		sw.setSyncIp(ip);
		sw.setSyncPort(port);
		return sw;
	}

	@Test
	public void syncServersAreAddedListedUpdatedAndDeleted() {
		assertTrue(server.initGobalDB(token));
		SyncWorknetImpl impl = SyncWorknetImpl.getSyncWorknetImpl();
		assertTrue(impl.addSyncWorknet(sync(0, "10.0.3.1", 9020)));
		assertTrue(impl.addSyncWorknet(sync(0, "10.0.3.2", 9021)));
		List<SyncWorknet> all = impl.getSyncWorknets();
		assertEquals(2, all.size());
		assertEquals("10.0.3.2", all.get(1).getSyncIp());

		int id = all.get(0).getId();
		assertTrue(impl.upSyncWorknet(sync(id, "10.0.3.9", 9030)));
		assertEquals("10.0.3.9", impl.getSyncWorknet(id).getSyncIp());
		assertEquals(9030, impl.getSyncWorknet(id).getSyncPort());

		assertTrue(impl.delSyncWorknet(id));
		assertEquals(1, impl.getSyncWorknets().size());
		// After the first entry is deleted, the remaining one is the second added, port 9021.
		assertEquals(9021, impl.getSyncWorknets().get(0).getSyncPort());
	}
}
