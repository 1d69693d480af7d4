/*
 * User profile that PersonInfoActivity reads as the "personInfo" extra, which is why it is
 * serializable through BaseBean. That screen reads the username, phone, customerName and custImg
 * fields. custImg is an image name appended to Urls.SERVERIMG.
 */
package com.android.quickrun.model;

public class PersonInfo extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String username;
	private String businessLicenseImg;
	private String custImg;
	private String qq;
	private String phone;
	private String customerName;
	/**
	 * Setter only in this class, as for qq and businessLicenseImg.
	 */
	private String cardNum;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setBusinessLicenseImg(String businessLicenseImg) {
		this.businessLicenseImg = businessLicenseImg;
	}

	public String getCustImg() {
		return custImg;
	}

	public void setCustImg(String custImg) {
		this.custImg = custImg;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

}
