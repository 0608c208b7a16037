package com.liu.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.liu.app.DemoApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture helpers.
 */
public class ImageUtils {

	private static final int MAX_SIDE = 1024;

	/**
	 * Writes a copy of the picture at path, scaled to at most 1024 px a side and saved as JPEG, to
	 * the app's cache folder and returns the copy's path (the caller deletes it after upload).
	 */
	public static String commpressImg(DemoApplication app, String path) {
		// The time prefix keeps copies of files with the same name apart; ".jpg" is added after
		// the whole name.
		File out = new File(app.getCacheDir(), System.currentTimeMillis() + "_"
				+ new File(path).getName() + ".jpg");
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the size, without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			int side = Math.max(opts.outWidth, opts.outHeight);
			opts.inSampleSize = 1;
			// Doubles the sample until the longer side fits: 4000 px gives sample 4, so 1000 px.
			while (side / opts.inSampleSize > MAX_SIDE) {
				opts.inSampleSize *= 2;
			}
			opts.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			OutputStream os = new FileOutputStream(out);
			if (bitmap != null) {
				// JPEG at quality 80.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
			} else {
				// not a picture the platform decodes: send the file as it is
				InputStream is = new FileInputStream(path);
				byte[] buf = new byte[8192];
				int n;
				while ((n = is.read(buf)) > 0) {
					os.write(buf, 0, n);
				}
				is.close();
			}
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return out.getAbsolutePath();
	}

	/** The picture at path as a thumbnail of about 200x200 pixels; null if it cannot be read. */
	public static Bitmap getBitmap(Context context, String path) {
		return decodeFile(path, 200 * 200);
	}

	/** The picture at path, scaled down to at most about 1280x1280 pixels; null if unreadable. */
	public static Bitmap getBitmapFromFile(String path) {
		return decodeFile(path, 1280 * 1280);
	}

	private static Bitmap decodeFile(String path, int maxNumOfPixels) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		// -1 leaves out the side bound.
		opts.inSampleSize = computeSampleSize(opts, -1, maxNumOfPixels);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * The power of two to sample the picture whose bounds options holds by, so that it has at
	 * most maxNumOfPixels pixels and its shorter side stays at least minSideLength (a bound that is
	 * not positive is left out).
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
			int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int sample = 1;
		if (maxNumOfPixels > 0) {
			// Example: 3000x2000 with a 200*200 limit gives sample 16, as 188x125 is under 40000
			// pixels while at 8 it is 375x250, 93750.
			while ((w / sample) * (h / sample) > maxNumOfPixels) {
				sample *= 2;
			}
		}
		if (minSideLength > 0) {
			// Keeps halving while the shorter side would still be at least minSideLength.
			while (Math.min(w, h) / (sample * 2) >= minSideLength) {
				sample *= 2;
			}
		}
		return sample;
	}

	public static Bitmap byteToBitmap(byte[] b) {
		// Null for a null or empty array.
		if (b == null || b.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless; the quality value is ignored.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/** The body of a GET of url (e.g. a picture); null on failure. */
	public static byte[] getBytesFromUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and for reading.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			is.close();
			conn.disconnect();
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The file path of a file:// uri; null for other uris. */
	public static String getAbsolutePathFromNoStandardUri(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** The file path of a media store (content://) picture uri; null if there is none. */
	public static String getAbsoluteImagePath(Activity context, Uri uri) {
		String path = null;
		// The DATA column holds the file path; a missing row or cursor gives null.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
