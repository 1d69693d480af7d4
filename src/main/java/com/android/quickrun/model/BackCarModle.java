/*
 * Return-trip vehicle offer, serializable through BaseBean, carrying the route, price, time,
 * remark, driver, plate, vehicle model, distance and districts. An ischeck flag sits beside the
 * server fields. Every field except ischeck is a string stored as given.
 */
package com.android.quickrun.model;

public class BackCarModle extends BaseBean {
	/**
	 * Fixed at 1, so an instance written into an Intent extra reads back against this same class
	 * layout.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String stratAddress;
	private String endAddress;
	/**
	 * Text, not a number; callers must parse it before any calculation.
	 */
	private String price;
	private String time;
	private String remark;
	private String driverId;
	private String headurl; // 司机头像文件名
	private String plantnumber; // 车牌号
	private String carmodel; // "1".."6"
	/**
	 * Stored as given; no unit is fixed by this class.
	 */
	private String distance;
	private String startDistric;
	private String endDistric;
	/**
	 * Starts false until setIscheck is called.
	 */
	private boolean ischeck; // 列表里是否选中

	public void setId(String id) {
		this.id = id;
	}

	public void setStratAddress(String stratAddress) {
		this.stratAddress = stratAddress;
	}

	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getPlantnumber() {
		return plantnumber;
	}

	public void setPlantnumber(String plantnumber) {
		this.plantnumber = plantnumber;
	}

	public String getCarmodel() {
		return carmodel;
	}

	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStartDistric() {
		return startDistric;
	}

	public void setStartDistric(String startDistric) {
		this.startDistric = startDistric;
	}

	public String getEndDistric() {
		return endDistric;
	}

	public void setEndDistric(String endDistric) {
		this.endDistric = endDistric;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

}
