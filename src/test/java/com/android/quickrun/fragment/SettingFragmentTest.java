/*
 * Saves a nickname for a freshly logged-in phone number by posting MODINFORMATION through
 * HttpRequestUtil. It then opens NewMainActivity on its fifth bottom tab and checks the shown name
 * and phone and the nickname kept in the account store. It also checks which screens three grid
 * entries and the user header start, and that the header passes a PersonInfo carrying the phone
 * number.
 */
package com.android.quickrun.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.NewMainActivity;
import com.android.quickrun.activity.findcar.SendGoodAddressActivity;
import com.android.quickrun.activity.set.MyWalletActivity;
import com.android.quickrun.activity.set.PersonInfoActivity;
import com.android.quickrun.activity.set.SetActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.model.PersonInfo;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void showsTheCustomerAndOpensTheGridEntries() {
		String phone = Harness.newPhone();
		Harness.login(phone);
		// A one-element array lets the anonymous listener set a flag that the waiting lambda
		// reads; a plain local would have to be final.
		final boolean[] saved = { false };
		new HttpRequestUtil(app).post(Urls.MODINFORMATION, new RequestParam().modInformation(app, "1", "张三").toString(),
				new HttpRequestUtil.OnRequestListener() {
					public void onSuccess(int statusCode, String data) {
						saved[0] = true;
					}

					// A failure leaves saved false, so the wait below never sees success.
					public void onFailure(int statusCode, String errorData, Throwable e) {
					}
				});
		Harness.waitUntil(() -> saved[0]);
		NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
		((LinearLayout) activity.findViewById(R.id.tab_bottom)).getChildAt(4).performClick();
		// name_tv is null until the tab's fragment view exists, so the null check comes before the
		// text check.
		Harness.waitUntil(() -> activity.findViewById(R.id.name_tv) != null
				&& "张三".equals(((TextView) activity.findViewById(R.id.name_tv)).getText().toString()));
		assertEquals(phone, ((TextView) activity.findViewById(R.id.cellnumber_tv)).getText().toString());
		assertEquals("张三", Utils.obtainData(app, "nickname", null, "account"));

		GridView grid = activity.findViewById(R.id.me_gv);
		// Grid positions and target screens are paired by index; position 0 pairs with
		// SendGoodAddressActivity, 3 with MyWalletActivity and 4 with SetActivity.
		int[] entries = { 0, 3, 4 };
		Class<?>[] screens = { SendGoodAddressActivity.class, MyWalletActivity.class, SetActivity.class };
		for (int i = 0; i < entries.length; i++) {
			// The same number is passed as both position and id.
			grid.performItemClick(null, entries[i], entries[i]);
			// Each click's intent is consumed here, so every entry is checked against its own
			// started screen.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.findViewById(R.id.user_info_rl).performClick();
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(PersonInfoActivity.class.getName(), info.getComponent().getClassName());
		// The PersonInfo arrives as a Serializable extra, so the cast is needed to read its phone.
		assertEquals(phone, ((PersonInfo) info.getSerializableExtra("personInfo")).getPhone());
	}
}
