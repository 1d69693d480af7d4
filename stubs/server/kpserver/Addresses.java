// Part of the kpserver replacement (see KpServer): the customers' address books (sender "1", receiver "2").
package kpserver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Addresses {

	/** Every saved address, oldest first, with its owner's userId and addressType. */
	static final List<JSONObject> addresses = new ArrayList<JSONObject>();

	static JSONObject byId(String id) {
		for (JSONObject address : addresses) {
			if (address.optString("id").equals(id)) {
				return address;
			}
		}
		return null;
	}

	/** Copies what the app sends for a row; the address text is kept as sent. */
	static JSONObject fill(JSONObject address, JSONObject p) throws Exception {
		for (String key : new String[] { "userId", "addressType", "address", "consignee", "consigneeTel", "latitude", "longitude" }) {
			address.put(key, p.optString(key));
		}
		return address;
	}

	static void register(final KpServer server) {
		server.on("queryAddressList", (p, cmd) -> {
			if (!Accounts.users.containsKey(p.optString("userId"))) {
				return KpServer.fail("请先登录");
			}
			int size = p.optInt("pageSize", 10), from = (p.optInt("currentPage", 1) - 1) * size;
			JSONArray page = new JSONArray();
			int n = 0;
			for (JSONObject address : addresses) {
				if (address.getString("userId").equals(p.optString("userId"))
						&& address.getString("addressType").equals(p.optString("addressType")) && n++ >= from && page.length() < size) {
					page.put(address);
				}
			}
			return KpServer.ok("", new JSONObject().put("adressList", page));
		});
		server.on("addAddressList", (p, cmd) -> {
			if (!Accounts.users.containsKey(p.optString("userId"))) {
				return KpServer.fail("请先登录");
			}
			addresses.add(fill(new JSONObject().put("id", server.newId()), p));
			return KpServer.ok("添加成功", null);
		});
		server.on("modAddress", (p, cmd) -> {
			JSONObject address = byId(p.optString("id"));
			if (address == null || !address.getString("userId").equals(p.optString("userId"))) {
				return KpServer.fail("地址不存在");
			}
			fill(address, p);
			return KpServer.ok("修改成功", null);
		});
		server.on("deleteAddress", (p, cmd) -> {
			JSONObject address = byId(p.optString("id"));
			if (address == null) {
				return KpServer.fail("地址不存在");
			}
			addresses.remove(address);
			return KpServer.ok("删除成功", null);
		});
	}
}
