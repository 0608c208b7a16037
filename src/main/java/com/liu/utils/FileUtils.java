package com.liu.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * File helpers.
 */
public class FileUtils {

	/** Creates the file at path (and its folders) when it is not there yet, and returns it. */
	public static File createNewFile(String path) {
		File file = new File(path);
		// Folders first, since createNewFile fails without them.
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/** Creates the folder name under the SD card and returns its path, or "" when it cannot. */
	public static String createDirectoryByName(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), name);
		// A folder that is already there counts as success.
		return dir.isDirectory() || dir.mkdirs() ? dir.getAbsolutePath() : "";
	}
}
