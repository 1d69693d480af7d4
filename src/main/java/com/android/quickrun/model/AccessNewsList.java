/*
 * Holds one comment on a news item: its text, author, creation time, like count and author image,
 * plus the comment's own id and the id of the news item it belongs to. All fields are strings with
 * no checks.
 */
package com.android.quickrun.model;

public class AccessNewsList {
	private String content;
	private String createTime;
	private String createUser;
	/**
	 * Links the comment to its news item; only a setter exists here.
	 */
	private String newsId;
	private String niceCount;
	private String userImg;
	private String id;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNiceCount() {
		return niceCount;
	}

	public void setNiceCount(String niceCount) {
		this.niceCount = niceCount;
	}

	public String getUserImg() {
		return userImg;
	}

	public void setUserImg(String userImg) {
		this.userImg = userImg;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
