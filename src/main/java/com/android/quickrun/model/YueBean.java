/*
 * Describes one balance record: an amount, a coupons amount, an operation time, a type and a
 * typeJINE string, all kept as text. It is a plain class and not Serializable.
 */
package com.android.quickrun.model;

public class YueBean {
	private String amount;
	private String couponsAmount;
	private String operateTime;
	private String type;
	/**
	 * Stored separately from type. The class does not derive either value from the other.
	 */
	private String typeJINE;

	public String getTypeJINE() {
		return typeJINE;
	}

	public void setTypeJINE(String typeJINE) {
		this.typeJINE = typeJINE;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getCouponsAmount() {
		return couponsAmount;
	}

	public void setCouponsAmount(String couponsAmount) {
		this.couponsAmount = couponsAmount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
