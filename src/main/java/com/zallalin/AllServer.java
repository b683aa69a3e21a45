/*
 * Exposes a SOAP RPC web service. Each operation checks the caller's token against a shared value
 * and then delegates to an implementation object that reads or updates app, incept, local, stream,
 * TV, matrix or database settings. A mismatched token gets a neutral result instead: null from
 * getters, false from boolean updates, -1 from validateDBConnCenterId, and no action from void
 * operations. checkWSUser is the only operation that skips the token check.
 */
package com.zallalin;

import com.welmefen.AppServerImpl;
import com.welmefen.DBHandler;
import com.welmefen.HikmatrixImpl;
import com.welmefen.HikmatrixIpImpl;
import com.welmefen.InceptServerImpl;
import com.welmefen.LocalServerImpl;
import com.welmefen.NewAddImpl;
import com.welmefen.StreamFowardImpl;
import com.welmefen.TVConfigImpl;
import com.pojo.AppServer;
import com.pojo.Hikmatrix;
import com.pojo.HikmatrixIp;
import com.pojo.Hikmatrixs;
import com.pojo.InceptServer;
import com.pojo.LocalServer;
import com.pojo.StreamFoward;
import com.pojo.TVConfig;
import com.pojo.TranProtocol;

import javax.jws.Oneway;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(targetNamespace = "http://service.com/", serviceName = "AllService", name = "AllServer")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public class AllServer
{
	/**
	 * Each handle is fetched once per AllServer instance through its class's static accessor, and
	 * every operation below delegates to one of them.
	 */
	AppServerImpl app = AppServerImpl.getAppServerInstance();
	InceptServerImpl incept = InceptServerImpl.getInceptInstance();
	LocalServerImpl local = LocalServerImpl.getLocalInstance();
	StreamFowardImpl stream = StreamFowardImpl.getStreamInstance();
	NewAddImpl newImpl = NewAddImpl.getNewAddInstance();
	TVConfigImpl tvcImpl = TVConfigImpl.getTvInstance();
	DBHandler dbhandler = DBHandler.getDBHandlerInstance();
	HikmatrixImpl hik = HikmatrixImpl.getHikmatrixImplInstance();
	HikmatrixIpImpl hikIp = HikmatrixIpImpl.getHikIpInstance();

	/**
	 * Read once when the instance is built, so later environment changes are not seen. If
	 * NETSERVICE_TOKEN is unset, the default literal becomes the token every call must match.
	 */
	String pwd = System.getenv().getOrDefault("NETSERVICE_TOKEN", "PLACEHOLDER_PASSWORD");

	public AppServer getAppServer(String token)
	{
		if (validateStr(token))
		{
			return app.getAppServer();
		}
		return null;
	}

	public boolean upAppServer(AppServer appServer, String token)
	{
		if (validateStr(token))
		{
			return app.updateAppServer(appServer);
		}
		return false;
	}

	public InceptServer getInceptServer(String token)
	{
		if (validateStr(token))
		{
			return incept.getInceptServer();
		}
		return null;
	}

	public boolean upInceptServer(InceptServer inceptServer, String token)
	{
		if (validateStr(token))
		{
			return incept.updateInceptServer(inceptServer);
		}
		return false;
	}

	public LocalServer getLocalServer(String token)
	{
		if (validateStr(token))
		{
			return local.getLocalServer();
		}
		return null;
	}

	/**
	 * As a one-way SOAP operation, the client gets no response, so it cannot learn whether the
	 * token matched or the update ran.
	 */
	@Oneway
	public void upLocalServer(LocalServer localServer, String token)
	{
		if (validateStr(token))
			local.updateLocalServer(localServer);
	}
	
	/**
	 * Runs the app update first and the local update second, both with the same token. The boolean
	 * from upAppServer is discarded, so the local update still runs when the app update returns
	 * false. The parameters shadow the fields local and app, but the called methods use the
	 * fields, so each object reaches its own implementation.
	 */
	public void upLocalAndAppServer(LocalServer local,AppServer app,String token){
		upAppServer(app, token);
		upLocalServer(local, token);
	}

	public StreamFoward getStreamFoward(String token)
	{
		if (validateStr(token))
		{
			return stream.getStreamFoward();
		}
		return null;
	}

	public boolean upStreamFoward(StreamFoward streamFoward, String token)
	{
		if (validateStr(token))
		{
			return stream.updateStreamFoward(streamFoward);
		}
		return false;
	}

	/**
	 * Returns nothing in either case, so a caller cannot tell a rejected token from a completed
	 * shutdown.
	 */
	public void shutDevice(String token)
	{
		if (validateStr(token))
		{
			newImpl.shutDevice();
		}
	}

	public boolean upTransport(TranProtocol tran, String token)
	{
		if (validateStr(token))
			return newImpl.upTransport(tran);
		return false;
	}

	public TranProtocol getTranProTocol(String token)
	{
		if (validateStr(token))
			return newImpl.getTranProTocol();
		return null;
	}

	public TVConfig getTVConfig(String token)
	{
		if (validateStr(token))
			return tvcImpl.getTVConfig();
		return null;
	}

	public boolean upTVConfig(TVConfig tvc, String token)
	{
		if (validateStr(token))
			return tvcImpl.setTVConfig(tvc);
		return false;
	}

	public boolean deviceReflush(String token)
	{
		if (validateStr(token))
			return newImpl.deviceReflush();
		return false;
	}

	public Hikmatrixs getHikmatrixs(String token)
	{
		if (validateStr(token))
			return hik.getHikmatrix();
		return null;
	}

	public boolean addHikmatrix(Hikmatrix h, String token)
	{
		if (validateStr(token))
			return hik.addHikmatrix(h);
		return false;
	}
	
	/**
	 * Passes the whole list wrapper through in one call, unlike addHikmatrix, which takes a single
	 * entry.
	 */
	public boolean updateHikmatrix(Hikmatrixs list,String token){
		
		if (validateStr(token))
			return hik.updateHikmatrix(list);
		return false;
	}

	public HikmatrixIp getHikmatrixIp(String token)
	{
		if (validateStr(token))
			return hikIp.getHikmatrixIP();
		return null;
	}

	public boolean updateHikmatrixIp(HikmatrixIp hikip, String token)
	{
		if (validateStr(token))
			return hikIp.updateHikmatrixIp(hikip);
		return false;
	}

	public boolean initDB(String token)
	{
		if (validateStr(token))
		{
			return dbhandler.initDB();
		}
		return false;
	}

	public boolean updateCenterIDProc(String token)
	{
		if (validateStr(token))
		{
			return dbhandler.updateCenterIDProc();
		}
		return false;
	}

	/**
	 * A mismatched token yields -1 in place of the int that dbhandler would return.
	 */
	public int validateDBConnCenterId(String token)
	{
		if (validateStr(token))
		{
			return dbhandler.validateDBConnCenterId();
		}
		return -1;
	}

	public boolean initGobalDB(String token)
	{
		if (validateStr(token))
		{
			return dbhandler.initGobalDB();
		}
		return false;
	}

	/**
	 * Returns null for a mismatched token; otherwise it returns newImpl's array as it stands.
	 */
	public String[] getStreamIPMaps(String token)
	{
		if (validateStr(token))
		{
			return newImpl.getStreamIPMaps();
		}
		return null;
	}

	public boolean upStreamIPMaps(String[] maps, String token)
	{
		if (validateStr(token))
		{
			return newImpl.upStreamIPMaps(maps);
		}
		return false;
	}

	/**
	 * This operation has no token check. The user and password go straight to newImpl, and its
	 * String result is returned unchanged.
	 */
	public String checkWSUser(String user, String password)
	{
		return newImpl.checkWSUser(user, password);
	}

	/**
	 * Calls equals on the argument, so a null token throws NullPointerException instead of
	 * returning false. Only an exact, case-sensitive match with pwd returns true.
	 */
	private boolean validateStr(String token)
	{
		if (token.equals(pwd))
		{
			return true;
		}
		return false;
	}
}
