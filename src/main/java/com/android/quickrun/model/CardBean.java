/*
 * Bank card record with an int id and text fields for the bank, branch city, account holder, card
 * number, main-card marker and owner id. It does not extend BaseBean.
 */
package com.android.quickrun.model;

public class CardBean {
	private int id;
	private String bank;
	private String bankcity;
	private String bankname; // 开户名
	private String banknum;
	/**
	 * The main-card marker is a string, not a boolean.
	 */
	private String ismaincard;
	private String userid;

	public void setId(int id) {
		this.id = id;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public void setBankcity(String bankcity) {
		this.bankcity = bankcity;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public String getBanknum() {
		return banknum;
	}

	public void setBanknum(String banknum) {
		this.banknum = banknum;
	}

	public void setIsmaincard(String ismaincard) {
		this.ismaincard = ismaincard;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
