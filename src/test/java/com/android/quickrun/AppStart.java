package com.android.quickrun;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on Robolectric, its host here (README: "Start the app"): the launcher of the
 * manifest, a device at the place -Dstart.place (a place of the gazetteer), the server replacement
 * in-process unless -Dkpserver.host names one; the screen is saved as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		// The server is running before the activity starts, so its first requests get answers.
		Harness.server();
		// When -Dstart.place is not given, the device is placed at 新街口.
		Harness.locate(System.getProperty("start.place", "新街口"));
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Posted main-thread work runs first, so the saved screen shows the state after startup.
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The size comes from the Config qualifiers: 360dp x 640dp at xhdpi (2x) gives a 720 x
		// 1280 px bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must exist, or FileOutputStream throws.
		FileOutputStream out = new FileOutputStream("target/start.png");
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Started " + launch.getComponent().getClassName() + " against the server at " + System.getProperty("kpserver.host") + "; screen saved as target/start.png");
	}
}
