/*
 * Holds one dictionary entry describing a goods type: an id, a dictionary id, a key, a value and a
 * remark, all as strings. Extending BaseBean makes instances serializable.
 */
package com.android.quickrun.model;

public class GoodTypes extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String dictionaryid; // 字典ID
	/**
	 * Kept apart from dictionaryid. The class stores both identifiers and does not relate them to
	 * each other.
	 */
	private String id;
	private String dictionarykey;
	private String dictionaryvalue;
	private String remark;

	public String getDictionaryid() {
		return dictionaryid;
	}

	public void setDictionaryid(String dictionaryid) {
		this.dictionaryid = dictionaryid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDictionarykey() {
		return dictionarykey;
	}

	public void setDictionarykey(String dictionarykey) {
		this.dictionarykey = dictionarykey;
	}

	public String getDictionaryvalue() {
		return dictionaryvalue;
	}

	public void setDictionaryvalue(String dictionaryvalue) {
		this.dictionaryvalue = dictionaryvalue;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
