/*
 * One vehicle and its driver, serializable through BaseBean. It holds the car image, rating,
 * distance, driver id and name, plate, contact phone, coordinates, model, state and id, plus an
 * ischeck flag that starts false. Numbers and coordinates are all kept as text.
 */
package com.android.quickrun.model;

public class CarList extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String carImg;
	private String assessTimes; // 评分
	private String distance;
	private String driverId;
	private String driverName;
	private String plateNum;
	private String withCarTel;
	/**
	 * Latitude and longitude are strings, so map code must parse them before numeric use.
	 */
	private String latitude;
	private String longitude;
	private String models; // 车型, 从1起, 对应MyApplication.carArr
	private String state; // 1回程 2营运 3停运
	private String id;
	/**
	 * Default false; only setIscheck changes it.
	 */
	private boolean ischeck; // 列表里是否选中

	public String getCarImg() {
		return carImg;
	}

	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	public String getAssessTimes() {
		return assessTimes;
	}

	public void setAssessTimes(String assessTimes) {
		this.assessTimes = assessTimes;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDriverId() {
		return driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getPlateNum() {
		return plateNum;
	}

	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	public String getWithCarTel() {
		return withCarTel;
	}

	public void setWithCarTel(String withCarTel) {
		this.withCarTel = withCarTel;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getModels() {
		return models;
	}

	public void setModels(String models) {
		this.models = models;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setId(String id) {
		this.id = id;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

}
