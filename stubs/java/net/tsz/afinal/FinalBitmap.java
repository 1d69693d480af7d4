// Replacement for afinal's FinalBitmap: loads an image URL over HTTP off the main thread and shows it on the view.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {

	// the last URL asked for each view (read and written on the main thread), so a reused list row shows its own image
	private static final Map<View, String> urls = new WeakHashMap<View, String>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Context context;
	private Bitmap loadingBitmap, failBitmap;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		failBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		return this;
	}

	public void display(View view, String url) {
		display(view, url, loadingBitmap, failBitmap);
	}

	/**
	 * The width and height are ignored here, unlike afinal, where they set the size the image is
	 * decoded to.
	 */
	public void display(View view, String url, int width, int height) {
		display(view, url);
	}

	public void display(View view, String url, Bitmap loading, Bitmap failed) {
		if (view == null) {
			return;
		}
		show(view, loading);
		urls.put(view, url);
		// Each call downloads the URL again on its own thread, while afinal serves a repeated URL
		// from its memory and disk caches.
		Thread loader = new Thread(() -> {
			Bitmap decoded = null;
			try (InputStream in = new URL(url).openStream()) {
				decoded = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
			}
			Bitmap shown = decoded != null ? decoded : failed;
			main.post(() -> {
				if (urls.get(view) == url) {
					show(view, shown);
				}
			});
		});
		loader.setDaemon(true);
		loader.start();
	}

	private void show(View view, Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}
}
