/*
 * Starts the service once for the class, then sends hand-built SOAP requests over HTTP to the
 * local endpoint and checks that getAppServer answers only the configured token. The configuration
 * is reset before startup so that the answer matches the shipped defaults.
 */
package com.zallalin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

public class StartTest {

	@BeforeClass
	public static void start() throws Exception {
		Fxconf.reset();
		Start.main(new String[0]);
	}

	/**
	 * Puts the operation name into the body element and the token into arg0, then posts the
	 * envelope to port 9527.
	 */
	static String call(String operation, String token) throws Exception {
		String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:ser=\"http://service.com/\"><soapenv:Body><ser:" + operation + "><arg0>" + token
				+ "</arg0></ser:" + operation + "></soapenv:Body></soapenv:Envelope>";
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:9527/NetService/gjj").openConnection();
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		try (OutputStream out = http.getOutputStream()) {
			out.write(envelope.getBytes("UTF-8"));
		}
		// For non-200 replies the error stream is read instead, so a refusal is returned as text
		// rather than thrown as an IOException.
		InputStream in = http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1;)
			body.write(b);
		return body.toString("UTF-8");
	}

	@Test
	public void getAppServerOverSoapAnswersOnlyTheToken() throws Exception {
		String answer = call("getAppServer", new AllServer().pwd);
		assertTrue(answer, answer.contains("<ip>127.0.0.1</ip>") && answer.contains("<port>9020</port>"));

		String refused = call("getAppServer", "wrong");
		// A wrong token must not produce an ip element, whatever the rest of the reply contains.
		assertFalse(refused, refused.contains("<ip>"));
	}
}
