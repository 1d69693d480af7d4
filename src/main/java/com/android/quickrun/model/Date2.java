/*
 * Month and day as two strings, readable through getters only.
 */
package com.android.quickrun.model;

public class Date2 {
	private String month; // 两位, 如"08"
	private String date; // 两位, 如"05"

	public String getMonth() {
		return month;
	}

	public String getDate() {
		return date;
	}

}
