package com.android.quickrun.service;

/**
 * 公用常量类
 */
public class Constants {
	
	/** API密钥，在商户平台设置 */
	public static final String API_KEY = "YOUR_API_KEY";
	/** 微信开放平台申请到的app_id */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/** 商户号 */
	public static final String MCH_ID = "YOUR_MCH_ID";
	
}
