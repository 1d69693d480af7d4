/*
 * Tests the customer's address book, SendGoodAddressActivity, against the server the app talks to.
 * Each test logs in a new phone number, so the book starts empty. Addresses are seeded through the
 * same call AddNewAddressActivity makes, or through the form itself. The tests check listing,
 * paging ten at a time, editing, swipe-to-delete, picking an address for an order, and reloading.
 * List rows are read through the book's listview, whose first and last items are header and
 * footer, so counts subtract 2 and row indexes add 1.
 */
package com.android.quickrun.activity.findcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrun.activity.set.SelectXiangxiActivity;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendGoodAddressActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// A fresh phone per test keeps each book empty apart from what that test saves.
		Harness.login(Harness.newPhone());
	}

	/** Saves an address for the logged-in customer as AddNewAddressActivity posts it. */
	public static void save(String type, String address, String name, String phone) {
		// A one-element array lets the anonymous listener set a flag the lambda below can read.
		// Only success sets it, so a failed save keeps waitUntil waiting.
		final boolean[] done = { false };
		// The two trailing empty strings fill the last two parameters of addAddressList; the type
		// is "1" for sender and "2" for receiver in these tests.
		new HttpRequestUtil(RuntimeEnvironment.getApplication()).post(Urls.ADDADDRESSLIST,
				new RequestParam().addAddressList(RuntimeEnvironment.getApplication(), type, address, name, phone, "", "").toString(),
				new HttpRequestUtil.OnRequestListener() {
					public void onSuccess(int statusCode, String data) {
						done[0] = true;
					}

					public void onFailure(int statusCode, String data, Throwable e) {
					}
				});
		Harness.waitUntil(() -> done[0]);
	}

	/** The book as 我的 (sender or receiver) or an order screen opens it, once its first page is shown. */
	private static SendGoodAddressActivity open(boolean issend, boolean notclick, int rows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendGoodAddressActivity.class)
				.putExtra("issend", issend).putExtra("notclick", notclick);
		SendGoodAddressActivity book = Robolectric.buildActivity(SendGoodAddressActivity.class, intent).setup().get();
		// A count of 0 also holds before the first page arrives, so an empty book is only accepted
		// once the nodata view is visible.
		Harness.waitUntil(() -> count(book) == rows && (rows > 0 || book.findViewById(R.id.nodata).getVisibility() == View.VISIBLE));
		return book;
	}

	/** The addresses in the list (its header and footer rows left out). */
	private static int count(SendGoodAddressActivity book) {
		return book.listview.getAdapter().getCount() - 2;
	}

	/** The rows on screen, as "name phone address". */
	private static List<String> rows(SendGoodAddressActivity book) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < book.listview.getChildCount(); i++) {
			View row = book.listview.getChildAt(i);
			// Only address rows contain the address view, so header and footer are skipped.
			if (row.findViewById(R.id.address) != null) {
				rows.add(text(row, R.id.name) + " " + text(row, R.id.phonenum) + " " + text(row, R.id.address));
			}
		}
		return rows;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static View row(SendGoodAddressActivity book, int index) {
		// Adding 1 skips the header at child 0, which only holds while the list is scrolled to its
		// top.
		return book.listview.getChildAt(index + 1);
	}

	@Test
	public void addsASenderAddressAndListsIt() {
		SendGoodAddressActivity book = open(false, true, 0);
		// Opened with issend false, the book is the sender book, and its add button reads as
		// adding a sender address.
		assertEquals("新增发货地址", text(book.getWindow().getDecorView(), R.id.addnewaddress));
		book.findViewById(R.id.addnewaddress).performClick();
		IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
		// The form is built from the very intent the book started, so it sees the same extras.
		AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, add.intent).setup().get();
		assertEquals("新增发货地址", text(form.getWindow().getDecorView(), R.id.title));

		form.findViewById(R.id.cityselect).performClick();
		IntentForResult city = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(SelectCityActivity.class.getName(), city.intent.getComponent().getClassName());
		shadowOf(form).receiveResult(city.intent, 0, new Intent().putExtra("mCurrentProviceName", "江苏省")
				.putExtra("mCurrentCityName", "南京市").putExtra("mCurrentDistrictName", "秦淮区"));
		form.findViewById(R.id.xiangxidizhi_rl).performClick();
		IntentForResult detail = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(SelectXiangxiActivity.class.getName(), detail.intent.getComponent().getClassName());
		// The district chosen for the city is passed on to the detail-address picker.
		assertEquals("秦淮区", detail.intent.getStringExtra("mCurrentDistrictName"));
		shadowOf(form).receiveResult(detail.intent, 0, new Intent().putExtra("addressxx", "新街口"));
		((EditText) form.findViewById(R.id.et_door_addnewaddress)).setText("8号");
		form.findViewById(R.id.selectcontat).performClick();
		// The contact picker answers with the number in international form with spaces. The row
		// below shows it as eleven bare digits, so the form strips the country prefix and the
		// spaces.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 0,
				new Intent().putExtra("mun", "+86 139 0000 1111").putExtra("name", "王五"));
		form.findViewById(R.id.addnewaddress).performClick();
		Harness.waitUntil(form::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

		// The form's result code is handed back with no data, and the book reloads in response.
		shadowOf(book).receiveResult(add.intent, shadowOf(form).getResultCode(), null);
		Harness.waitUntil(() -> rows(book).size() == 1);
		// The shown address is province, city, district, detail and door joined with nothing
		// between them.
		assertEquals(List.of("王五 13900001111 江苏省南京市秦淮区新街口8号"), rows(book));
	}

	@Test
	public void editsAnAddressWithThePencil() {
		// Type "2" is a receiver address, so it is opened with issend true. The region and detail
		// are saved joined by "-", which the form splits back into two fields below.
		save("2", "江苏省南京市玄武区-总统府", "李四", "13700002222");
		SendGoodAddressActivity book = open(true, true, 1);
		row(book, 0).findViewById(R.id.modify).performClick();
		IntentForResult edit = shadowOf(book).getNextStartedActivityForResult();
		// The pencil starts the form with request code 100.
		assertEquals(100, edit.requestCode);
		AddNewAddressActivity form = Robolectric.buildActivity(AddNewAddressActivity.class, edit.intent).setup().get();
		View screen = form.getWindow().getDecorView();
		assertEquals("修改地址 江苏省南京市玄武区 总统府 李四 13700002222", text(screen, R.id.title) + " " + text(screen, R.id.et) + " "
				+ text(screen, R.id.xiangxidizhi) + " " + text(screen, R.id.topeoples) + " " + text(screen, R.id.tophones));
		((EditText) form.findViewById(R.id.et_door_addnewaddress)).setText("东门");
		((EditText) form.findViewById(R.id.tophones)).setText("13700003333");
		form.findViewById(R.id.addnewaddress).performClick();
		Harness.waitUntil(form::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		shadowOf(book).receiveResult(edit.intent, shadowOf(form).getResultCode(), null);
		// The edited row keeps the region and detail and appends the new door text, with the new
		// phone.
		Harness.waitUntil(() -> rows(book).equals(List.of("李四 13700003333 江苏省南京市玄武区总统府东门")));
	}

	@Test
	public void swipingARowLeftRevealsDeleteWhichRemovesIt() {
		save("1", "德基广场", "赵六", "13600004444");
		save("1", "总统府", "钱七", "13600005555");
		SendGoodAddressActivity book = open(false, true, 2);
		swipeDelete(book, row(book, 0));
		assertEquals(List.of("钱七 13600005555 总统府"), rows(book));
		// Reopening the book proves the delete reached the server and not only the screen.
		assertEquals(List.of("钱七 13600005555 总统府"), rows(open(false, true, 1)));
	}

	@Test
	public void deletesTheAddressARecycledRowShows() {
		for (int i = 1; i <= 9; i++) {
			// For i from 1 to 9, each phone is ten fixed digits plus i, giving eleven digits.
			save("1", "地址" + i, "郑十", "1330000000" + i);
		}
		SendGoodAddressActivity book = open(false, true, 9);
		String last = "郑十 13300000009 地址9";
		// a finger scrolls the list to its end, so the rows scrolled off are reused for the last addresses
		Harness.waitUntil(() -> {
			// Each drag starts 10 px above the bottom and moves up 60 px per step, and it repeats
			// until the last address is on screen.
			drag(book, book.listview.getWidth() / 2, book.listview.getHeight() - 10, 0, -60);
			return rows(book).contains(last);
		});
		// The last child is the footer, so the child before it is the row now showing the last
		// address.
		swipeDelete(book, book.listview.getChildAt(book.listview.getChildCount() - 2));
		assertFalse(rows(book).contains(last));
		// After reloading, the oldest address is still first, which shows that the delete removed
		// the ninth address the reused row was showing.
		assertEquals("郑十 13300000001 地址1", rows(open(false, true, 8)).get(0));
	}

	/** Swipes the row left and taps the delete it reveals. */
	private static void swipeDelete(SendGoodAddressActivity book, View row) {
		int before = count(book);
		// The drag starts 10 px inside the right edge and moves 60 px left per step, 240 px in
		// all.
		drag(book, book.listview.getWidth() - 10, row.getTop() + row.getHeight() / 2, -60, 0);
		// A row is fully opened when its content view has moved left by exactly the menu's width.
		assertEquals(-row.findViewById(R.id.ll_menu).getWidth(), row.findViewById(R.id.viewrl).getLeft());
		row.findViewById(R.id.ll_menu).performClick();
		// Deleting is confirmed by the adapter shrinking by one, not by the rows on screen.
		Harness.waitUntil(() -> count(book) == before - 1);
	}

	/** A finger down at (x, y), moved four times by (dx, dy), and lifted. */
	private static void drag(SendGoodAddressActivity book, int x, int y, int dx, int dy) {
		// All events share one down time, and each later event is 100 ms after the one before.
		long start = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			// Step 0 is the down, step 4 the up, and steps 1 to 3 are moves.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			book.listview.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 100, action, x + i * dx, y + i * dy, 0));
		}
	}

	@Test
	public void anOrderScreenPicksAReceiverAddressAfterADelete() {
		save("2", "江苏省南京市鼓楼区-南京大学", "吴十", "13500007777");
		save("2", "江苏省南京市秦淮区-夫子庙", "孙八", "13500006666");
		// With notclick false, tapping a row picks it for the order screen instead of doing
		// nothing.
		SendGoodAddressActivity book = open(true, false, 2);
		assertEquals("收货地址", text(book.getWindow().getDecorView(), R.id.title));
		swipeDelete(book, row(book, 0));
		// Position 1 is the first address after the header. After the delete, it is the address
		// saved second.
		book.listview.performItemClick(row(book, 0), 1, 0);
		assertEquals(true, book.isFinishing());
		// A picked address finishes the book with result code 2 and returns it under
		// "fromaddress", "name" and "phone".
		assertEquals(2, shadowOf(book).getResultCode());
		Intent picked = shadowOf(book).getResultIntent();
		assertEquals("江苏省南京市秦淮区-夫子庙 孙八 13500006666",
				picked.getStringExtra("fromaddress") + " " + picked.getStringExtra("name") + " " + picked.getStringExtra("phone"));
	}

	@Test
	public void aDeletedAddressStaysGoneAfterALoadMoreAndAPullDownReloadsTheBook() {
		for (int i = 1; i <= 11; i++) {
			// For i from 1 to 11, the phones run from eleven digits ending 11 to eleven digits
			// ending 21.
			save("1", "地址" + i, "冯一", "132000000" + (10 + i));
		}
		// Only the first ten of the eleven addresses are on the first page.
		SendGoodAddressActivity book = open(false, true, 10);
		String deleted = rows(book).get(0);
		swipeDelete(book, row(book, 0));
		book.listview.startLoadMore();
		// the second page is empty now, so its answer closes the footer
		Harness.waitUntil(() -> book.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE);
		// The load-more answer must not bring back the row deleted from the first page.
		assertFalse(rows(book).contains(deleted));

		// the header is pulled down past its height, and the finger scrolls on before the first page is back
		long start = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// The events go straight to the list's own onTouchEvent, with the finger 60 px lower
			// at each step, 240 px in all.
			book.listview.onTouchEvent(MotionEvent.obtain(start, start + i * 100, action, 100, 10 + i * 60, 0));
		}
		// The scroll happens before the reload's answer arrives.
		book.listview.scrollListBy(60);
		// Ten addresses remain, so a full reload fills exactly one page.
		Harness.waitUntil(() -> count(book) == 10);
		book.listview.setSelection(10);
		// After the reload, the first page runs up to the eleventh address, which shows that the
		// deleted one is gone.
		Harness.waitUntil(() -> rows(book).contains("冯一 13200000021 地址11"));
	}

	@Test
	public void aBookShowsOnlyItsOwnersAddressesOfItsTypeTenAtATime() {
		for (int i = 1; i <= 11; i++) {
			save("1", "发货地址" + i, "周九", "13400007777");
		}
		save("2", "收货地址", "周九", "13400007777");
		SendGoodAddressActivity book = open(false, true, 10);
		book.listview.startLoadMore();
		// Load more adds the eleventh sender address, and the receiver address saved for the same
		// customer is not included.
		Harness.waitUntil(() -> count(book) == 11);
		book.listview.setSelection(11);
		Harness.waitUntil(() -> rows(book).contains("周九 13400007777 发货地址11"));
		assertEquals(List.of("周九 13400007777 收货地址"), rows(open(true, true, 1)));

		// A new login starts a customer with no addresses, so both books open empty.
		Harness.login(Harness.newPhone());
		open(false, true, 0);
		open(true, true, 0);
	}
}
