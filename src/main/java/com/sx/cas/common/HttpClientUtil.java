/*
 * Posts a form over HTTP and returns the reply as text. Keys and values are URL-encoded with the
 * given charset, joined with & into the request body, and the reply is decoded with the same
 * charset line by line.
 */
package com.sx.cas.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP请求工具类
 *
 */
public class HttpClientUtil {
	
	/**
	 * post提交表单，表单与应答都按charset编码，返回应答内容<br>
	 * pretty为false时去掉应答的换行，HTTP请求失败时抛出异常
	 */
	public static String doPost(String url, Map params, String charset, boolean pretty) throws Exception {
		StringBuffer form = new StringBuffer();
		// Each key and value is cast to String, so a map holding other types fails here.
		for(Object key : params.keySet())
			form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode((String)key, charset)).append("=").append(URLEncoder.encode((String)params.get(key), charset));
		URLConnection conn = new URL(url).openConnection();
		// Enabling output makes an HTTP connection send POST instead of GET.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		conn.getOutputStream().write(form.toString().getBytes(charset));
		// Opening the input stream completes the request; for HTTP an error status surfaces here
		// as an IOException.
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));
		StringBuffer sb = new StringBuffer();
		String line;
		while((line = in.readLine()) != null)
			sb.append(line).append(pretty ? "\n" : "");
		in.close();
		return sb.toString();
	}
}
