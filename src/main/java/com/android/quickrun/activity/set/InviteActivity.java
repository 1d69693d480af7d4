/*
 * Shows the invite code saved under "invitecode" and shares an invite link that carries it to a
 * WeChat chat or to Moments through ShareActivity.share.
 */
package com.android.quickrun.activity.set;

import android.view.View;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.activity.main.ShareActivity;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

public class InviteActivity extends BaseAcitivty {

	private TextView invitecode;
	private TextView wechat;
	private TextView wechatFriend;
	private String code;

	@Override
	public int getContentView() {
		return R.layout.inviteactivity;
	}

	@Override
	protected void initViews() {
		invitecode = getView(R.id.invitecode);
		wechat = getView(R.id.wechat_new);
		wechatFriend = getView(R.id.wechat_friend_new);
	}

	@Override
	protected void initListener() {
		wechat.setOnClickListener(this);
		wechatFriend.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitle = "邀请朋友";
		// When nothing is saved the default is "", and the link and message then carry an empty
		// code.
		code = Utils.obtainData(this, "invitecode", "", "account");
		invitecode.setText(code);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.wechat_new:
			invite(SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.wechat_friend_new:
			invite(SendMessageToWX.Req.WXSceneTimeline);
			break;
		}
	}

	private void invite(int scene) {
		// Example: code "ABC123" gives a URL ending in "invite.do?invitecode=ABC123", with that
		// code in the description as well.
		ShareActivity.share(this, Urls.SERVER + "invite.do?invitecode=" + code, "邀请您使用" + getString(R.string.app_name),
				"注册时填写我的邀请码 " + code, scene);
	}
}
