package com.liu.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The app's cache folders (internal and, when mounted, external): their total size for display,
 * and clearing them.
 */
public class CacheManager {

	/** Total size of the cache folders, e.g. "0K", "12.5K", "1.2M". */
	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		// The external cache counts only when storage is mounted; a null folder counts as 0.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/** Deletes what dir holds, keeping dir itself. */
	private static void deleteDir(File dir) {
		// A null folder or one that cannot be listed deletes nothing.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children go first, since File.delete fails on a folder that is not empty.
			deleteDir(f);
			f.delete();
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getFolderSize(f);
			}
		}
		return size;
	}

	private static String getFormatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.#");
		// Steps of 1024 with at most one decimal: 1536 bytes gives "1.5K", 0 gives "0K".
		double kb = size / 1024.0;
		if (kb < 1024) {
			return df.format(kb) + "K";
		}
		double mb = kb / 1024;
		if (mb < 1024) {
			return df.format(mb) + "M";
		}
		return df.format(mb / 1024) + "G";
	}
}
