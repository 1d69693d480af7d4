package com.android.quickrun.activity.set;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.json.JSONObject;

import com.android.quickrun.Harness;

/** The operator's back-office calls on the server replacement (creditAccount, issueCoupon), posted as the app posts. */
public final class Operator {

	/** Gives the customer money as a 给力送钱 record. */
	public static void credit(String userId, String amount) {
		post("creditAccount", "userId", userId, "amount", amount);
	}

	/** Gives the customer of this phone a coupon of that value, valid until endTime ("yyyy-MM-dd"). */
	public static void issueCoupon(String phone, String value, String endTime) {
		post("issueCoupon", "phone", phone, "coupons", value, "endTime", endTime);
	}

	public static JSONObject post(String path, String... keyValues) {
		Harness.server();
		try {
			JSONObject params = new JSONObject();
			// keyValues alternate key and value. An odd count throws on i + 1, and the catch below
			// rethrows that as IllegalStateException.
			for (int i = 0; i < keyValues.length; i += 2) {
				params.put(keyValues[i], keyValues[i + 1]);
			}
			// The body is {"params": {...}}, Base64-encoded and then URL-encoded, because Base64
			// output can hold + / and =.
			String param = Base64.getEncoder().encodeToString(new JSONObject().put("params", params).toString().getBytes(StandardCharsets.UTF_8));
			HttpURLConnection connection = (HttpURLConnection) new URL("http://" + System.getProperty("kpserver.host") + "/kpserver/" + path).openConnection();
			connection.setDoOutput(true);
			OutputStream out = connection.getOutputStream();
			out.write(("param=" + URLEncoder.encode(param, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (int b; (b = in.read()) >= 0;) {
				body.write(b);
			}
			JSONObject answer = new JSONObject(body.toString("UTF-8"));
			// Any result other than "0" counts as a refusal and fails the caller with the whole
			// answer.
			if (!"0".equals(answer.getString("result"))) {
				throw new IllegalStateException(answer.toString());
			}
			return answer;
		} catch (Exception e) {
			// Network, JSON and refusal failures all surface as IllegalStateException. The refusal
			// thrown above gets wrapped a second time here.
			throw new IllegalStateException(e);
		}
	}
}
