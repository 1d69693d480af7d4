// Stand-in for the WeChat SDK: registration is accepted; WeChat is not installed on this device,
// so no share or payment request is ever sent (nothing is shared, nothing is paid).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean sendReq(BaseReq req) {
				return false;
			}
		};
	}
}
