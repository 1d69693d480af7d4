// Stand-in for the WeChat SDK: what a share shows.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
	public String title;
	public String description;

	/**
	 * The media object is dropped here, while the WeChat SDK keeps it in mediaObject.
	 */
	public WXMediaMessage(WXWebpageObject mediaObject) {
	}
}
