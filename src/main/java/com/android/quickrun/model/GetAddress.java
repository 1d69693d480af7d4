/*
 * One saved delivery address: the combined region-and-detail text, consignee name and phone, and
 * the address id. All fields are strings, and the class is serializable through BaseBean, so an
 * instance can travel in an Intent extra.
 */
package com.android.quickrun.model;

public class GetAddress extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String addressName; // "省市区-详细地址"
	private String consigneeTel;
	private String consignee;
	private String addressId;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getConsigneeTel() {
		return consigneeTel;
	}

	public void setConsigneeTel(String consigneeTel) {
		this.consigneeTel = consigneeTel;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

}
