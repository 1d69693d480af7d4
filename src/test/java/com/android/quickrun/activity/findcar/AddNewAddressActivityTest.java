/*
 * Fills the add-address form one field at a time and presses save after each step. Every press is
 * expected to toast the first field still missing, and the form must still be open at the end. The
 * phone is never filled, so the last press asks for it.
 */
package com.android.quickrun.activity.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewAddressActivityTest {

	@Test
	public void savesOnlyWithRegionDetailNameAndPhone() {
		Harness.login(Harness.newPhone());
		AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
		String[] asks = { "请完善地址信息", "请完善地址信息", "请输入姓名", "请输入联系电话" };
		for (int i = 0; i < asks.length; i++) {
			// Steps 1 and 2 answer the picker screens that the taps started, using result code 0
			// and the extras the form reads.
			if (i == 1) {
				form.findViewById(R.id.cityselect).performClick();
				shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 0, new Intent()
						.putExtra("mCurrentProviceName", "江苏省").putExtra("mCurrentCityName", "南京市").putExtra("mCurrentDistrictName", "鼓楼区"));
			} else if (i == 2) {
				form.findViewById(R.id.xiangxidizhi_rl).performClick();
				shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 0, new Intent().putExtra("addressxx", "鼓楼广场"));
			} else if (i == 3) {
				((EditText) form.findViewById(R.id.topeoples)).setText("吴十");
			}
			form.findViewById(R.id.addnewaddress).performClick();
			assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
		}
		// A save refused at every step must leave the activity unfinished.
		assertFalse(form.isFinishing());
	}
}
