/*
 * One evaluation of a driver: remark, evaluation text, satisfaction and phone number, all strings,
 * serializable through BaseBean.
 */
package com.android.quickrun.model;

public class DriverConmmentBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String remark;
	private String mark; // 评价内容
	private String satisfaction; // 满意度
	private String phonenum;

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getSatisfaction() {
		return satisfaction;
	}

	public void setSatisfaction(String satisfaction) {
		this.satisfaction = satisfaction;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

}
