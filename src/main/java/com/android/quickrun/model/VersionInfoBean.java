/*
 * Holds version-update information as strings: an update flag, a forced-update flag, the install
 * package address and the newest version number.
 */
package com.android.quickrun.model;

/** 版本信息  **/
public class VersionInfoBean extends BaseBean {

	/**
	 * These fields are public as well as exposed through accessors, so code can read or write them
	 * directly.
	 */
	public String androidupdates;// 版本更新标志
	public String androidforce;// 是否强制更新
	public String androidlink;// 安装包的地址
	public String appversion;// 最新版本号

	
	public String getAndroidupdates() {
		return androidupdates;
	}

	public void setAndroidupdates(String androidupdates) {
		this.androidupdates = androidupdates;
	}

	public String getAndroidforce() {
		return androidforce;
	}

	public void setAndroidforce(String androidforce) {
		this.androidforce = androidforce;
	}

	public String getAndroidlink() {
		return androidlink;
	}

	public void setAndroidlink(String androidlink) {
		this.androidlink = androidlink;
	}

	public String getAppversion() {
		return appversion;
	}

	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

}
