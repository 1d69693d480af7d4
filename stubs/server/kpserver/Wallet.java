// Part of the kpserver replacement (see KpServer): each customer's money — balance, payment records, bank cards,
// withdrawals and coupons — plus two back-office calls standing for the operator (creditAccount, issueCoupon).
package kpserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Wallet {

	/** Balances by user id (absent = 0). */
	static final Map<String, BigDecimal> balances = new HashMap<String, BigDecimal>();
	/** Payment records, newest first; "bill" is charge, spending or income. */
	static final List<JSONObject> records = new ArrayList<JSONObject>();
	static final List<JSONObject> cards = new ArrayList<JSONObject>();
	/** Coupons; status "0" unused, "1" used. */
	static final List<JSONObject> issued = new ArrayList<JSONObject>();
	private static KpServer server;

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** The customer's balance, e.g. "120.50". */
	static String balance(String userId) {
		BigDecimal balance = balances.get(userId);
		return (balance == null ? BigDecimal.ZERO : balance).setScale(2).toPlainString();
	}

	private static void record(String userId, BigDecimal sum, String type, String bill, String orderId, String buyerEmail) throws Exception {
		BigDecimal amount = sum.setScale(2, RoundingMode.HALF_UP);
		balances.put(userId, new BigDecimal(balance(userId)).add("spending".equals(bill) ? amount.negate() : amount));
		records.add(0, new JSONObject().put("id", server.newId()).put("userId", userId).put("orderId", orderId)
				.put("amount", amount.toPlainString()).put("type", type).put("bill", bill)
				.put("operateTime", now()).put("buyerEmail", buyerEmail));
	}

	/** Pays an order from the balance: lowers it and records a spending of that type; false when the balance is short. */
	static boolean pay(String userId, double amount, String orderId, String type) throws Exception {
		BigDecimal sum = BigDecimal.valueOf(amount);
		if (sum.compareTo(new BigDecimal(balance(userId))) > 0) {
			return false;
		}
		record(userId, sum, type, "spending", orderId, "");
		return true;
	}

	/** Marks an unused, unexpired coupon used. */
	static void takeCoupon(String couponsId) throws Exception {
		for (JSONObject coupon : issued) {
			if (coupon.getString("id").equals(couponsId) && effective(coupon)) {
				coupon.put("status", "1").put("balance", "0");
			}
		}
	}

	private static boolean effective(JSONObject coupon) {
		return coupon.optString("status").equals("0") && coupon.optString("endTime").compareTo(now()) >= 0;
	}

	/** The customer's coupons that can be used now (effective) or the others (expired or used). */
	static JSONArray coupons(String userId, boolean effective) {
		JSONArray list = new JSONArray();
		for (JSONObject coupon : issued) {
			if (coupon.optString("userid").equals(userId) && effective(coupon) == effective) {
				list.put(coupon);
			}
		}
		return list;
	}

	/** The rows of a list that belong to the customer (owner under key). */
	private static JSONArray mine(List<JSONObject> list, String key, String userId) {
		JSONArray rows = new JSONArray();
		for (JSONObject row : list) {
			if (row.optString(key).equals(userId)) {
				rows.put(row);
			}
		}
		return rows;
	}

	private static JSONArray page(JSONArray list, JSONObject p) throws Exception {
		int size = p.optInt("pageSize", 10), from = (p.optInt("currentPage", 1) - 1) * size;
		JSONArray page = new JSONArray();
		for (int i = from; i >= 0 && i < list.length() && page.length() < size; i++) {
			page.put(list.get(i));
		}
		return page;
	}

	private static BigDecimal amount(String text) {
		try {
			return new BigDecimal(text);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static void register(final KpServer server) {
		Wallet.server = server;
		server.on("getUserAccount", (p, cmd) -> {
			String userId = p.optString("userId");
			if (!Accounts.users.containsKey(userId)) {
				return KpServer.fail("请先登录");
			}
			return KpServer.ok("", new JSONObject().put("account", balance(userId)).put("paymentRecordList", mine(records, "userId", userId)));
		});
		server.on("queryCustomerPaymentRecord", (p, cmd) -> {
			JSONArray list = new JSONArray();
			for (JSONObject record : records) {
				if (record.getString("userId").equals(p.optString("userId")) && record.getString("bill").equals(p.optString("type"))) {
					list.put(record);
				}
			}
			return KpServer.ok("", new JSONObject().put("paymentRecordList", page(list, p)));
		});
		server.on("queryCoupons", (p, cmd) -> KpServer.ok("", new JSONObject().put("couponsList", mine(issued, "userid", p.optString("userId")))));
		server.on("queryEffectiveCoupons", (p, cmd) -> KpServer.ok("", new JSONObject().put("couponList", page(coupons(p.optString("userId"), true), p))));
		server.on("queryUnEffectiveCoupons", (p, cmd) -> KpServer.ok("", new JSONObject().put("couponList", page(coupons(p.optString("userId"), false), p))));
		server.on("queryBankList", (p, cmd) -> KpServer.ok("", mine(cards, "userid", p.optString("userId"))));
		server.on("addBankInfo", (p, cmd) -> {
			String userId = p.optString("userId");
			if (!Accounts.users.containsKey(userId)) {
				return KpServer.fail("请先登录");
			}
			cards.add(new JSONObject().put("id", server.newId()).put("userid", userId).put("bank", p.optString("bank"))
					.put("bankcity", p.optString("bankcity")).put("bankname", p.optString("bankname")).put("banknum", p.optString("banknum"))
					.put("ismaincard", mine(cards, "userid", userId).length() == 0 ? "1" : "0"));
			return KpServer.ok("添加成功", null);
		});
		server.on("drawController", (p, cmd) -> {
			String userId = p.optString("userId");
			BigDecimal amount = amount(p.optString("amount"));
			boolean own = false;
			for (JSONObject card : cards) {
				own |= card.getString("userid").equals(userId) && card.getString("banknum").equals(p.optString("bankNo"));
			}
			if (!own) {
				return KpServer.fail("请选择银行卡");
			}
			if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(balance(userId))) > 0) {
				return KpServer.fail("超出余额");
			}
			record(userId, amount, "tx_bank", "spending", "", p.optString("bankNo"));
			return KpServer.ok("提现申请提交成功", null);
		});
		// Back office (not the app's): the operator gives money (给力送钱) or a coupon.
		server.on("creditAccount", (p, cmd) -> {
			String userId = p.optString("userId");
			if (!Accounts.users.containsKey(userId) || amount(p.optString("amount")).signum() <= 0) {
				return KpServer.fail("用户或金额有误");
			}
			record(userId, amount(p.optString("amount")), "active_dd_xtzs", "income", "", "");
			return KpServer.ok("已充入", new JSONObject().put("account", balance(userId)));
		});
		server.on("issueCoupon", (p, cmd) -> {
			JSONObject user = Accounts.byPhone(p.optString("phone"));
			String end = p.optString("endTime");
			if (user == null || amount(p.optString("coupons")).signum() <= 0 || end.length() < 10) {
				return KpServer.fail("手机号、金额或有效期有误");
			}
			JSONObject coupon = new JSONObject().put("id", server.newId()).put("userid", user.getString("userid")).put("startTime", now())
					.put("endTime", end.length() == 10 ? end + " 23:59:59" : end).put("coupons", p.optString("coupons"))
					.put("balance", p.optString("coupons")).put("remark", "").put("status", "0");
			issued.add(coupon);
			return KpServer.ok("已发放", new JSONObject().put("id", coupon.get("id")));
		});
	}
}
