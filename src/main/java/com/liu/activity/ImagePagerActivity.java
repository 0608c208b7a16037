/*
 * Full-screen image viewer that pages through either network image URLs or local file paths passed
 * in the intent. onCreate picks one list, builds ImagePagerAdapter over it, shows a current/total
 * indicator and keeps pagerPosition in step with the selected page; the page index survives
 * recreation through onSaveInstanceState. The adapter makes one ImageDetailFragment per page,
 * passing the entry under a key that tells the fragment which kind of source it is. It records
 * live fragments by position in mPageReferenceMap until the pager destroys them.
 */
package com.liu.activity;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.liu.app.DemoApplication;
import com.liu.customviews.HackyViewPager;
import com.liu.fragment.ImageDetailFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.brilaria.mobile.R;

public class ImagePagerActivity extends FragmentActivity{
	/**
	 * Bundle key under which onSaveInstanceState stores the current page, for onCreate to restore
	 * it.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";
	//指示器
	private TextView indicator;
	private HackyViewPager mPager;
	private int pagerPosition;
	private FrameLayout lin_back;
	ImagePagerAdapter mAdapter;
	private ImageButton save_image;
	private File image_full;
	private DemoApplication app;
	
	private String full_path;
	private String extension;
	
	MediaScannerConnection msc;
	
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_IMAGE_LOCAL="image_path_local";

	//存放网络图片地址
	private List<String> urls = new ArrayList<String>();
	//存放本地图片路径
	private List<String> urls_local_path = new ArrayList<String>();
	//viewpager中存放ImageDetailFragment对象
	private Map<Integer, Object> mPageReferenceMap = new HashMap<Integer, Object>();
	
	private ImageDetailFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.image_detail_pager);
		app = DemoApplication.getInstance();
		
		//获取所有页面资源
		Bundle extras = getIntent().getExtras();
		// Index of the page to open first, 0 if the extra is absent; a saved state read later
		// overrides it.
		pagerPosition = extras.getInt(EXTRA_IMAGE_INDEX, 0);
		urls = (List<String>)extras.getSerializable(EXTRA_IMAGE_URLS);
		urls_local_path = (List<String>) extras.getSerializable(EXTRA_IMAGE_IMAGE_LOCAL);
		//获取返回按钮
		lin_back = (FrameLayout) findViewById(R.id.top_back_btn);
		//获取viewpager
		mPager = (HackyViewPager) findViewById(R.id.pager);
		
		
		
		
		//判断是本地还是网络
		if(urls ==null){
			
			// Network URLs win when both lists are sent; local paths are used only when the URL
			// extra is missing, with flag 1 telling the adapter to pass them as file paths.
			mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls_local_path,1);
		}else{
			mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls,0);
		}
		
		mPager.setAdapter(mAdapter);
		
		//获取指示器
		indicator = (TextView) findViewById(R.id.indicator);
		// Starts the indicator at page 1 of the adapter's count; onPageSelected rewrites it with
		// position + 1, so page index 2 shows as 3.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager.getAdapter().getCount());
		//设置当前text
		indicator.setText(text);
		//滑动更换监听
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				//每次切换图片更新当前页面
				CharSequence text = getString(R.string.viewpager_indicator, position+1, mPager.getAdapter().getCount());
				//设置当前text
				indicator.setText(text);
				pagerPosition = position;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
			
		});
		// After recreation, the page that was showing replaces the intent's index; getInt yields 0
		// if the key is missing.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
			
		}
		//设置mPager的currentItem
		mPager.setCurrentItem(pagerPosition);
		
		save_image = (ImageButton) findViewById(R.id.save_image);
		//返回关闭当前页面
		lin_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			}
		});
		
	}

	/**
	 * 往bundle中存放数据
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * An {@link android.support.v4.app.FragmentStatePagerAdapter} that provides the {@link ImageDetailFragment} for each image
	 * URL.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter{

		//图片URL
		public List<String> fileList;
		private int flag;

		/**
		 * 
		 * @param fm
		 * @param fileList
		 * @param flag  0:从网络获取：1：从sd卡获取
		 */
		public ImagePagerAdapter(FragmentManager fm, List<String> fileList,int flag) {
			super(fm);
			this.fileList = fileList;
			this.flag = flag;
		}

		@Override
		public int getCount() {
			// A null list gives zero pages instead of failing, for example when neither image
			// extra was sent.
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList.get(position);
			ImageDetailFragment fragment = new ImageDetailFragment();
			Bundle args = new Bundle();
			// flag 0 sends the entry under "url" and flag 1 under "image-path"; any other flag
			// leaves the arguments empty.
			if(flag == 0){
				args.putString("url", url);
			}else if(flag == 1){
				args.putString("image-path", url);
			}
			
			fragment.setArguments(args);
			
			// Only the first fragment made for a position is recorded; a later getItem for that
			// position keeps the earlier entry until destroyItem removes it.
			if(mPageReferenceMap.get(position) ==null){
				mPageReferenceMap.put(position, fragment);
			}
			
			
			
			return fragment;
			
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			mPageReferenceMap.remove(position);
		}

		/**
		 * Returns the fragment recorded for that page, or null if none was recorded or the page
		 * was destroyed.
		 */
		public ImageDetailFragment getFragment(int key){
			return (ImageDetailFragment) mPageReferenceMap.get(key);
		}

	}
	
	/**
	 * Takes the text after the last dot, lower-cased, and compares it with "gif": "photo.GIF"
	 * gives true, while a name with no dot gives an empty extension and false.
	 */
	public boolean isGif(String url){
		String extension = "";
		int lastPoint = url.lastIndexOf(".");
		if (lastPoint != -1) {
			extension = url.substring(lastPoint + 1).toLowerCase();
		}
		if ("gif".equals(extension)) {
			return true;
		}else {
			return false;
		}
	}



}
