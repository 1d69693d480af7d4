/*
 * Describes one points record: an id, the time it was triggered, the points amount and an action
 * string, all as text. It does not extend BaseBean, so it is not Serializable.
 */
package com.android.quickrun.model;

public class IntegrationList {
	private String id;
	private String triggertime;// 创建时间
	/**
	 * Kept as a string, so any arithmetic on the points needs parsing first.
	 */
	private String integration;// 积分
	private String action;// 操作字符串

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTriggertime() {
		return triggertime;
	}

	public void setTriggertime(String triggertime) {
		this.triggertime = triggertime;
	}

	public String getIntegration() {
		return integration;
	}

	public void setIntegration(String integration) {
		this.integration = integration;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

}
