/*
 * Java side of the native video player. Loading the class loads the native libraries, and a lazily
 * created singleton exposes the native methods. Native code reports events back through printMsg,
 * which forwards the id to the registered OnResultListener. To receive those events, callers get
 * the instance through getInstance and set a listener before playback.
 */
package com.fenrinor.pvs.common.utils;

import android.util.Log;
import android.view.Surface;

public class LibPVS {
    private static final String TAG = "LibPVS";
	/**
	 * Static {@link LibPVS} instance
	 */
	private static LibPVS sInstance = null;

	static {

        // The codec libraries load before the player library. A load failure logs the error and
        // exits the whole process.
        try {
            System.loadLibrary("avutil-52");
            System.loadLibrary("avcodec-55");
            System.loadLibrary("avformat-55");
            System.loadLibrary("swscale-2");
            System.loadLibrary("myplayer");
        } catch (UnsatisfiedLinkError ule) {
            Log.e(TAG, "Can't load pvs library: " + ule);
            System.exit(1);
        } catch (SecurityException se) {
            Log.e(TAG, "Encountered a security issue when loading pvs library: " + se);
            System.exit(1);
        }
	}

	/**
	 * A private constructor. Prevents direct instantiation
	 */
	private LibPVS() {
		// Private constructor
	}

	/**
	 * Get a singleton instance of the {@link LibPVS} wrapper
	 * 
	 * @return a {@link LibPVS} instance
	 */
	public static LibPVS getInstance() {
		if (sInstance == null) {
			sInstance = new LibPVS();
		}
		return sInstance;
	}
	
	// 供JNI回调的方法
	public void printMsg(int id) {
		System.err.println("jni diaoyong ******************** : " + id);
	    // Events that arrive while no listener is set are only printed.
	    if (onResultListener != null) {
	    	onResultListener.refreshResultMessage(id);
	    }
	}

	/**
	 * 回调接口，返回回调信息
	 * 
	 */
	public interface OnResultListener {
		public void refreshResultMessage(int id);
	}
    protected OnResultListener onResultListener;

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }
	
	/**
	 * Traditional JNI functions.
	 */
	public native void naAttachSurface(Surface surface);
	private int result;


	public native int naPlay(String url);
	public native void naRecordVideo(String path);
	public native byte[] naGetSnapShot();
	public native void naDetachSurface();
	public native void naStop();
	public native int[] naGetVideoRes();
	public native int naGetPlayerState();
	public native int naGetReceivedSize();
}
