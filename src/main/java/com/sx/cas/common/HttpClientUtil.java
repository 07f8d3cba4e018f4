package com.sx.cas.common;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

/**
 * HTTP请求工具类
 *
 */
public class HttpClientUtil {
	
	/**
	 * post提交表单，返回应答内容
	 * @param url 请求地址
	 * @param params 表单参数
	 * @param charset 编码
	 * @param pretty 是否保留应答的换行
	 * @return 应答内容
	 * @throws Exception HTTP请求异常
	 */
	public static String doPost(String url, Map params, String charset, boolean pretty) throws Exception {
		StringBuffer form = new StringBuffer();
		for(Iterator it = params.entrySet().iterator(); it.hasNext();){
			Map.Entry e = (Map.Entry)it.next();
			if(form.length() > 0)
				form.append("&");
			form.append(URLEncoder.encode((String)e.getKey(), charset)).append("=").append(URLEncoder.encode((String)e.getValue(), charset));
		}
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes(charset));
		out.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), charset));
		StringBuffer sb = new StringBuffer();
		String line;
		while((line = in.readLine()) != null)
			sb.append(line).append(pretty ? "\n" : "");
		in.close();
		return sb.toString();
	}
}
