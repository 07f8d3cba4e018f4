// 单位信息校验服务器的简单替身，不是真实的服务器：java stubs/CheckServer.java [端口]
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.util.*;

public class CheckServer {
	
	public static void main(String[] args) throws Exception {
		Properties units = new Properties();
		units.load(new InputStreamReader(new FileInputStream("stubs/units.properties"), "UTF-8"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080), 0);
		server.createContext("/unitplatform/shakehands/json.ht", ex -> {
			String type = "" + ex.getRequestHeaders().getFirst("Content-Type");
			String charset = type.contains("charset=") ? type.replaceAll(".*charset=", "") : "GBK";
			Properties form = new Properties();
			form.load(new StringReader(new Scanner(ex.getRequestBody(), "ISO-8859-1").useDelimiter("\\A").next().replace('&', '\n')));
			String a = URLDecoder.decode(form.getProperty("a"), charset), b = URLDecoder.decode(form.getProperty("b"), charset);
			String[] account = units.getProperty(a, "").split(" ", 2);
			String reply = !units.containsKey(a) ? "ERR01" : !account[0].equals(b) ? "ERR02" : account.length > 1 ? account[1] : "";
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(reply.getBytes(charset));
			ex.close();
		});
		server.start();
	}
}
