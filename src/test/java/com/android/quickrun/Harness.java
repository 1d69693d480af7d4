package com.android.quickrun;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.amap.api.services.core.Gazetteer;
import com.android.quickrun.utils.MD5Util;
import com.android.quickrun.utils.Utils;

import kpserver.KpServer;

import org.robolectric.RuntimeEnvironment;

/**
 * What the app's tests share: the server replacement in this JVM (the test run gives its address to
 * the app through kpserver.host), a device located at a place of the gazetteer, a logged-in customer, and waiting for answers.
 */
public final class Harness {

	public static final String PASSWORD = "123456";
	private static int phones;

	public static KpServer server() {
		try {
			// Checked exceptions are wrapped so tests need no throws clause.
			return KpServer.local();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs step while the server answers path with an exception (HTTP 500); its real answer comes back after. */
	@SuppressWarnings("unchecked")
	public static void whileFailing(String path, Runnable step) {
		Map<String, KpServer.Api> apis;
		try {
			// Reflection reaches KpServer's private path-to-handler map. The swap affects every
			// request to that path.
			Field field = KpServer.class.getDeclaredField("apis");
			field.setAccessible(true);
			apis = (Map<String, KpServer.Api>) field.get(server());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// put returns the handler in place. It is restored in finally, even when step throws.
		KpServer.Api real = apis.put(path, (p, cmd) -> {
			throw new IllegalStateException("down");
		});
		try {
			step.run();
		} finally {
			apis.put(path, real);
		}
	}

	/** Runs the main looper until the condition holds; the server answers on other threads. */
	public static void waitUntil(BooleanSupplier condition) {
		// The wait gives up after 60 s and fails the test.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// idle runs the callbacks that server threads posted to the main looper. The sleep
			// gives those threads time to answer.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// A final idle runs work posted together with the answer before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Gives the device its last known network fix at the named place of the gazetteer. */
	public static Location locate(String place) {
		// The first match is used. If the place is unknown, get(0) throws.
		Gazetteer found = Gazetteer.find(place, null).get(0);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(found.position.latitude);
		location.setLongitude(found.position.longitude);
		// The fix is timestamped now so it reads as a current last-known location.
		location.setTime(System.currentTimeMillis());
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		return location;
	}

	/** A new phone number, unused on the server. */
	public static String newPhone() {
		// 11 digits while the counter stays below 10000. For example, nanoTime % 10000 = 1234 on
		// the third call gives "13812340003".
		return String.format("138%04d%04d", (int) (System.nanoTime() % 10000), ++phones);
	}

	/** Registers a customer on the server and leaves the device logged in as LoginActivity does. */
	public static String login(String phone) {
		server();
		Context context = RuntimeEnvironment.getApplication();
		try {
			// The server receives the MD5 of PASSWORD, while the device stores PASSWORD itself, as
			// saved below.
			String userId = server().addCustomer(phone, MD5Util.Md5(PASSWORD));
			Utils.saveData(context, "userId", userId, "account");
			Utils.saveData(context, "username", phone, "account");
			Utils.saveData(context, "password", PASSWORD, "account");
			Utils.saveData(context, "myphone", phone, "account");
			// Logged-in customers are always placed at 新街口, whatever the test's own location.
			Location location = locate("新街口");
			Utils.saveData(context, "cityname", Gazetteer.CITY, "account");
			Utils.saveData(context, "locationaddress", Gazetteer.CITY + "秦淮区中山南路新街口", "account");
			Utils.saveData(context, "la", String.valueOf(location.getLatitude()), "account");
			Utils.saveData(context, "lo", String.valueOf(location.getLongitude()), "account");
			return userId;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
