// Stand-in for the WeChat SDK: the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Hands a share or a payment to WeChat; false when it was not sent. */
	boolean sendReq(BaseReq req);
}
