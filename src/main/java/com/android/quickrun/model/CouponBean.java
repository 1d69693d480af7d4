/*
 * One coupon, serializable through BaseBean, so it can travel as an Intent extra.
 * PreparePayActivity reads getId and getCoupons from it and subtracts the coupons value from the
 * order price.
 */
package com.android.quickrun.model;

public class CouponBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String id;
	private String userid;
	private String startTime;
	private String endTime;
	private String coupons; // 面值
	private String remark;
	/**
	 * balance is separate from the coupons face value and is stored as text.
	 */
	private String balance;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getCoupons() {
		return coupons;
	}

	public void setCoupons(String coupons) {
		this.coupons = coupons;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
