/*
 * Lighter coupon record with id, validity start and end, face value and balance, all strings. It
 * does not extend BaseBean.
 */
package com.android.quickrun.model;

public class Coupons {
	private String id;
	private String endTime;
	private String balance;
	private String startTime;
	private String coupons;

	public void setId(String id) {
		this.id = id;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

}
