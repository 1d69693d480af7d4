/*
 * Icon and label pair for one payment row; PreparePayActivity replaces a row instead of changing
 * it.
 */
package com.android.quickrun.model;

public class PayMethod {
	private int icon; // 图标的drawable id
	private String name; // "余额不足"时该项不可选

	public PayMethod(int icon, String name) {
		this.icon = icon;
		this.name = name;
	}

	public int getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

}
