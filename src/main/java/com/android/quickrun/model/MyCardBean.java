/*
 * Bank card as filled from a reply: holder name, city, bank, number and id, all strings with
 * setters only.
 */
package com.android.quickrun.model;

public class MyCardBean {
	private String userName; // 开户名
	private String cardCity;
	private String cardBank;
	private String cardNumer;
	private String id;

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCardCity(String cardCity) {
		this.cardCity = cardCity;
	}

	public void setCardBank(String cardBank) {
		this.cardBank = cardBank;
	}

	public void setCardNumer(String cardNumer) {
		this.cardNumer = cardNumer;
	}

	public void setId(String id) {
		this.id = id;
	}

}
