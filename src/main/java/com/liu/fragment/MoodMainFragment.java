/*
 * Shows a swipeable strip of six drawable backgrounds and a grid of nine square tiles, each
 * pairing one of those drawables with a distance label; tapping a tile opens SharedMoodInfo.
 * onCreateView only inflates the layout into v. onResume then builds the labels and reads the
 * screen width before init looks up the views and installs both adapters, because the grid adapter
 * reads txt and screenWidth whenever it draws a tile.
 */
package com.liu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.liu.activity.SharedMoodInfo;
import com.liu.customviews.ChildViewPager;

import org.brilaria.mobile.R;

public class MoodMainFragment extends Fragment{
	View v;
	private ChildViewPager pager;
	/**
	 * Drives both adapters: its length is the pager's page count, and grid tiles index into it
	 * with a wrap.
	 */
	private int[] pagerRes=new int[]{R.drawable.bg_duoyun,R.drawable.bg_leizhenyu,R.drawable.bg_qing,R.drawable.bg_xue
			,R.drawable.bg_yin,R.drawable.bg_yu};
	private TextView location;
	private TextView location_time;
	private GridView pic_gv;
	private int screenWidth;
	private String[] txt;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_moodmain, null);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//初始化距离
		txt=new String[9];
		for(int i=0;i<9;i++){
			// Labels run from "1.0km" for i=0 to "9.8km" for i=8; the array must hold at least as
			// many entries as the grid's count of 9.
			txt[i]=(i+1)+"."+i+"km";
		}
		screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
		
		init();
	}
	private void init(){
		pager=(ChildViewPager) v.findViewById(R.id.pager);
		location=(TextView) v.findViewById(R.id.location_input);
		location_time=(TextView) v.findViewById(R.id.location_time);
		pic_gv=(GridView) v.findViewById(R.id.pic_gv);
		
		pager.setAdapter(new PagerAdapter() {
	        @Override
			public int getCount() {
				return pagerRes.length;
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// Each page object is the ImageView itself, so a view matches its key only by
				// identity.
				return arg0 == arg1;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(getActivity());
				iv.setImageResource(pagerRes[position]);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				container.addView(iv);
				return iv;
			}
		});
		pic_gv.setAdapter(new BaseAdapter() {
			
			@Override
			public long getItemId(int position) {
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				// Fixed at 9 to match txt; a larger count would index past the end of txt in
				// getView.
				return 9;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view=View.inflate(getActivity(), R.layout.item_moodgv, null);
				((ImageView) view.findViewById(R.id.pic))
				.setImageResource(pagerRes[position%pagerRes.length]);
				((ImageView) view.findViewById(R.id.pic)).setScaleType(ImageView.ScaleType.FIT_XY);
				// Square tiles a third of the screen wide, e.g. 360 by 360 pixels on a
				// 1080-pixel-wide display.
				AbsListView.LayoutParams lp=new AbsListView.LayoutParams(screenWidth/3, screenWidth/3);
				((TextView)(view.findViewById(R.id.dis))).setText(txt[position]);
				view.setLayoutParams(lp);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(getActivity(),SharedMoodInfo.class));
					}
				});
				return view;
			}
		});
	}

}
