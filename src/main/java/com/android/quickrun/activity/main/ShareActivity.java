/*
 * A share sheet opened with a news item's id, title and content in its Intent. Tapping WeChat or
 * Moments sends that item as a webpage link through the WeChat SDK, and every click, including one
 * on the backdrop, closes the sheet. Other screens call the static share method to send any link.
 */
package com.android.quickrun.activity.main;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.service.Constants;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrunss.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

public class ShareActivity extends BaseAcitivty {

	private RelativeLayout shareLayout;
	private LinearLayout wechat;
	private LinearLayout wechatcicle;

	@Override
	public int getContentView() {
		return R.layout.share_layout;
	}

	@Override
	protected void initViews() {
		shareLayout = getView(R.id.share_layout);
		wechat = getView(R.id.wechat);
		wechatcicle = getView(R.id.wechatcicle);
	}

	@Override
	protected void initListener() {
		// The backdrop has no case of its own; its click only reaches finish(), which dismisses
		// the sheet.
		shareLayout.setOnClickListener(this);
		wechat.setOnClickListener(this);
		wechatcicle.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.wechat:
			shareNews(SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.wechatcicle:
			shareNews(SendMessageToWX.Req.WXSceneTimeline);
			break;
		}
		// Runs after every click, whether or not a share was sent.
		finish();
	}

	private void shareNews(int scene) {
		// Plain string concatenation, so a missing id extra ends up in the URL as "id=null".
		share(this, Urls.SERVER + "queryNewsInfo.do?id=" + getIntent().getStringExtra("id"),
				getIntent().getStringExtra("title"), getIntent().getStringExtra("content"), scene);
	}

	/**
	 * 分享网页到微信好友(WXSceneSession)或朋友圈(WXSceneTimeline)
	 */
	public static void share(Context context, String url, String title, String description, int scene) {
		// A new API object is created and registered with the app id on every call, before
		// sending.
		IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = scene;
		// Any false return from sendReq shows this same message.
		if (!api.sendReq(req)) {
			ToastUntil.show(context, "分享失败，请先安装微信");
		}
	}
}
