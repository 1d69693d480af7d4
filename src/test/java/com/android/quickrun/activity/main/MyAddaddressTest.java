/*
 * Tests the address book screen. One saved address for a fresh user must load into the book list.
 * Typing part of a place name must then fill the suggestion list, and tapping its first item
 * copies that name into the text field and hides the list.
 */
package com.android.quickrun.activity.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.findcar.SendGoodAddressActivityTest;
import com.android.quickrunss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAddaddressTest {

	@Test
	public void suggestsPlacesAsTheCustomerTypesAndListsTheBook() {
		Harness.login(Harness.newPhone());
		// Seeds the book through the SendGoodAddressActivityTest helper before the screen is
		// built, so the first load sees the address.
		SendGoodAddressActivityTest.save("2", "江苏省南京市玄武区-南京博物院", "郑一", "13300008888");
		MyAddaddress activity = Robolectric.buildActivity(MyAddaddress.class).setup().get();
		ListView book = activity.findViewById(R.id.addresslist_myaddaddress);
		// Waits until the adapter has been set and holds exactly the one seeded address.
		Harness.waitUntil(() -> book.getAdapter() != null && book.getAdapter().getCount() == 1);

		AutoCompleteTextView content = activity.findViewById(R.id.content_myaddaddress);
		ListView tips = activity.findViewById(R.id.listview_myaddaddress);
		content.setText("南京博");
		// Suggestions arrive asynchronously after typing, so the test waits for at least one.
		Harness.waitUntil(() -> tips.getAdapter().getCount() > 0);
		assertEquals("南京博物院", tips.getAdapter().getItem(0));
		tips.performItemClick(null, 0, 0);
		assertEquals("南京博物院", content.getText().toString());
		assertEquals(View.GONE, tips.getVisibility());
	}
}
