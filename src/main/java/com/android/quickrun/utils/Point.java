/*
 * Holds a longitude/latitude pair; the constructor takes longitude first, and only latitude can be
 * changed later.
 */
package com.android.quickrun.utils;

/**
 * 经纬度点
 */
public class Point {

	private double lon;	// 经度

	private double lat;	// 纬度

	public Point(double lon, double lat) {
		this.lon = lon;
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}
}
