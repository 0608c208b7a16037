/*
 * Shows one zoomable image, taken from either a "url" or an "image-path" argument. onCreate reads
 * both arguments. onCreateView inflates the layout and attaches a PhotoViewAttacher to the image
 * view. onActivityCreated starts whichever sources are present. A URL loads through Universal
 * Image Loader: the progress views show during the load, a toast describes any failure, and on
 * success the disk-cache file is stored as the origin file. A file path is decoded and shown at
 * once. The getters and setters expose the origin file and bitmap to callers.
 */
package com.liu.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.liu.app.DemoApplication;
import com.liu.utils.CommonUtils;
import com.liu.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

import org.brilaria.mobile.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
	private DemoApplication app;
	private Context context;
	private String abbr_path;
	private String url;
	private TextView tv_progress;
	private View view;
	/**
	 * Null until a URL load completes. Images loaded from a file path never set it.
	 */
	private File orginFile;
	private Bitmap image_full;
	// 图像查看控件
	private ImageView ivImageViewer_url;
	//进度控件
	private ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments both sources stay null and nothing is shown.
		url = getArguments() != null ? getArguments().getString("url") : null;
		abbr_path = getArguments() != null ? getArguments().getString("image-path") : null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		ivImageViewer_url = (ImageView) view.findViewById(R.id.ivImageViewer_url);
		progressBar = (ProgressBar) view.findViewById(R.id.pbImageViewer_url);
		tv_progress = (TextView) view.findViewById(R.id.tv_progress);
		mAttacher = new PhotoViewAttacher(ivImageViewer_url);
		return view;
	}
	/**
	 * Created in onCreateView. It is refreshed after a URL load so zooming uses the new drawable's
	 * bounds.
	 */
	private PhotoViewAttacher mAttacher;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept so the loader's failure callback has a context for its toast.
		context = getView().getContext();
		// The cast requires the application class to be DemoApplication.
		app = (DemoApplication) getView().getContext().getApplicationContext();
		if(url!=null){
			initUrlView();
		}
		// When both arguments are given, the file bitmap is shown right away, and the asynchronous
		// URL load can replace it later.
		if(abbr_path!=null){
			initFileView();
		}
	}
	private void initFileView(){
		// Decodes on the calling main thread, so the progress views are simply hidden.
		ivImageViewer_url.setImageBitmap(ImageUtils.getBitmapFromFile(abbr_path));
		progressBar.setVisibility(View.GONE);
		tv_progress.setVisibility(View.GONE);
		ivImageViewer_url.setVisibility(View.VISIBLE);
	}
	private void initUrlView() {
		ImageLoader.getInstance().displayImage(url, ivImageViewer_url, DemoApplication.getOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View v) {
						progressBar.setVisibility(View.VISIBLE);
						tv_progress.setVisibility(View.VISIBLE);
					}
					@Override
					public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
						String message = null;
						// Maps each failure type to its own message. Any type not listed leaves
						// message null.
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "网络无连接";
							break;
						case DECODING_ERROR:
							message = "图片无法显示";
							break;
						case NETWORK_DENIED:
							message = "网络有问题，无法下载";
							break;
						case OUT_OF_MEMORY:
							message = "图片太大无法显示";
							break;
						case UNKNOWN:
							message = "未知的错误";
							break;
						default:
							break;
						}
						CommonUtils.openToast(context, message);
						progressBar.setVisibility(View.GONE);
						tv_progress.setVisibility(View.GONE);
					}
					@Override
					public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
						tv_progress.setVisibility(View.GONE);
						ivImageViewer_url.setVisibility(View.VISIBLE);
						// Looks up the file where the loader's disk cache keeps this URL.
						File path = ImageLoader.getInstance().getDiscCache().get(imageUri);
						mAttacher.update();
						setOriginFile(path);
					}
				});
	}
	
	public File getOriginFile() {
		return orginFile;
	}
	public void setOriginFile(File orginFile) {
		this.orginFile = orginFile;
	}
	public void setOriginBitmap(Bitmap bitmap) {
		this.image_full = bitmap;
	}
	public Bitmap getOriginBitmap() {
		return image_full;
	}
}
