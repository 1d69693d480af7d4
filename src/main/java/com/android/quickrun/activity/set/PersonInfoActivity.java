/*
 * Shows the profile passed in as the "personInfo" extra and lets the user change the nickname and
 * the avatar. Tapping the name opens an edit dialog whose save button posts the trimmed text
 * through modName. Tapping the avatar opens a take / pick / cancel dialog whose buttons route back
 * through onClick to selectPhotoTools. onActivityResult forwards the photo result to
 * selectPhotoTools, and the chosen file comes back through onPicSelect, which uploads it with
 * AsyncHttpClient. On a successful upload the new image name is stored and displayed.
 */
package com.android.quickrun.activity.set;

import java.io.File;
import java.io.FileNotFoundException;

import net.tsz.afinal.FinalBitmap;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.quickrun.activity.BaseAcitivty;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.PersonInfo;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Const;
import com.android.quickrun.utils.SelectPhotoTools;
import com.android.quickrun.utils.ToastUntil;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class PersonInfoActivity extends BaseAcitivty implements SelectPhotoTools.OnPicSelectListener {

	private ImageView imgtoux;
	private TextView username;
	private TextView phonenum;
	private TextView companynames;
	/**
	 * FinalBitmap loader created in initData; it shows the avatar at start and again after an
	 * upload, both times from Urls.SERVERIMG plus the image name.
	 */
	private FinalBitmap fb;
	private SelectPhotoTools selectPhotoTools;
	/**
	 * Rebuilt on each avatar tap. The take, pick and cancel cases dismiss whatever instance this
	 * field holds, so those buttons depend on the avatar case having run first.
	 */
	private Dialog photoDialog;

	@Override
	public int getContentView() {
		return R.layout.personinfoactivity;
	}

	@Override
	protected void initViews() {
		imgtoux = getView(R.id.imgtoux);
		username = getView(R.id.username);
		phonenum = getView(R.id.phonenum);
		companynames = getView(R.id.companynames);
	}

	@Override
	protected void initListener() {
		imgtoux.setOnClickListener(this);
		username.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mTitle = "基本信息";
		fb = FinalBitmap.create(this);
		selectPhotoTools = new SelectPhotoTools(this, Const.IMAGE_TEMP);
		// The extra is used without a null check, so a caller must put a PersonInfo under
		// "personInfo".
		PersonInfo personInfo = (PersonInfo) getIntent().getSerializableExtra("personInfo");
		username.setText(personInfo.getUsername());
		phonenum.setText(personInfo.getPhone());
		companynames.setText(personInfo.getCustomerName());
		// A null or empty custImg leaves the layout's own image in the view; otherwise the URL is
		// Urls.SERVERIMG followed by the image name.
		if (!TextUtils.isEmpty(personInfo.getCustImg())) {
			fb.display(imgtoux, Urls.SERVERIMG + personInfo.getCustImg());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.imgtoux:
			photoDialog = new Dialog(this, R.style.Dialog);
			photoDialog.setContentView(R.layout.alert_dialog);
			// The dialog buttons use this activity as their listener, so their clicks come back
			// into this same switch by id.
			photoDialog.findViewById(R.id.btn_take_photo).setOnClickListener(this);
			photoDialog.findViewById(R.id.btn_pick_photo).setOnClickListener(this);
			photoDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
			photoDialog.show();
			break;
		case R.id.btn_take_photo:
			photoDialog.dismiss();
			selectPhotoTools.takePhoto(this);
			break;
		case R.id.btn_pick_photo:
			photoDialog.dismiss();
			selectPhotoTools.pickPhoto(this);
			break;
		case R.id.btn_cancel:
			photoDialog.dismiss();
			break;
		case R.id.username:
			// Pre-filled with the current name; it is declared final so the save listener can read
			// it when the button is pressed.
			final EditText name = new EditText(this);
			name.setText(username.getText());
			new AlertDialog.Builder(this).setTitle("修改昵称").setView(name)
					.setPositiveButton("保存", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Trimmed before sending, so "  abc " is sent as "abc".
							modName(name.getText().toString().trim());
						}
					}).setNegativeButton("取消", null).show();
			break;
		}
	}

	/**
	 * Posts the new nickname built by RequestParam.modInformation, with "1" as the second
	 * argument. Only a reply whose result is "0" changes the label. The reply's note is toasted
	 * for any reply that parses; a reply that fails to parse only prints the exception.
	 */
	private void modName(final String name) {
		HttpRequestUtil httppost = new HttpRequestUtil(this);
		httppost.post(Urls.MODINFORMATION, new RequestParam().modInformation(this, "1", name).toString(),
				new HttpRequestUtil.OnRequestListener() {

					@Override
					public void onSuccess(int statusCode, String value) {
						try {
							JSONObject jsonobject = new JSONObject(value);
							if ("0".equals(jsonobject.getString("result"))) {
								username.setText(name);
							}
							ToastUntil.show(PersonInfoActivity.this, jsonobject.getString("note"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, String value, Throwable throwable) {
						// Transport failure: the label keeps the old name.
						ToastUntil.show(PersonInfoActivity.this, "修改失败");
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the camera or gallery result to selectPhotoTools, which was started by the take or
		// pick case.
		selectPhotoTools.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPicSelect(Bitmap bitmap, String absolutePath) {
		// Only the file path is used; the bitmap is not.
		uploadImage(absolutePath);
	}

	/**
	 * Sends a multipart post with the stored "userId" and the image under "file". If the file
	 * cannot be opened, the exception is printed and the request still goes out without the file
	 * part.
	 */
	public void uploadImage(String url) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("userId", Utils.obtainData(this, "userId", "", "account"));
		try {
			params.put("file", new File(url));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		client.post(Urls.UPLOADCUSTIMAGE, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] result) {
				try {
					// The body is decoded as UTF-8. On result "0", detail.custImg is saved under
					// "userheadurl" in the "accountpic" store and then displayed. Any exception
					// during parsing is printed and no toast is shown.
					JSONObject jsonobject = new JSONObject(new String(result, "UTF-8"));
					if ("0".equals(jsonobject.getString("result"))) {
						String custImg = jsonobject.getJSONObject("detail").getString("custImg");
						Utils.saveData(PersonInfoActivity.this, "userheadurl", custImg, "accountpic");
						fb.display(imgtoux, Urls.SERVERIMG + custImg);
					}
					ToastUntil.show(PersonInfoActivity.this, jsonobject.getString("note"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable throwable) {
				ToastUntil.show(PersonInfoActivity.this, "上传失败");
			}
		});
	}
}
