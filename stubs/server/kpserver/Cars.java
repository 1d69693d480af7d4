// Part of the kpserver replacement (see KpServer): the drivers of data.json as cars — familiar cars per customer,
// search by phone, return trips ("returnTrips" in data.json), cars near a position, and a driver's reviews.
package kpserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class Cars {

	/** By customer id: the familiar drivers' ids, newest first. */
	static final Map<String, List<String>> familiar = new HashMap<String, List<String>>();

	/** Km from the given position to the driver, -1 when no position is given. */
	static double km(JSONObject p, String lat, String lon, JSONObject driver) throws Exception {
		if (p.optString(lat).isEmpty() || p.optString(lon).isEmpty()) {
			return -1;
		}
		return Orders.km(p.getDouble(lat), p.getDouble(lon), driver.getDouble("latitude"), driver.getDouble("longitude"));
	}

	static String text(double km) {
		return km < 0 ? "" : String.format(Locale.ROOT, "%.1f", km);
	}

	/** The average of the driver's review ratings, "" before the first review. */
	static String rating(JSONObject driver) throws Exception {
		JSONArray assess = driver.getJSONArray("assess");
		double sum = 0;
		for (int i = 0; i < assess.length(); i++) {
			sum += assess.getJSONObject(i).getDouble("satisfaction");
		}
		return assess.length() == 0 ? "" : String.format(Locale.ROOT, "%.1f", sum / assess.length());
	}

	/** Whether a filter value ("" for any) lets the driver's field through. */
	static boolean fits(String filter, JSONObject driver, String key) {
		return filter.isEmpty() || filter.equals(driver.optString(key));
	}

	/** The car as the car lists show it. */
	static JSONObject car(JSONObject driver) throws Exception {
		JSONObject car = new JSONObject();
		for (String key : new String[] { "carImg", "driverId", "driverName", "plateNum", "models", "status" }) {
			car.put(key, driver.get(key));
		}
		return car.put("assessTimes", rating(driver)).put("withCarTel", driver.get("phone"));
	}

	/** A row of the familiar-car and search lists (JsonParseUtil.getFamlilyCarList). */
	static JSONObject row(JSONObject driver, String sortDistance) throws Exception {
		return car(driver).put("sortDistance", sortDistance).put("latitude", driver.get("latitude"))
				.put("longitude", driver.get("longitude")).put("id", driver.get("driverId"));
	}

	static List<String> familiar(String customerId) {
		if (!familiar.containsKey(customerId)) {
			familiar.put(customerId, new ArrayList<String>());
		}
		return familiar.get(customerId);
	}

	static void register(final KpServer server) {
		server.on("queryFamiliarCarList", (p, cmd) -> {
			if (!Accounts.users.containsKey(p.optString("customerId"))) {
				return KpServer.fail("请先登录");
			}
			JSONArray cars = new JSONArray();
			for (String id : familiar(p.getString("customerId"))) {
				JSONObject d = Orders.driver(server, id);
				if (fits(p.optString("models"), d, "models") && fits(p.optString("status"), d, "status")) {
					cars.put(row(d, text(km(p, "latitude", "longitude", d))));
				}
			}
			return KpServer.ok("", new JSONObject().put("carList", cars));
		});
		server.on("deleteFamiliarCar", (p, cmd) -> familiar(p.optString("customerId")).remove(p.optString("driverId"))
				? KpServer.ok("删除成功", null) : KpServer.fail("该熟车不存在"));
		server.on("queryCar", (p, cmd) -> {
			JSONArray cars = new JSONArray();
			JSONArray drivers = server.data.getJSONArray("drivers");
			for (int i = 0; i < drivers.length(); i++) {
				JSONObject d = drivers.getJSONObject(i);
				if (d.getString("phone").equals(p.optString("conditionStr")) || d.getString("plateNum").equals(p.optString("conditionStr"))) {
					cars.put(row(d, ""));
				}
			}
			return KpServer.ok("", new JSONObject().put("carList", cars));
		});
		server.on("addFamiliarCar", (p, cmd) -> {
			if (!Accounts.users.containsKey(p.optString("customerId"))) {
				return KpServer.fail("请先登录");
			}
			List<String> cars = familiar(p.getString("customerId"));
			if (Orders.driver(server, p.optString("carId")) == null) {
				return KpServer.fail("没有这辆车");
			}
			if (cars.contains(p.getString("carId"))) {
				return KpServer.fail("该车已是您的熟车");
			}
			cars.add(0, p.getString("carId"));
			return KpServer.ok("添加成功", null);
		});
		server.on("queryCustomerReturnVehicleList", (p, cmd) -> {
			JSONArray trips = server.data.getJSONArray("returnTrips"), page = new JSONArray();
			int size = p.optInt("pageSize", 10), from = (p.optInt("pageNo", 1) - 1) * size, n = 0;
			for (int i = 0; i < trips.length(); i++) {
				JSONObject t = trips.getJSONObject(i), d = Orders.driver(server, t.getString("driverId"));
				if (fits(p.optString("startAddress"), t, "startDistric") && fits(p.optString("endAddress"), t, "endDistric")
						&& fits(p.optString("carModels"), d, "models") && n++ >= from && page.length() < size) {
					page.put(new JSONObject(t, new String[] { "id", "startAddress", "endAddress", "price", "returnTime", "remark", "startDistric", "endDistric" })
							.put("userId", d.get("driverId")).put("driverImg", d.get("driverImg")).put("plateNum", d.get("plateNum"))
							.put("carModels", d.get("models")).put("distance", text(km(p, "lat", "lon", d))));
				}
			}
			return KpServer.ok("", new JSONObject().put("returnVehicleList", page));
		});
		server.on("queryCarList", (p, cmd) -> {
			List<JSONObject> near = new ArrayList<JSONObject>();
			JSONArray drivers = server.data.getJSONArray("drivers");
			for (int i = 0; i < drivers.length(); i++) {
				JSONObject d = drivers.getJSONObject(i);
				double km = km(p, "latitude", "longitude", d);
				if (km >= 0 && km <= 20 && fits(p.optString("models"), d, "models") && fits(p.optString("status"), d, "status")) {
					near.add(new JSONObject().put("latitude", d.get("latitude")).put("longitude", d.get("longitude"))
							.put("car", car(d).put("distance", text(km))).put("km", km));
				}
			}
			near.sort((a, b) -> Double.compare(a.optDouble("km"), b.optDouble("km")));
			JSONArray cars = new JSONArray();
			for (int i = 0; i < near.size() && i < p.optInt("pageSize", 10); i++) {
				near.get(i).remove("km");
				cars.put(near.get(i));
			}
			return KpServer.ok("", new JSONObject().put("carList", cars));
		});
		server.on("queryDriAssess", (p, cmd) -> {
			JSONObject d = Orders.driver(server, p.optString("driverinId"));
			if (d == null) {
				return KpServer.fail("司机不存在");
			}
			return KpServer.ok("", new JSONObject().put("driverAssess", new JSONObject().put("driverImg", d.get("driverImg"))
					.put("plateNum", d.get("plateNum")).put("userName", d.get("driverName")).put("satisfaction", rating(d))
					.put("serCount", String.valueOf(d.getJSONArray("assess").length())).put("assess", d.get("assess"))));
		});
	}
}
