package com.sx.cas.common;

/**
 * 参数类
 * 
 *
 */
public class ParaCommmon {
	
	//单位信息校验
	public static final String CHECK_URL = "https://www.bjrbj.gov.cn/unitplatform/shakehands/json.ht";
	
	//单位中心页面url
	public static final String UNIT_CENTER = "http://www.bjrbj.gov.cn/unitplatform/main.ht";
	
	
}
