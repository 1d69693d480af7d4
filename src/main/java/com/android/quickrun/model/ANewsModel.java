/*
 * Plain holder for one news entry. Every field is a string, the counts included, so server values
 * are stored exactly as given and nothing is validated or converted.
 */
package com.android.quickrun.model;

public class ANewsModel {
	private String id;
	/**
	 * The counts are text; callers must parse them before doing arithmetic.
	 */
	private String commentCount;
	private String content;
	private String imgUrl;
	private String niceCount;
	private String readCount;
	/**
	 * status has a setter and no getter in this class.
	 */
	private String status;
	private String title;
	private String type; // 1..4, 决定角标图标 (1戏说 2曝光 3呼号)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getNiceCount() {
		return niceCount;
	}

	public void setNiceCount(String niceCount) {
		this.niceCount = niceCount;
	}

	public String getReadCount() {
		return readCount;
	}

	public void setReadCount(String readCount) {
		this.readCount = readCount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
