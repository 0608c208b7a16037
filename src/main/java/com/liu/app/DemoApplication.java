/*
 * Starts the app's SDKs and holds process-wide helpers. The constructor stores the instance in a
 * static field, so getInstance can return it from anywhere. onCreate then runs SDKInitializer, the
 * ImageLoader setup, JPushInterface and SpeechUtility, in that order. Static helpers provide a
 * cached temporary image file and shared image display options. getLoginUser rebuilds the
 * logged-in User from a Base64 string kept in shared preferences.
 */
package com.liu.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.liu.JavaBean.User;
import com.liu.utils.PreferenceHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;

import org.apache.commons.codec.binary.Base64;
import org.brilaria.mobile.R;

public class DemoApplication extends Application{

    private static DemoApplication instance;
    private String tempImageName;
    private static final int BUFFER_SIZE = 1024*1024;  // 1M
    private static File sdcardTempFile;
    /**
     * Built once, when the class loads, from the external storage root. Nothing in this class
     * creates the directory.
     */
    static File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/liu/project/cache/pic/thumbnails/");

    public static DemoApplication getInstance() {
		return instance;
	}
	/**
	 * Assigning here sets instance before onCreate runs, so getInstance returns null only before
	 * the system constructs the application.
	 */
	public DemoApplication(){
        instance = this;
    }
    @Override
    public void onCreate() {
        super.onCreate();

        //初始化百度地图
        SDKInitializer.initialize(this);
        
        //初始化ImageLoader
        initImageLoader(this);
        
        //初始化推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        
        //科大讯飞语音初始化  
        SpeechUtility.createUtility(this, "appid=" + "YOUR_APP_ID"+ ",force_login=true");
    }

    public String getTempImageName() {
		return tempImageName;
	}
	public void setTempImageName(String tempImageName) {
		this.tempImageName = tempImageName;
	}
/**
 * Creates the File object on the first call, named with the current milliseconds (for example
 * 123tmp_pic.jpg under cacheDir). Every later call returns that same object, so all callers share
 * one path.
 */
public static File getCacheImage() {
		
		if (sdcardTempFile == null) {
			sdcardTempFile = new File(cacheDir, System.currentTimeMillis()
					+ "tmp_pic.jpg");
		}
		
		return sdcardTempFile;
	}
	static DisplayImageOptions options;
	/**
	 * Lazily builds options with the same settings as initImageLoader. Because onCreate calls
	 * initImageLoader first, later calls normally return the instance built there.
	 */
	public static DisplayImageOptions getOptions() {

		if (options != null)
			return options;
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_pic_loading_default)
		.showImageForEmptyUri(R.drawable.ic_pic_loading_default)
		.showImageOnFail(R.drawable.ic_pic_loading_default)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();

		
		return options;
	}
	public static void initImageLoader(Context context) {

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_pic_loading_default)
				.showImageForEmptyUri(R.drawable.ic_pic_loading_default)
				.showImageOnFail(R.drawable.ic_pic_loading_default)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// Loads run two steps below normal thread priority and take the newest request first
		// (LIFO), so rows scrolled into view last load first. The disk cache is capped at both 50
		// MB and 100 files.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.defaultDisplayImageOptions(options)
		.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCacheSize(50 * 1024 * 1024) // 50 Mb sd卡(本地)缓存的最大值
				.discCacheFileCount(100);// 可以缓存的文件数量
		config.writeDebugLogs(); // Remove for release app

		// 初始化ImageLoader
		ImageLoader.getInstance().init(config.build());
	}
	
	/**
	 * Returns an empty string instead of null when no user can be read. getLoginUser runs twice
	 * here, decoding the stored value each time.
	 */
	public String getLoginUserId() {
    	return getLoginUser()==null?"":getLoginUser().getId();
    }
	public User getLoginUser() {
    	
    	try {
    		String productBase64 = PreferenceHelper.getSharedPrefValue("user",this);
    		byte[] base64Bytes = Base64.decodeBase64(productBase64.getBytes());
    		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
    		ObjectInputStream ois = new ObjectInputStream(bais);
    		ois.close();
    		bais.close();
    		User user = (User) ois.readObject();
    	    return user;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return null;
    	}
    }
}
