/*
 * Thin player facade over the shared LibPVS singleton. setSurface ties the native renderer to a
 * SurfaceView's lifecycle, start and stop control playback by URL, and stop also blanks the view.
 */
package com.fenrinor.pvssdk;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.fenrinor.pvs.common.utils.LibPVS;

public class PVSPlayer {
	SurfaceView mSurface;
	private static LibPVS mLibPVS = null;

	public PVSPlayer() {
		if (mLibPVS == null) {
			mLibPVS = LibPVS.getInstance();
		}
	}

	private void clearSurface() {
		if (mSurface != null) {
			// lockCanvas returns null when the surface is not valid, and in that case nothing is
			// cleared.
			Canvas canvas = mSurface.getHolder().lockCanvas();
			if (canvas != null) {
				canvas.drawColor(0, PorterDuff.Mode.CLEAR);
				mSurface.getHolder().unlockCanvasAndPost(canvas);
			}
		}
	}
	
	public void setOnResultListener(LibPVS.OnResultListener onResultListener) {
		mLibPVS.setOnResultListener(onResultListener);
	}

	public void setSurface(SurfaceView surface) {
		mSurface = surface;

		// The native side is attached when the surface is created and detached when it is
		// destroyed. Only lifecycle events that happen after this registration reach the callback.
		SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
				Log.d(" WTOE ", "surfacechanged: " + width + ":" + height);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				Log.d(" WTOE ", "surfaceCreated: ");
				mLibPVS.naAttachSurface(holder.getSurface());
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				Log.d(" WTOE ", "surfaceDestroyed");
				mLibPVS.naDetachSurface();
			}

		};

		mSurface.getHolder().addCallback(mCallback);
	}

	public void start(String remoteUrl) {
		mLibPVS.naPlay(remoteUrl);
	}

	public void stop() {
		mLibPVS.naStop();
		clearSurface();
	}

}
