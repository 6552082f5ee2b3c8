package com.quadelix.apps.android.gcbase.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images in list rows. DisplayImage shows the stub image at once, then loads the image off
 * the main thread (an http or https URL, or else a file path) and puts it on the view on the main
 * thread. Loaded images are kept in memory by URL or path, so a row shown again gets its image at
 * once. A view that has since been given another image keeps that one.
 */
public class ImageLoader {

	public static final String TAG = "ImageLoader";

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 30000;

	private final Context context;
	private final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	// The image each view was last asked to show, so a late load for a reused row is dropped.
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(final String url, final ImageView imageView, int stubResId) {
		imageViews.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(getStub(stubResId));
		if (url == null || url.length() == 0) {
			return;
		}
		executorService.submit(new Runnable() {
			public void run() {
				final Bitmap loaded = loadBitmap(url);
				if (loaded == null) {
					return;
				}
				memoryCache.put(url, loaded);
				handler.post(new Runnable() {
					public void run() {
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	// The stub drawable, or none when the id is not a drawable of this app.
	@SuppressWarnings("deprecation")
	private Drawable getStub(int stubResId) {
		try {
			return context.getResources().getDrawable(stubResId);
		} catch (Exception e) {
			Log.w(TAG, "No stub image " + stubResId + ": " + e.toString());
			return null;
		}
	}

	// Decodes the image at an http(s) URL or a file path; null if it cannot be read or decoded.
	private Bitmap loadBitmap(String url) {
		try {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				URLConnection conn = new URL(url).openConnection();
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				InputStream in = conn.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
			return BitmapFactory.decodeFile(url);
		} catch (Exception e) {
			Log.w(TAG, "Error loading image " + url + ": " + e.toString());
			return null;
		}
	}
}
