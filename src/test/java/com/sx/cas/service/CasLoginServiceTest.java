/*
 * Tests CasLoginService against a local HTTP server started fresh for each test. The handler
 * stores the raw posted body in posted and replies with answer encoded as GBK, so each test sets
 * answer before calling and then checks posted and the returned map.
 */
package com.sx.cas.service;

import static com.sx.cas.example.CasLoginExample.request;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import com.sx.cas.exception.CasParaException;

import java.net.*;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.junit.*;

public class CasLoginServiceTest {
	
	HttpServer server;
	String url, answer = "", posted, requestLine;
	
	@Before
	public void start() throws Exception {
		// Port 0 takes any free port; the real one is read back into url after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The \A delimiter makes the whole body one token.
			posted = new Scanner(ex.getRequestBody(), "ISO-8859-1").useDelimiter("\\A").next();
			// A length of 0 sends the reply chunked, so its size need not be known in advance.
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(answer.getBytes("GBK"));
			ex.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
	}
	
	@After
	public void stop() {
		server.stop(0);
	}
	
	@Test
	public void unitLogin() throws Exception {
		answer = "{\"DWID\":1001,\"DWMC\":\"北京测试单位\"}";
		// The charset is null here, yet the body is decoded as GBK below, so null is expected to
		// fall back to GBK.
		Map m = CasLoginService.casLoginCompy(request("u1", "密码"), url, null);
		assertEquals("a=u1&b=密码", URLDecoder.decode(posted, "GBK"));
		// The numeric DWID 1001 in the reply is expected back as the string "1001".
		assertEquals("1001", m.get("DWID"));
		assertEquals("北京测试单位", m.get("DWMC"));
	}
	
	@Test
	public void errorAnswers() throws Exception {
		String[] answers = {"ERR01", "ERR02", "ERR03", ""};
		for(int i = 0; i < answers.length; i++){
			answer = answers[i];
			// The first three codes should pass through unchanged, while the empty reply should
			// become ERR99.
			assertEquals(i < 3 ? answer : "ERR99", CasLoginService.casLoginCompy(request("u1", "p1"), url, "GBK").get("errorCode"));
		}
	}
	
	@Test
	public void emptyParameters() throws Exception {
		String[][] cases = {{"", "p1"}, {"u1", null}};
		for(int i = 0; i < cases.length; i++){
			try{
				CasLoginService.casLoginCompy(request(cases[i][0], cases[i][1]), url, "GBK");
				fail();
			}catch(CasParaException e){
				// posted is still null only if the service rejected the blank a or null b before
				// sending anything.
				assertNull(posted);
			}
		}
	}
	
	@Test
	public void defaultUrl() throws Exception {
		// The HTTPS proxy is pointed at a local socket that reads just the CONNECT line, so the
		// default URL can be checked without leaving the machine; the saved properties are
		// restored in finally.
		Properties saved = (Properties)System.getProperties().clone();
		ServerSocket proxy = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + proxy.getLocalPort());
		new Thread(() -> {
			try(Socket s = proxy.accept()){
				requestLine = new Scanner(s.getInputStream()).nextLine();
			}catch(Exception e){
			}
		}).start();
		try{
			// The call is expected to fail because the fake proxy closes without answering, so its
			// exception is ignored.
			CasLoginService.casLoginCompy(request("u1", "p1"), "GBK");
		}catch(Exception e){
		}finally{
			System.setProperties(saved);
			proxy.close();
		}
		assertEquals("CONNECT www.bjrbj.gov.cn:443 HTTP/1.1", requestLine);
	}
}
