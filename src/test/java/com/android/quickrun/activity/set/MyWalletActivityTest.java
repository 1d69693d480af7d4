/*
 * Checks that each of the wallet's four rows starts its own screen.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

	@Test
	public void eachRowOpensItsScreen() {
		MyWalletActivity wallet = Robolectric.setupActivity(MyWalletActivity.class);
		// rows and screens are parallel arrays: index i of one pairs with index i of the other, so
		// the two must keep the same length and order.
		int[] rows = { R.id.yuer_rl_mywallet, R.id.youhuiquan_rl_mywallet, R.id.bills_rl_mywallet, R.id.card_rl_mywallet };
		Class<?>[] screens = { MyYuerActivity.class, MyyouhuiquanActivity.class, MybillsActivity.class, MyCardsActivity.class };
		for (int i = 0; i < rows.length; i++) {
			wallet.findViewById(rows[i]).performClick();
			// Each pass takes the intent started by its own click, so the pairing cannot drift.
			assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
