/*
 * Shows one news item in a WebView loaded from the server URL plus the "id" extra. The comment and
 * like counts come from intent extras. On open, checkNice asks the server whether the item is
 * already liked; result "1" shows the liked background and disables the like button. Tapping like
 * plays a short "+1" animation and posts clickNice, and result "0" raises the shown count by one.
 * Share forwards id, title, content and image URL to ShareActivity, and the comment area opens
 * NewsAccessListActivity with the id.
 */
package com.android.quickrun.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDetailActivity extends BaseAcitivty {
	private WebView webview;
	private TextView title;
	private ImageView onback;
	/**
	 * The intent's "id" extra is appended in initViews to form the page address.
	 */
	private String url = Urls.SERVER + "queryNewsInfo.do?id=";
	private LinearLayout commentlayout;
	private LinearLayout wechat;
	private LinearLayout wechatcicle;
	private ImageView share_icon;
	/**
	 * title
	 */
	private String titlestr = "";
	/**
	 * content
	 */
	private String contentstr = "";
	/**
	 * image url
	 */
	private String imgurlstr = "";

	private TextView commentcount;

	private TextView icon_1;
	private TextView love_icon;
	private RelativeLayout love_icon_rl;
	private Animation animation;
	@Override
	public int getContentView() {
		return R.layout.newdetailactivity;
	}

	@Override
	protected void initViews() {
		onback = getView(R.id.onback);
		onback.setOnClickListener(this);
		title = getView(R.id.title);
		title.setText("发现");
		webview = getView(R.id.webview);
		// Lets the loaded page run its scripts.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl(url + getIntent().getStringExtra("id"));
		commentcount = getView(R.id.commentcount);
		commentlayout = getView(R.id.commentlayout);
		share_icon = getView(R.id.share_icon);
		love_icon = getView(R.id.love_icon);
		icon_1 = getView(R.id.icon_1);
		love_icon_rl = getView(R.id.love_icon_rl);
	}

	@Override
	protected void initListener() {
		share_icon.setOnClickListener(this);
		love_icon.setOnClickListener(this);
		commentlayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Kept only to be forwarded to ShareActivity when the share icon is tapped.
		titlestr = getIntent().getStringExtra("title");
		contentstr = getIntent().getStringExtra("content");
		imgurlstr = getIntent().getStringExtra("imgurl");
		// Loaded once here and reused by every addone call.
		animation = AnimationUtils.loadAnimation(this, R.anim.nn);
		commentcount.setText(getIntent().getStringExtra("commentcount"));
		love_icon.setText(getIntent().getStringExtra("nicecount"));
		checkNice();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.share_icon:
			Intent intent = new Intent(NewDetailActivity.this, ShareActivity.class);
			intent.putExtra("id",getIntent().getStringExtra("id"));
			intent.putExtra("title", titlestr);
			intent.putExtra("content", contentstr);
			intent.putExtra("imgurl", imgurlstr);
			startActivity(intent);
			break;
		case R.id.commentlayout:
			Intent intent2 = new Intent(NewDetailActivity.this, NewsAccessListActivity.class);
			intent2.putExtra("id",getIntent().getStringExtra("id"));
			startActivity(intent2);
			break;
		case R.id.love_icon:
			clickNice();
			break;
		}
	}
	/**
	 * Likes this news item.
	 */
	public void clickNice() {
		// The animation plays before the request, so it shows even when the like later fails.
		addone();
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(NewDetailActivity.this);
		httppost.post(Urls.clickNice, new RequestParam()
				.clickNice(this, getIntent().getStringExtra("id"))
				.toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					if (jsonobject.getString("result").equals("0")) {
						ToastUntil.show(NewDetailActivity.this, "点赞成功");
						// Assumes the label holds a decimal integer, e.g. "12" becomes "13".
						love_icon.setText(String.valueOf(Integer.valueOf(love_icon.getText().toString())+1));
						love_icon_rl.setBackgroundResource(R.drawable.icon_loveiso);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sits after the catch, so the dialog closes even when the reply is not valid
				// JSON.
				stopProgressDialog();
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				stopProgressDialog();
			}
		});
	}
	
	public void addone(){
		icon_1.setVisibility(View.VISIBLE);
		icon_1.startAnimation(animation);
		// The Handler is created on the UI thread, and its runnable hides the "+1" view 1000 ms
		// later. Each tap schedules its own runnable.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				icon_1.setVisibility(View.GONE);
			}
		}, 1000);
		
	}
	
	/**
	 * Checks whether this news item is already liked.
	 */
	public void checkNice() {
		startProgressDialog();
		HttpRequestUtil httppost = new HttpRequestUtil(NewDetailActivity.this);
		httppost.post(Urls.checkNice, new RequestParam()
				.checkNice(this, getIntent().getStringExtra("id"))
				.toString(), new HttpRequestUtil.OnRequestListener() {
			@Override
			public void onSuccess(int statusCode, String value) {
				try {
					JSONObject jsonobject = new JSONObject(value);
					// Result "1" is treated as already liked. Any other result leaves the button
					// enabled.
					if (jsonobject.getString("result").equals("1")) {
						love_icon_rl.setBackgroundResource(R.drawable.icon_loveiso);
						// A disabled button stops further clickNice calls from this screen.
						love_icon.setEnabled(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				stopProgressDialog();
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				stopProgressDialog();
			}
		});
	}
}
