package cn.net.belmerix.expo.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches images by URL on a worker thread and sets them on views on the main thread; fetched
 * images are kept in memory by URL.
 */
public class DrawableManager {

	private static final String TAG = "DrawableManager";
	/**
	 * Static, so every manager shares this cache for as long as the process lives, and no entry is
	 * ever removed. Access is synchronized because fetches run on many threads.
	 */
	private static final Map<String, Drawable> drawableMap = new HashMap<String, Drawable>();
	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread built the
	 * manager.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** Downloads the image, or returns the one fetched before; null when it can't be had. */
	public Drawable fetchDrawable(String urlString) {
		// The lock is released during the download, so two threads may fetch the same URL at once.
		// The later put then replaces the first.
		synchronized (drawableMap) {
			if (drawableMap.containsKey(urlString)) {
				return drawableMap.get(urlString);
			}
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
			// 10 s to connect and 20 s to read, so a server that stops answering ends the fetch.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			InputStream is = conn.getInputStream();
			Drawable drawable = Drawable.createFromStream(is, "src");
			is.close();
			conn.disconnect();
			// A failed decode is not cached, so the next call tries again.
			if (drawable != null) {
				synchronized (drawableMap) {
					drawableMap.put(urlString, drawable);
				}
			}
			return drawable;
		} catch (Exception e) {
			Log.e(TAG, "fetchDrawable failed: " + urlString + " " + e);
			return null;
		}
	}

	/** Sets the image as the view's picture once it is fetched. */
	public void fetchDrawableOnThread(final String urlString, final ImageView imageView) {
		// Starts a new thread on every call, and nothing limits how many run at once.
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = fetchDrawable(urlString);
				if (drawable != null) {
					setDrawableOnThread(drawable, imageView);
				}
			}
		}.start();
	}

	/** Sets the image as the view's background once it is fetched. */
	public void fetchDrawableOnThreadSetBackground(final String urlString, final View view) {
		new Thread() {
			@Override
			public void run() {
				final Drawable drawable = fetchDrawable(urlString);
				if (drawable != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							view.setBackgroundDrawable(drawable);
						}
					});
				}
			}
		}.start();
	}

	/** Sets the picture on the main thread, from whichever thread calls. */
	public void setDrawableOnThread(final Drawable drawable, final ImageView imageView) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageDrawable(drawable);
			}
		});
	}
}
