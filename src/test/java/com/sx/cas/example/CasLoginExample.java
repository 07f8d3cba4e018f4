/*
 * Runs one login from the command line by faking a servlet request whose parameters a and b are
 * the first two arguments, then prints the result map, or the message of a parameter error.
 */
package com.sx.cas.example;

import com.sx.cas.common.ParaCommmon;
import com.sx.cas.exception.CasParaException;
import com.sx.cas.service.CasLoginService;

import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 调用示例，充当Web容器：参数 a b [url]
 *
 */
public class CasLoginExample {
	
	public static void main(String[] args) throws Exception {
		HttpServletRequest request = request(args[0], args[1]);
		try{
			// A third argument chooses the server URL, otherwise the service's default is used;
			// GBK is the charset.
			Map m = args.length > 2 ? CasLoginService.casLoginCompy(request, args[2], "GBK") : CasLoginService.casLoginCompy(request, "GBK");
			System.out.println(m);
			// A map without errorCode counts as a successful login.
			if(!m.containsKey("errorCode"))
				System.out.println(ParaCommmon.UNIT_CENTER);
		}catch(CasParaException e){
			System.out.println(e.getMessage());
		}
	}
	
	public static HttpServletRequest request(String a, String b) {
		// The proxy answers each call by its first argument: "a" gives a, "b" gives b, anything
		// else gives null.
		return (HttpServletRequest)Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(), new Class[]{HttpServletRequest.class},
				(proxy, method, params) -> "a".equals(params[0]) ? a : "b".equals(params[0]) ? b : null);
	}
}
