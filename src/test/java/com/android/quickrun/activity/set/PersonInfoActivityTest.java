/*
 * Drives the profile screen for a new logged-in customer in three ways. The first renames through
 * the username dialog and confirms the stored name with a separate QUERYINFORMATION request. The
 * other two upload an avatar from the camera or from the gallery. MediaScanner is registered under
 * the MediaStore authority only for the camera test, and it answers the media store's call with a
 * Bundle wrapping the given path as a file Uri. openPhotoDialog is shared by both photo tests,
 * which then press a dialog button, capture the started intent and feed a result back.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

	/**
	 * Written by the query callback and polled by waitUntil, so it stays null until the server
	 * answers.
	 */
	private PersonInfo queried;

	@Test
	public void savedNicknameReachesTheServer() {
		Harness.server();
		String phone = Harness.newPhone();
		Harness.login(phone);
		PersonInfo info = new PersonInfo();
		info.setPhone(phone);
		// The PersonInfo carries only the phone and is handed over as the personInfo extra.
		Activity activity = Robolectric.buildActivity(PersonInfoActivity.class, new Intent().putExtra("personInfo", info)).setup().get();
		final TextView username = activity.findViewById(R.id.username);
		// The click opens an AlertDialog whose view is an EditText, and the positive button
		// submits what was typed.
		username.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("小王");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waiting for the label keeps the query below from running before the rename has been
		// handled.
		Harness.waitUntil(() -> "小王".equals(username.getText().toString()));

		// Queries the profile through the app's own HttpRequestUtil and RequestParam, so the
		// assertion reads the server's stored name and not the screen's label.
		new HttpRequestUtil(activity).post(Urls.QUERYINFORMATION, new RequestParam().queryInformation(activity).toString(),
				new HttpRequestUtil.OnRequestListener() {
					public void onSuccess(int statusCode, String value) {
						// JsonParseUtil turns the raw answer into a PersonInfo, and setting the
						// field is what ends the wait below.
						queried = new JsonParseUtil().getInfo(value);
					}

					// A failure leaves queried null, so an error answer can never make the test
					// pass.
					public void onFailure(int statusCode, String value, Throwable throwable) {
					}
				});
		Harness.waitUntil(() -> queried != null);
		assertEquals("小王", queried.getUsername());
	}

	/** The device's media store, which files the camera's output before the camera opens (targetSdk below 30). */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		/**
		 * Returning true marks the provider as loaded. The other overrides are required by
		 * ContentProvider and answer null or 0.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A logged-in customer's profile, with the dialog that asks for a photo open. */
	private Activity openPhotoDialog() {
		// A new phone for every call keeps the profile tests from sharing an account.
		String phone = Harness.newPhone();
		Harness.login(phone);
		PersonInfo info = new PersonInfo();
		info.setPhone(phone);
		Activity activity = Robolectric.buildActivity(PersonInfoActivity.class, new Intent().putExtra("personInfo", info)).setup().get();
		// Clicking the avatar image opens the photo dialog that the tests then read through
		// ShadowDialog.getLatestDialog.
		activity.findViewById(R.id.imgtoux).performClick();
		return activity;
	}

	@Test
	public void aPhotoFromTheCameraIsUploadedAsTheAvatar() throws Exception {
		// Registers MediaScanner before the activity exists, so the MediaStore authority resolves
		// to it during the take-photo click.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		Activity activity = openPhotoDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_take_photo).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		// The camera must be asked through ACTION_IMAGE_CAPTURE, whose EXTRA_OUTPUT Uri gives the
		// path used below.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// the camera writes its photo where it was asked to
		FileOutputStream photo = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// A 64x48 bitmap compressed as JPEG at quality 90 leaves a decodable image at that path.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		photo.close();
		// The result data is null, so the activity can only find the photo at the EXTRA_OUTPUT
		// path it chose.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		// The upload runs after the result arrives, so the test waits for the 上传成功 toast instead
		// of checking at once.
		Harness.waitUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void anUndecodableGalleryPhotoShowsUploadFailure() throws Exception {
		Activity activity = openPhotoDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		// The gallery is opened through ACTION_GET_CONTENT and answers with a data Uri, not with a
		// file path of its own.
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// the gallery hands back a picture in a format the platform cannot decode
		File picked = File.createTempFile("picked", ".heic");
		FileOutputStream out = new FileOutputStream(picked);
		// The file holds only eight bytes of text, far too little for any image decoder.
		out.write("ftypheic".getBytes("UTF-8"));
		out.close();
		// The picked file comes back as the result's data Uri, the way a gallery answers.
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// Waits for the 上传失败 toast that the failed decode has to produce.
		Harness.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
