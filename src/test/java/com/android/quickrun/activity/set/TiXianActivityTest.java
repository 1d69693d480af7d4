/*
 * Runs the withdrawal flow from start to finish for a new customer funded through Operator: adding
 * a card, choosing it in TiXianActivity's popup, the screen's own amount checks, the receipt
 * screen and the balance that MyYuerActivity shows afterwards. A second test has the server refuse
 * a withdrawal the screen allowed, because the account extra overstated the balance. A third opens
 * the rules page. withdrawal and balance are the shared steps that both money tests build on.
 */
package com.android.quickrun.activity.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.quickrun.Harness;
import com.android.quickrunss.R;

@RunWith(RobolectricTestRunner.class)
public class TiXianActivityTest {

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens 提现 with the balance the caller knew, picks the first card in the popup and types the amount. */
	private static Activity withdrawal(String account, String amount) {
		// account is the balance the screen checks against before any request, and the server's
		// own figure can be lower.
		Activity tixian = Robolectric.buildActivity(TiXianActivity.class, new Intent().putExtra("account", account)).setup().get();
		tixian.findViewById(R.id.card_rl_tixianactivity).performClick();
		// The popup is read from the application shadow, which records the latest PopupWindow
		// shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView cards = popup.getContentView().findViewById(R.id.lv_tixian_popwindow);
		// Waits for the cards to load, then picks the first row, and the choose button confirms
		// it.
		Harness.waitUntil(() -> cards.getAdapter().getCount() > 0);
		cards.performItemClick(null, 0, 0);
		popup.getContentView().findViewById(R.id.choose_tixian_popwindow).performClick();
		((EditText) tixian.findViewById(R.id.money_et_tixianactivity)).setText(amount);
		return tixian;
	}

	private static String balance() {
		Activity yuer = Robolectric.buildActivity(MyYuerActivity.class).setup().get();
		// The wait only ends once the label differs from 0.00, so this helper cannot report a zero
		// balance.
		Harness.waitUntil(() -> !text(yuer, R.id.account_tv_myyueractivity).equals("0.00"));
		return text(yuer, R.id.account_tv_myyueractivity);
	}

	@Test
	public void addACardAndWithdraw() {
		Operator.credit(Harness.login(Harness.newPhone()), "1000");
		// Built with flag 2, MyCardsActivity serves as the add-card form. Built without it, the
		// list below reads the same class as the card list.
		Activity add = Robolectric.buildActivity(MyCardsActivity.class, new Intent().putExtra("flag", 2)).setup().get();
		((EditText) add.findViewById(R.id.name_et_mycardsactivity)).setText("张三");
		((EditText) add.findViewById(R.id.banktype_et_mycardsactivity)).setText("工商银行");
		((EditText) add.findViewById(R.id.banknum_et_mycardsactivity)).setText("6222000011112222");
		((EditText) add.findViewById(R.id.phonenum_et_mycardsactivity)).setText("13800000000");
		add.findViewById(R.id.next_bt_mycards).performClick();
		// The form finishing is the sign that the card was saved, and only then is the list
		// opened.
		Harness.waitUntil(add::isFinishing);
		Activity list = Robolectric.buildActivity(MyCardsActivity.class).setup().get();
		ListView cards = list.findViewById(R.id.cards_lv_mycard2activity);
		Harness.waitUntil(() -> cards.getAdapter() != null);
		assertEquals("6222000011112222", MyMoneyActivityTest.row(cards, 0, R.id.banknum_card_item));

		Activity tixian = withdrawal("1000", "2000");
		// The card label is the bank name followed by the last four digits of 6222000011112222 in
		// brackets, which gives 2222.
		assertEquals("工商银行 (2222)", text(tixian, R.id.card_tv_tixianactivity));
		View next = tixian.findViewById(R.id.next_bt_tixian);
		next.performClick();
		// The screen knows 1000 and 2000 is more, so the refusal comes at once with no request and
		// no wait.
		assertEquals("超出余额", ShadowToast.getTextOfLatestToast());
		((EditText) tixian.findViewById(R.id.money_et_tixianactivity)).setText("50");
		next.performClick();
		// 50 is within the balance but below the 100 to 5000 range.
		assertEquals("提现金额要在100和5000之间", ShadowToast.getTextOfLatestToast());
		((EditText) tixian.findViewById(R.id.money_et_tixianactivity)).setText(".");
		next.performClick();
		// A lone dot is no amount and gets the same range message.
		assertEquals("提现金额要在100和5000之间", ShadowToast.getTextOfLatestToast());
		((EditText) tixian.findViewById(R.id.money_et_tixianactivity)).setText("200");
		next.performClick();
		// 200 passes every check. The wait peeks at the started activity without removing it, so
		// the same intent can build the receipt below.
		Harness.waitUntil(() -> shadowOf(tixian).peekNextStartedActivity() != null);
		assertEquals("提现申请提交成功", ShadowToast.getTextOfLatestToast());

		// The receipt is built from the intent TiXianActivity started, so it shows the card and
		// amount passed along.
		Activity receipt = Robolectric.buildActivity(TiXianXiangqingActivity.class, shadowOf(tixian).getNextStartedActivity()).setup().get();
		assertEquals("工商银行 (2222)", text(receipt, R.id.card_tixianxiangqing));
		assertEquals("200元", text(receipt, R.id.money_tixianxiangqing));
		receipt.findViewById(R.id.queding_bt_tixianxiangqing).performClick();
		assertEquals(MyYuerActivity.class.getName(), shadowOf(receipt).getNextStartedActivity().getComponent().getClassName());
		// 1000 credited minus the 200 withdrawn leaves 800.00.
		assertEquals("800.00", balance());
	}

	@Test
	public void theServerRefusesAWithdrawalOverTheBalance() {
		String userId = Harness.login(Harness.newPhone());
		Operator.credit(userId, "200");
		// The card is added straight through Operator, skipping the form tested above.
		Operator.post("addBankInfo", "userId", userId, "bankname", "张三", "bankcity", "", "bank", "建设银行", "banknum", "6217000033334444");
		// the screen still knows an older, larger balance
		Activity tixian = withdrawal("1000", "500");
		tixian.findViewById(R.id.next_bt_tixian).performClick();
		// 500 lies within 100 to 5000 and below the stated 1000, so only the server, which holds
		// 200, can refuse it. That is why the toast is awaited.
		Harness.waitUntil(() -> "超出余额".equals(ShadowToast.getTextOfLatestToast()));
		// A refusal starts no receipt, and the balance stays at the credited 200.00.
		assertNull(shadowOf(tixian).getNextStartedActivity());
		assertEquals("200.00", balance());
	}

	@Test
	public void withdrawalRulesShowOnlyTheirText() {
		Harness.server();
		// Built without an account extra, because only the rules link is used.
		Activity tixian = Robolectric.buildActivity(TiXianActivity.class).setup().get();
		tixian.findViewById(R.id.guize_tv_tixian).performClick();
		Activity rules = Robolectric.buildActivity(ShiYongGuiZeActivity.class, shadowOf(tixian).getNextStartedActivity()).setup().get();
		assertEquals("提现规则", text(rules, R.id.biaoti_shiyongguizeactivity));
		assertEquals(View.VISIBLE, rules.findViewById(R.id.tixian_tv_shiyongguize).getVisibility());
		// The three other rule texts must be hidden, so the page shows the withdrawal rules alone.
		for (int id : new int[] { R.id.youhuiquan_tv_shiyongguize, R.id.chongzhi_tv_shiyongguize, R.id.yaoqingpengyou_tv_shiyongguize }) {
			assertEquals(View.GONE, rules.findViewById(id).getVisibility());
		}
	}
}
