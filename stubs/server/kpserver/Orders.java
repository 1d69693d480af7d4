// Part of the kpserver replacement (see KpServer): orders and their states, the drivers
// that take them, the bus lines of 经济班车, and order payments (the money itself is Wallet's).
package kpserver;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class Orders {

	/** The keys of an order in the order lists (JsonParseUtil.getOrderListBean). */
	static final String[] KEYS = { "avoidCharges", "orderId", "startAddress", "endAddress", "carModels", "remark", "driverId",
			"plateNum", "carImg", "deliveryTime", "consigneetel", "sendType", "voiceName", "withCarTel", "price", "carLength",
			"driverName", "randomNumber", "shipper", "shipperPhone", "perVolume", "perWeight", "boxNumber" };
	/**
	 * Orders by id. "state" is what the lists ask for: "1" waiting for a driver, "waitDeliver" accepted, "delivering"
	 * picked up, "5" arrived (to pay), "6" paid (to appraise); then "cancelled" or "done". "familiarId" is the driver
	 * a familiar-car order is meant for.
	 */
	static final Map<String, JSONObject> orders = new LinkedHashMap<String, JSONObject>();
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private static Object orJsonNull(Object value) {
		return value == null ? JSONObject.NULL : value;
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 12742 * Math.asin(Math.sqrt(a));
	}

	static JSONObject driver(KpServer server, String id) throws Exception {
		JSONArray drivers = server.data.getJSONArray("drivers");
		for (int i = 0; i < drivers.length(); i++) {
			if (drivers.getJSONObject(i).getString("driverId").equals(id)) {
				return drivers.getJSONObject(i);
			}
		}
		return null;
	}

	/** The driver who takes a waiting order: its familiar driver, or the nearest operating one of its car model ("" any) within 20 km. */
	private static JSONObject taker(KpServer server, JSONObject order) throws Exception {
		if (order.has("familiarId")) {
			return driver(server, order.getString("familiarId"));
		}
		JSONArray drivers = server.data.getJSONArray("drivers");
		JSONObject best = null;
		double bestKm = 20;
		for (int i = 0; i < drivers.length(); i++) {
			JSONObject d = drivers.getJSONObject(i);
			double km = km(order.optDouble("latitude"), order.optDouble("longitude"), d.optDouble("latitude"), d.optDouble("longitude"));
			String model = order.optString("carModels");
			if ("2".equals(d.optString("status")) && (model.isEmpty() || model.equals(d.optString("models"))) && km <= bestKm) {
				best = d;
				bestKm = km;
			}
		}
		return best;
	}

	private static JSONObject create(KpServer server, JSONObject p) throws Exception {
		if (!Accounts.users.containsKey(p.optString("customerId"))) {
			return KpServer.fail("请重新登录");
		}
		if (p.optString("price").isEmpty()) {
			return KpServer.fail("请填写您的出价");
		}
		JSONObject order = new JSONObject();
		for (String key : KEYS) {
			order.put(key, orJsonNull(p.opt(key)));
		}
		order.put("orderId", server.newId()).put("driverId", JSONObject.NULL).put("consigneetel", orJsonNull(p.opt("consigneeTel")))
				.put("state", "1").put("customerId", p.getString("customerId")).put("latitude", orJsonNull(p.opt("latitude")))
				.put("longitude", orJsonNull(p.opt("longitude"))).put("stationId", orJsonNull(p.opt("stationId")));
		if (p.has("driverId")) {
			order.put("familiarId", p.getString("driverId"));
		}
		orders.put(order.getString("orderId"), order);
		return KpServer.ok("下单成功", new JSONObject().put("orderId", order.get("orderId")));
	}

	/** A customer's orders in one state, newest first, one page. */
	private static JSONObject list(JSONObject p, int page) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject order : orders.values()) {
			if (order.getString("customerId").equals(p.optString("customerId")) && order.getString("state").equals(p.optString("orderStatus"))) {
				found.add(0, order);
			}
		}
		JSONArray list = new JSONArray();
		int size = p.optInt("pageSize", 10);
		for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
			list.put(new JSONObject(found.get(i), KEYS));
		}
		return KpServer.ok("", new JSONObject().put("orderList", list));
	}

	/** The station of a bus line nearest to a point, within 3 km. */
	private static JSONObject station(KpServer server, String lineId, double lat, double lon, JSONObject not) throws Exception {
		JSONArray stations = server.data.getJSONArray("busStations");
		JSONObject best = null;
		double bestKm = 3;
		for (int i = 0; i < stations.length(); i++) {
			JSONObject s = stations.getJSONObject(i);
			double km = km(lat, lon, s.getDouble("latitude"), s.getDouble("longitude"));
			if ((lineId == null || lineId.equals(s.getString("lineId"))) && s != not && km <= bestKm) {
				best = s;
				bestKm = km;
			}
		}
		return best;
	}

	/** A bus line with a station near the start and another near the end: its next departure (today or tomorrow) and prices. */
	private static JSONObject nearestStation(KpServer server, JSONObject p) throws Exception {
		JSONObject from = station(server, null, p.optDouble("startLatitude"), p.optDouble("startLongitude"), null);
		JSONObject to = from == null ? null : station(server, from.getString("lineId"), p.optDouble("endLatitude"), p.optDouble("endLongitude"), from);
		if (to == null) {
			return KpServer.ok("暂无匹配的班车", new JSONObject().put("time", "").put("workLine", ""));
		}
		JSONArray lines = server.data.getJSONArray("busLines");
		JSONObject line = null;
		for (int i = 0; i < lines.length(); i++) {
			if (lines.getJSONObject(i).getString("id").equals(from.getString("lineId"))) {
				line = lines.getJSONObject(i);
			}
		}
		LocalTime depart = LocalTime.parse(line.getString("departTime"));
		boolean tomorrow = LocalTime.now().isAfter(depart);
		return KpServer.ok("", new JSONObject()
				.put("time", line.getString("departTime") + "-" + line.getString("arriveTime") + "-" + (tomorrow ? "1" : "0"))
				.put("nowTime", LocalDateTime.now().plusDays(tomorrow ? 1 : 0).with(depart).format(TIME))
				.put("station", new JSONObject().put("id", from.get("id")).put("name", from.get("name")))
				.put("workLine", new JSONObject().put("id", line.get("id")).put("lineName", line.get("lineName"))
						.put("smallPrice", line.get("smallPrice")).put("middlePrice", line.get("middlePrice")).put("bigPrice", line.get("bigPrice"))));
	}

	/** The order if it is in the state, else null. */
	private static JSONObject in(JSONObject p, String state) throws Exception {
		JSONObject order = orders.get(p.optString("orderId"));
		return order != null && order.getString("state").equals(state) ? order : null;
	}

	/** The customer's coupon of that id that can be used now, or null. */
	private static JSONObject coupon(String customerId, String id) throws Exception {
		JSONArray coupons = Wallet.coupons(customerId, true);
		for (int i = 0; i < coupons.length(); i++) {
			if (coupons.getJSONObject(i).getString("id").equals(id)) {
				return coupons.getJSONObject(i);
			}
		}
		return null;
	}

	static void register(final KpServer server) {
		server.on("createInputOrder", (p, cmd) -> create(server, p));
		server.on("createEconomicOrder", (p, cmd) -> create(server, p));
		server.on("queryNearestStation", (p, cmd) -> nearestStation(server, p));
		server.on("raise", (p, cmd) -> {
			JSONObject order = in(p, "1");
			if (order == null) {
				return KpServer.fail("订单已不在抢单中");
			}
			order.put("price", new BigDecimal(order.getString("price")).add(new BigDecimal(p.optString("addPrice"))).stripTrailingZeros().toPlainString());
			return KpServer.ok("订单已重新发布", new JSONObject().put("orderId", order.get("orderId")));
		});
		server.on("resendOrderToFamiliar", (p, cmd) -> {
			JSONObject order = in(p, "1");
			if (order == null || driver(server, p.optString("driverId")) == null) {
				return KpServer.fail("发送失败");
			}
			order.put("price", p.optString("price")).put("familiarId", p.getString("driverId"));
			if (!p.optString("carModels").isEmpty()) {
				order.put("carModels", p.getString("carModels"));
			}
			return KpServer.ok("已发送给熟车", null);
		});
		server.on("queryRobResult", (p, cmd) -> {
			JSONObject order = in(p, "1");
			JSONObject driver = order == null ? null : taker(server, order);
			if (driver != null) {
				order.put("state", "waitDeliver").put("driverId", driver.get("driverId")).put("driverName", driver.get("driverName"))
						.put("plateNum", driver.get("plateNum")).put("carImg", driver.get("carImg")).put("withCarTel", driver.get("phone"));
			}
			order = orders.get(p.optString("orderId"));
			return order != null && !order.isNull("driverId") ? KpServer.ok("司机已抢单", null) : KpServer.fail("暂无司机抢单");
		});
		// Replacement only: the driver's app reports the pickup.
		server.on("driverPickup", (p, cmd) -> {
			JSONObject order = in(p, "waitDeliver");
			if (order == null) {
				return KpServer.fail("订单不在待接货");
			}
			order.put("state", "delivering").put("randomNumber", String.format("%06d", new Random().nextInt(1000000)));
			return KpServer.ok("已接货", null);
		});
		server.on("queryMyRobbingOrderList", (p, cmd) -> list(p, p.optInt("pageNo", 1)));
		server.on("queryCustomerOrderList", (p, cmd) -> list(p, p.optInt("currentPage", 1)));
		server.on("deleteOrder", (p, cmd) -> {
			JSONObject order = orders.get(p.optString("orderId"));
			String state = order == null ? "" : order.getString("state");
			if (state.equals("1") || state.equals("waitDeliver") || state.equals("delivering") && order.isNull("randomNumber")) {
				order.put("state", "cancelled");
				return KpServer.ok("订单已取消", null);
			}
			return KpServer.fail("订单已不能取消");
		});
		server.on("orderArrived", (p, cmd) -> {
			JSONObject order = in(p, "delivering");
			if (order == null) {
				return KpServer.fail("订单不在运输中");
			}
			order.put("state", "5");
			return KpServer.ok("已确认收货", null);
		});
		server.on("getPosition", (p, cmd) -> {
			JSONObject driver = driver(server, p.optString("driverId"));
			return driver == null ? KpServer.fail("司机不存在")
					: KpServer.ok("", new JSONObject().put("latitude", driver.get("latitude")).put("longitude", driver.get("longitude")));
		});
		server.on("addDriAssess", (p, cmd) -> {
			JSONObject order = in(p, "6");
			JSONObject driver = driver(server, p.optString("driverinId"));
			if (order == null || driver == null || !order.getString("driverId").equals(p.getString("driverinId"))) {
				return KpServer.fail("订单不能评价");
			}
			order.put("state", "done");
			JSONObject user = Accounts.users.get(order.getString("customerId"));
			driver.getJSONArray("assess").put(new JSONObject().put("mark", p.optString("mark")).put("satisfaction", p.optString("satisfaction"))
					.put("phone", user.getString("phone")).put("remark", ""));
			return KpServer.ok("评价成功", null);
		});
		server.on("getUserAccountAndCoupons", (p, cmd) -> {
			JSONObject order = orders.get(p.optString("orderId"));
			if (order == null) {
				return KpServer.fail("订单不存在");
			}
			String customerId = order.getString("customerId");
			return KpServer.ok("", new JSONObject().put("account", Wallet.balance(customerId)));
		});
		server.on("payOrderByAccountBalance", (p, cmd) -> {
			JSONObject order = in(p, "5");
			if (order == null) {
				return KpServer.fail("订单不需支付");
			}
			String customerId = order.getString("customerId");
			JSONObject coupon = coupon(customerId, p.optString("couponsId"));
			BigDecimal due = new BigDecimal(order.getString("price")).subtract(new BigDecimal(coupon == null ? "0" : coupon.getString("coupons"))).max(BigDecimal.ZERO);
			if (!Wallet.pay(customerId, due.doubleValue(), order.getString("orderId"), "zf_balance_customer")) {
				return KpServer.fail("余额不足");
			}
			if (coupon != null) {
				Wallet.takeCoupon(coupon.getString("id"));
			}
			order.put("state", "6");
			return KpServer.ok("支付成功", null);
		});
		server.on("cashPayment", (p, cmd) -> {
			JSONObject order = in(p, "5");
			if (order == null) {
				return KpServer.fail("订单不需支付");
			}
			order.put("state", "6");
			return KpServer.ok("支付成功", null);
		});
		// A prepay order for WeChat; the order stays unpaid until WeChat (a stand-in that never pays) reports it paid.
		server.on("getPrepayIdForWeixin", (p, cmd) -> {
			JSONObject order = in(p, "5");
			if (order == null) {
				return KpServer.fail("订单不需支付");
			}
			String prepayId = "wx" + server.newId(), nonce = Long.toHexString(new Random().nextLong()), stamp = String.valueOf(System.currentTimeMillis() / 1000);
			String sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
					("nonceStr=" + nonce + "&prepayId=" + prepayId + "&timeStamp=" + stamp).getBytes("UTF-8"))));
			return KpServer.ok("", new JSONObject().put("prepayId", prepayId).put("nonceStr", nonce).put("timeStamp", stamp).put("sign", sign));
		});
	}
}
