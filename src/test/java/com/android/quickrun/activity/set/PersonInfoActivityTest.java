package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.PersonInfo;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class PersonInfoActivityTest {

	private PersonInfo queried;

	@Test
	public void savedNicknameReachesTheServer() {
		Harness.server();
		String phone = Harness.newPhone();
		Harness.login(phone);
		PersonInfo info = new PersonInfo();
		info.setPhone(phone);
		Activity activity = Robolectric.buildActivity(PersonInfoActivity.class, new Intent().putExtra("personInfo", info)).setup().get();
		final TextView username = (TextView) activity.findViewById(R.id.username);
		username.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("小王");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Harness.waitUntil(() -> "小王".equals(username.getText().toString()));

		new HttpRequestUtil(activity).post(Urls.QUERYINFORMATION, new RequestParam().queryInformation(activity).toString(),
				new HttpRequestUtil.OnRequestListener() {
					public void onSuccess(int statusCode, String value) {
						queried = new JsonParseUtil().getInfo(value);
					}

					public void onFailure(int statusCode, String value, Throwable throwable) {
					}
				});
		Harness.waitUntil(() -> queried != null);
		assertEquals("小王", queried.getUsername());
	}
}
