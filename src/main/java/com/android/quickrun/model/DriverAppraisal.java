/*
 * Holds one appraisal of a driver as four strings: a user name, a cell number, the appraisal text
 * and a rating. It does not extend BaseBean, so it is not Serializable.
 */
package com.android.quickrun.model;

public class DriverAppraisal {
	private String mUsername;

	private String mCellnumber;

	private String mAppraisalText;

	/**
	 * The rating is kept as text, so a caller must parse it before treating it as a number.
	 */
	private String mRating;

	public DriverAppraisal() {
	}

	/**
	 * Sets all four fields at once. The no-argument constructor leaves them all null.
	 */
	public DriverAppraisal(String username, String cellnumber,
			String appraisalText, String rating) {
		mUsername = username;
		mCellnumber = cellnumber;
		mAppraisalText = appraisalText;
		mRating = rating;
	}

	public String getUsername() {
		return mUsername;
	}

	public void setUsername(String username) {
		mUsername = username;
	}

	public String getCellnumber() {
		return mCellnumber;
	}

	public void setCellnumber(String cellnumber) {
		mCellnumber = cellnumber;
	}

	public String getAppraisalText() {
		return mAppraisalText;
	}

	public void setAppraisalText(String appraisalText) {
		mAppraisalText = appraisalText;
	}

	public String getRating() {
		return mRating;
	}

	public void setRating(String rating) {
		mRating = rating;
	}

}
