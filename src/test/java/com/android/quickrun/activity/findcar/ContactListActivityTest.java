/*
 * Tests that tapping a contact in ContactListActivity returns that contact's name and number to
 * the caller. A stub ContentProvider is registered under the contacts authority and answers every
 * query with a single row. The activity is then built, its first list row is tapped, and the
 * result intent's "name" and "mun" extras are checked.
 */
package com.android.quickrun.activity.findcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

	/** The phone's address book with one contact. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor's columns are whatever projection the activity asks for, and selection,
			// arguments and sort order are ignored, so every query gets the same single row.
			// MatrixCursor.addRow throws when the value count differs from the column count, so
			// the activity's projection must name exactly two columns: name first, then number.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { "张三", "+86 138 0013 8000" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void tappedContactIsReturnedAsNameAndMun() {
		// The provider is registered before the activity is built, so any contacts query made
		// while the activity is being set up already reaches this stub.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listview1);
		// A null view, position 0 and id 0 are enough to fire the list's item-click listener for
		// the only row.
		list.performItemClick(null, 0, 0);
		Intent result = shadowOf(activity).getResultIntent();
		assertEquals("张三 +86 138 0013 8000", result.getStringExtra("name") + " " + result.getStringExtra("mun"));
	}
}
