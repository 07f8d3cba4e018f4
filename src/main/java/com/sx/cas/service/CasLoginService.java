/*
 * Checks a unit login by reading parameters a and b from the servlet request, posting them to a
 * check endpoint and turning the text reply into a Map. An empty reply or one of the codes ERR01
 * to ERR03 becomes a single errorCode entry, and any other reply is parsed as JSON. The
 * two-argument overload uses the default check URL from ParaCommmon.
 */
package com.sx.cas.service;

import com.sx.cas.common.HttpClientUtil;
import com.sx.cas.common.ParaCommmon;
import com.sx.cas.exception.CasParaException;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONObject;

/**
 * 校验登录业务类
 *
 */
public class CasLoginService {
	
	/**
	 * 用户单位登录
	 * @param request 请求
	 * @param url
	 * @param charset 内容编码
	 * @return Map <br>
	 * 			1. 成功：接口返回的Json转换成的Map（DWID为整数时转为字符串）<br>
	 * 			2. 失败：
	 * 			{"errorCode":"ERR0*"}，接口返回内容为空时为{"errorCode":"ERR99"} <br>
	 * 
	 * @exception CasParaException Cas单点登录请求参数不正确时抛出的异常。
	 * @exception Exception HTTP请求异常。
	 */
	public static Map casLoginCompy(HttpServletRequest request,String url,String charset) throws CasParaException,Exception{	
		//入参
		String a = request.getParameter("a");
		// a is checked before b, so when both are missing the exception names a.
		if(strIsEmpty(a)){
			//参数a为空
			throw new CasParaException("Parameter \"a\" is empty ");
		}
		String b = request.getParameter("b");
		if(strIsEmpty(b)){
			//参数b为空
			throw new CasParaException("Parameter \"b\" is empty ");
		}
		// Only a and b are forwarded to the endpoint; other request parameters are not sent.
		Map paraMap = new HashMap();
		paraMap.put("a", a);
		paraMap.put("b", b);
		
		//校验接口返回成功信息
		String mess = post(url,paraMap,charset);
		//为空、返回错误信息 不转换 直接返回
		if(strIsEmpty(mess)){
			Map m = new HashMap();
			//接口返回内容为空
			m.put("errorCode", "ERR99");
			return m;
		}else{
			// Only these three exact strings are treated as error codes; any other non-empty reply
			// goes to the JSON parser.
			if("ERR01".equals(mess) || "ERR02".equals(mess) || "ERR03".equals(mess)){
				Map m = new HashMap();
				m.put("errorCode", mess);
				return m;
			}else{
				//将Json 转换为Map
				JSONObject object = JSONObject.fromObject(mess);
				Map m = (Map)JSONObject.toBean(object, Map.class);
				Object dwid = m.get("DWID");
				if(dwid != null){
					// The Integer class is looked up once and kept in the static integerClass
					// field for later calls.
					Class d = integerClass;
					if(d == null){
						try{
							d = Class.forName("java.lang.Integer");
						}catch(ClassNotFoundException cnf){
							throw new NoClassDefFoundError(cnf.getMessage());
						}
						integerClass = d;
					}
					// Only an Integer DWID is converted, e.g. 12345 becomes "12345"; a value of
					// any other type is left unchanged.
					if(d.equals(dwid.getClass()))
						m.put("DWID", dwid.toString());	
				}
				return m;
			}
		}
	}
	
	/**
	 * 统一身份认证接口登录验证,返回Map<br>
	 * 使用默认的单位信息校验URL
	 * @param request
	 * @param charset 内容编码
	 * @return
	 * @throws CasParaException
	 */
	public static Map casLoginCompy(HttpServletRequest request,String charset) throws CasParaException,Exception{
		return casLoginCompy(request,ParaCommmon.CHECK_URL,charset);
	}
	
	/**
	 * post提交HTTP请求，未传入编码时默认编码GBK<br>
	 */
	private static String post(String url, Map params,String charset) throws Exception {
		return HttpClientUtil.doPost(url, params, (charset==null||"".equals(charset))?"GBK":charset, false);
	}
	
	/**
	 * 判断字符串是否为空
	 * @param str
	 * @return
	 */
	private static boolean strIsEmpty(String str){
		if(str == null || "".equals(str))
			return true;
		return false;
	}
	
	/**
	 * Lazily filled cache of the Integer class used by casLoginCompy; it starts as null.
	 */
	static Class integerClass;
}
