/*
 * One account record: order id, amount, type, time and buyer email.
 */
package com.android.quickrun.model;

public class RecordBean {
	private int id;
	private String orderId;
	/**
	 * A float, unlike the money fields in the other models here, which are kept as text.
	 */
	private float amount;
	private String type;
	private String operateTime;
	private String buyerEmail;

	public void setId(int id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public void setBuyerEmail(String buyerEmail) {
		this.buyerEmail = buyerEmail;
	}

}
