/*
 * Fixed icon and label pair for one row of a settings list.
 */
package com.android.quickrun.model;

public class Setting {
	private int icon; // 图标的drawable id
	private String name;

	public Setting(int icon, String name) {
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
