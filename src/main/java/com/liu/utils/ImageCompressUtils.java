/*
 * Holds static helpers that load, reorient, shrink and save photos as JPEG. getCompressFromFile
 * reads the EXIF angle with readPictureDegree, decodes the file (downsampled when a target size is
 * given) and passes the result to rotaingImageView. compressImage separately re-encodes an
 * in-memory bitmap at falling JPEG quality until it fits about 100 KB. The two saveCompressFile
 * overloads write a bitmap under SDCard_PATH/TEMP_PATH/folderName, naming it from the source file
 * name, a millisecond timestamp and a 1080p/720p/480p tag. They return that path, or "" with a
 * toast when FileUtils cannot create the folder.
 */
package com.liu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩的工具类
 */
public class ImageCompressUtils {

	/** 存放压缩图片的文件夹名称 */
	private final static String TEMP_PATH = "hubei/photo/temp";
	/** 获取SD卡的路径 */
	public static final String SDCard_PATH = Environment
			.getExternalStorageDirectory().toString();

	/**
	 * 图片质量压缩（使用系统提供的类）
	 * 
	 * @param image
	 *            要压缩的图片
	 * @return bitmap 压缩后的图片
	 */

	public static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// This first full-quality encode gives the loop a size to test; if it is already 100 KB or
		// less, the loop body never runs.
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		int options = 100;

		// Stops once output is 100 KB or less, or after the pass at quality 0. The first pass
		// recompresses at 100 again, so quality only starts dropping from the second pass.
		while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩

			baos.reset();// 重置baos即清空baos

			image.compress(Bitmap.CompressFormat.JPEG, options, baos);

			options -= 10;// 每次都减少10

		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

		// The result is a new bitmap with the input's pixel size; only JPEG re-encoding loss
		// separates it from the original.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

		return bitmap;

	}

	/**
	 * 读取图片旋转角度
	 * 
	 * @param path
	 * @return 旋转角度
	 */
	public static int readPictureDegree(String path) {
		// Stays 0 when the tag is missing, has a value other than the three rotations (for example
		// a mirrored orientation), or the file can't be read.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 获取适当压缩的的Bitmap
	 * 
	 * @param dst
	 * @param width
	 * @param height
	 * @return 压缩并调正方向后的图片，失败时为null
	 */
	public static Bitmap getCompressFromFile(File dst, int width, int height) {
		Bitmap bit = null;
		if (null != dst && dst.exists()) {
			int degree = readPictureDegree(dst.getAbsolutePath());
			BitmapFactory.Options opts = null;
			// With a zero or negative width or height, opts stays null and the file is decoded at
			// full size.
			if (width > 0 && height > 0) {
				opts = new BitmapFactory.Options();
				// A bounds-only decode fills opts.outWidth and opts.outHeight without allocating
				// pixels, so opts carries the image size into computeSampleSize.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(dst.getPath(), opts);

				// The shorter target side and the target pixel count are passed on; for 720 by
				// 1280 these are 720 and 921600.
				final int minSideLength = Math.min(width, height);
				opts.inSampleSize = ImageUtils.computeSampleSize(opts,
						minSideLength, width * height);
				// Must be reset, or the next decode would again return no bitmap, only bounds.
				opts.inJustDecodeBounds = false;
				opts.inInputShareable = true;
				opts.inPurgeable = true;
			}
			try {
				bit = BitmapFactory.decodeFile(dst.getPath(), opts);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
			if (bit != null) {
				// Rotation happens after decoding, so the sample size is worked out from the
				// unrotated image bounds.
				return ImageCompressUtils.rotaingImageView(degree, bit);
			}
		}
		return bit;
	}

	/**
	 * 判断照片方向是否正确，如果不正确把照片调正向
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {

		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap
				.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
						bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 把压缩后的文件保存到SD卡
	 * 
	 * @param context
	 * @param compressBitmap
	 *            压缩后的bit图片
	 * @param path
	 *            原图片的路径
	 */
	public static String saveCompressFile(Context context,
			Bitmap compressBitmap, String path, int quality, String folderName) {

		// 生成文件夹
		String dir = FileUtils.createDirectoryByName(TEMP_PATH + "/"
				+ folderName);
		// The millisecond timestamp keeps repeated saves of one source photo from getting the same
		// name.
		String time = System.currentTimeMillis() + "";
		String comPath = "";

		// An empty dir means the folder could not be made; then nothing is written and "" is
		// returned.
		if (!"".equals(dir)) {
			if (quality == 1080) {
				// From path "/DCIM/IMG_1.jpg" and folderName "a" this builds SDCard_PATH +
				// "/hubei/photo/temp/a/IMG_1_yasuo_<ms>_1080p.jpg"; the substring keeps the
				// leading slash and drops the extension.
				comPath = SDCard_PATH + "/" + TEMP_PATH + "/" + folderName
						+ path.substring(path.lastIndexOf("/"),
								path.lastIndexOf("."))
						+ "_yasuo_" + time + "_1080p.jpg";
			} else if (quality == 720) {
				comPath = SDCard_PATH + "/" + TEMP_PATH + "/" + folderName
						+ path.substring(path.lastIndexOf("/"),
								path.lastIndexOf("."))
						+ "_yasuo_" + time + "_720p.jpg";
			} else {
				comPath = SDCard_PATH + "/" + TEMP_PATH + "/" + folderName
						+ path.substring(path.lastIndexOf("/"),
								path.lastIndexOf("."))
						+ "_yasuo_" + time + "_480p.jpg";
			}
			File file = new File(comPath);
			// An existing file is never overwritten, yet its path is still returned.
			if (!file.exists()) {
				BufferedOutputStream bos = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(file));
					// This overload always encodes at fixed JPEG quality 90.
					compressBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
					bos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						bos.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			CommonUtils.openToast(context, "找不到存储路径");
		}
		return comPath;
	}

	/**
	 * 把压缩后的文件保存到SD卡
	 * 
	 * @param context
	 * @param compressBitmap
	 *            压缩后的bit图片
	 * @param path
	 *            原图片的路径
	 * @param comQuality
	 *            压缩比率
	 */
	public static String saveCompressFile(Context context,
			Bitmap compressBitmap, String path, int quality,
			String folderName, int comQuality) {
		// 生成文件夹
		String dir = FileUtils.createDirectoryByName(TEMP_PATH + "/"
				+ folderName);
		// Builds the path exactly like the other overload; the only difference is that comQuality,
		// not 90, sets the JPEG quality.
		String comPath = "";
		String time = System.currentTimeMillis() + "";
		if (!"".equals(dir)) {
			if (quality == 1080) {
				comPath = SDCard_PATH + "/" + TEMP_PATH + "/" + folderName
						+ path.substring(path.lastIndexOf("/"),
								path.lastIndexOf("."))
						+ "_yasuo_" + time + "_1080p.jpg";
			} else if (quality == 720) {
				comPath = SDCard_PATH + "/" + TEMP_PATH + "/" + folderName
						+ path.substring(path.lastIndexOf("/"),
								path.lastIndexOf("."))
						+ "_yasuo_" + time + "_720p.jpg";
			} else {
				comPath = SDCard_PATH + "/" + TEMP_PATH + "/" + folderName
						+ path.substring(path.lastIndexOf("/"),
								path.lastIndexOf("."))
						+ "_yasuo_" + time + "_480p.jpg";
			}
			File file = new File(comPath);
			if (!file.exists()) {
				BufferedOutputStream bos = null;
				try {
					bos = new BufferedOutputStream(new FileOutputStream(file));
					// comQuality is passed as JPEG quality, whose range is 0 to 100.
					compressBitmap.compress(Bitmap.CompressFormat.JPEG,
							comQuality, bos);
					bos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						bos.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			CommonUtils.openToast(context, "找不到存储路径");
		}

		return comPath;
	}
}
