/*
 * Feedback screen that posts the text typed in the content field to the question endpoint,
 * together with the app's version name. The package info is looked up once in initViews so that
 * createQuestion can read versionName when submit is tapped. Success shows a thank-you toast and
 * closes the screen; failure shows a toast and keeps the typed text for another try.
 */
package com.android.quickrun.activity.set;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

public class YjfkActivity extends BaseAcitivty {

	private String TAG = "YjfkActivity";
	private PackageManager packageManager;
	private PackageInfo packageInfo;
	private Button submit;
	private EditText content;

	@Override
	public int getContentView() {
		return R.layout.yjfkactivity;
	}

	@Override
	protected void initViews() {
		packageManager = getPackageManager();
		try {
			// Flag 0 asks for basic package info only, which is enough to get versionName.
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		submit = getView(R.id.submit);
		content = getView(R.id.content);
	}

	@Override
	protected void initListener() {
		submit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitle = "意见反馈";
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit:
			createQuestion();
			break;
		}
	}

	public void createQuestion() {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		// The text is sent as typed, with no empty check, and the second argument is an empty
		// string.
		httppost.post(Urls.CREATEQUESTION,
				new RequestParam().createQuestion(this, "",
						packageInfo.versionName, content.getText().toString())
						.toString(), new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						ToastUntil.show(YjfkActivity.this, "感谢您的建议，我们会更加努力地为您服务");
						YjfkActivity.this.finish();
					}

					@Override
					public void onFailure(int statusCode, String value,
							Throwable throwable) {
						ToastUntil.show(YjfkActivity.this, "反馈失败");
					}
				});
	}
}
