package com.android.quickrun.utils;

/**
 * 经纬度范围
 */
public class Range {

	public double maxLat;	// 最大纬度
	
	public double minLat;	// 最小纬度
	
	public double maxLon;	// 最大经度
	
	public double minLon;	// 最小经度
	
}
