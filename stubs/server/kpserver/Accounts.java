// Part of the kpserver replacement (see KpServer): customers, verification codes, profile, feedback.
package kpserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

class Accounts {

	/** Customers by user id. */
	static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	/** Verification codes by phone and purpose ("0" register, "1" find password). */
	static final Map<String, String> codes = new HashMap<String, String>();
	static final JSONArray questions = new JSONArray();

	static JSONObject byPhone(String phone) {
		for (JSONObject user : users.values()) {
			if (user.optString("phone").equals(phone)) {
				return user;
			}
		}
		return null;
	}

	private static boolean codeMatches(JSONObject p, String type) {
		String code = codes.get(p.optString("phone", p.optString("userName")) + "/" + type);
		return code != null && code.equals(p.optString("verCode"));
	}

	static JSONObject newUser(KpServer server, String phone, String password) throws Exception {
		String id = server.newId();
		JSONObject user = new JSONObject().put("userid", id).put("phone", phone).put("password", password)
				.put("company", "").put("referee", "").put("userName", "").put("custImg", "")
				.put("invitecode", "KP" + (100000 + Integer.parseInt(id))).put("onlysign", "customer" + id);
		users.put(id, user);
		return user;
	}

	static void register(final KpServer server) {
		server.on("checkPhoneIsExist", (p, cmd) -> byPhone(p.optString("phone")) == null
				? new JSONObject().put("result", "0").put("note", "该手机号未注册")
				: new JSONObject().put("result", "1").put("note", "该手机号已注册"));
		server.on("getVerCode", (p, cmd) -> {
			String code = String.format("%04d", new Random().nextInt(10000));
			codes.put(p.optString("phone") + "/" + p.optString("type"), code);
			System.out.println("验证码 " + p.optString("phone") + " (" + ("1".equals(p.optString("type")) ? "找回密码" : "注册") + "): " + code);
			return KpServer.ok("验证码已发送", null);
		});
		server.on("customerRegister", (p, cmd) -> {
			if (byPhone(p.optString("userName")) != null) {
				return KpServer.fail("该手机号已注册");
			}
			if (!codeMatches(p, "0")) {
				return KpServer.fail("验证码错误");
			}
			JSONObject user = newUser(server, p.optString("userName"), p.optString("password"));
			user.put("company", p.optString("company")).put("referee", p.optString("referee"));
			return KpServer.ok("注册成功", new JSONObject().put("userid", user.get("userid")));
		});
		server.on("customerLogin", (p, cmd) -> {
			JSONObject user = byPhone(p.optString("userName"));
			if (user == null) {
				return KpServer.fail("该手机号未注册");
			}
			if (!user.getString("password").equals(p.optString("password"))) {
				return KpServer.fail("密码错误");
			}
			user.put("latitude", p.optString("latitude")).put("longitude", p.optString("longitude"));
			return KpServer.ok("登录成功", new JSONObject().put("userid", user.get("userid")).put("onlysign", user.get("onlysign"))
					.put("invitecode", user.get("invitecode")).put("flag", "0"));
		});
		server.on("findPassword", (p, cmd) -> {
			JSONObject user = byPhone(p.optString("phone"));
			if (user == null) {
				return KpServer.fail("该手机号未注册");
			}
			if (!codeMatches(p, "1")) {
				return KpServer.fail("验证码错误");
			}
			user.put("password", p.optString("newPasswd"));
			return KpServer.ok("密码修改成功", new JSONObject().put("userid", user.get("userid")));
		});
		server.on("userHeart", (p, cmd) -> {
			JSONObject user = users.get(p.optString("userId"));
			if (user == null) {
				return KpServer.fail("请重新登录");
			}
			user.put("latitude", p.optString("latitude")).put("longitude", p.optString("longitude"));
			return KpServer.ok("", null);
		});
		server.on("queryCustInformation", (p, cmd) -> {
			JSONObject user = users.get(p.optString("userId"));
			if (user == null) {
				return KpServer.fail("请重新登录");
			}
			return KpServer.ok("", new JSONObject().put("userName", user.get("userName")).put("businessLicenseImg", "")
					.put("custImg", user.get("custImg")).put("qq", "").put("phone", user.get("phone"))
					.put("customerName", user.get("company")).put("cardNum", ""));
		});
		server.on("modCustInformation", (p, cmd) -> {
			JSONObject user = users.get(p.optString("userId"));
			if (user == null || !"1".equals(p.optString("modStatus"))) {
				return KpServer.fail("修改失败");
			}
			user.put("userName", p.optString("modValue"));
			return KpServer.ok("修改成功", null);
		});
		server.on("uploadCustImage", (p, cmd) -> {
			JSONObject user = users.get(p.optString("userId"));
			if (user == null || !p.has("file")) {
				return KpServer.fail("上传失败");
			}
			user.put("custImg", p.getString("file"));
			return KpServer.ok("上传成功", new JSONObject().put("custImg", p.getString("file")));
		});
		server.on("createQuestion", (p, cmd) -> {
			questions.put(p);
			return KpServer.ok("感谢您的建议", null);
		});
	}
}
