/*
 * Carries a driver's details for the driver detail screen: satisfaction, name, delivery count,
 * avatar path, plate number and a list of comment beans. DriverDetailAvtivity receives it from
 * JsonParseUtil.getDriverInfo and reads each field.
 */
package com.android.quickrun.model;

import java.util.List;

public class DriverDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * DriverDetailAvtivity parses this with Double.valueOf. It must hold a number whenever it is
	 * non-empty and not the text "null".
	 */
	private String satisification; // 满意度
	private String userName; // 司机名字
	private String serCount; // 送货次数
	/**
	 * Relative path. The activity prefixes Urls.SERVERIMG to it to build the image URL.
	 */
	private String driverImg;// 头像
	private String plateNum;// 车牌号
	/**
	 * May be null or empty. The activity installs its list adapter only when this list has at
	 * least one entry.
	 */
	private List<DriverConmmentBean> list;

	public String getSatisification() {
		return satisification;
	}

	public void setSatisification(String satisification) {
		this.satisification = satisification;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getSerCount() {
		return serCount;
	}

	public void setSerCount(String serCount) {
		this.serCount = serCount;
	}

	public String getDriverImg() {
		return driverImg;
	}

	public void setDriverImg(String driverImg) {
		this.driverImg = driverImg;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public List<DriverConmmentBean> getList() {
		return list;
	}

	public void setList(List<DriverConmmentBean> list) {
		this.list = list;
	}

}
