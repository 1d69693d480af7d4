package com.android.quickrun.view.city.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.quickrun.model.CouponBean;
import com.android.quickrunss.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyyouhuiquanAdapterTest {

	private View row(int flag) {
		CouponBean coupon = new CouponBean();
		coupon.setCoupons("10");
		coupon.setEndTime("2020-01-31 00:00:00");
		MyyouhuiquanAdapter adapter = new MyyouhuiquanAdapter(RuntimeEnvironment.getApplication(), flag);
		adapter.sendData(Collections.singletonList(coupon));
		return adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void usableCouponsUseTheirOwnRowAndOthersTheExpiredRow() {
		View usable = row(0);
		assertEquals("10元", ((TextView) usable.findViewById(R.id.price_myyouhuqun_item)).getText().toString());
		assertNull(usable.findViewById(R.id.price_myyouhuqun2_item));
		View expired = row(1);
		assertEquals("10元", ((TextView) expired.findViewById(R.id.price_myyouhuqun2_item)).getText().toString());
		assertNull(expired.findViewById(R.id.price_myyouhuqun_item));
	}

}
