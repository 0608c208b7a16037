/*
 * Shows a horizontally scrolling strip of six fixed background pictures as square tiles on a
 * mood-sharing screen. onCreate sets the layout, then init wires the toolbar buttons to this
 * activity's click handler and attaches an anonymous adapter to the strip. The adapter reads the
 * res array both for its item count and for the picture at each position.
 */
package com.liu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.liu.app.DemoApplication;
import com.liu.customviews.HorizaontalView;
import com.liu.utils.Dp2PxUtil;

import org.brilaria.mobile.R;

public class MoodShare extends BaseActivity implements View.OnClickListener{
	private HorizaontalView list;
	private EditText moodInput;
	private TextView inputSet;
	/**
	 * Picture resources in display order; getCount returns this array's length, so every position
	 * passed to getView indexes within it.
	 */
	private int[] res = {
			R.drawable.bg_duoyun, R.drawable.bg_leizhenyu, R.drawable.bg_qing, R.drawable.bg_xue, R.drawable.bg_yin, R.drawable.bg_yu,
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharemood);
		init();
	}
	private void init() {
		findViewById(R.id.top_back).setOnClickListener(this);
		findViewById(R.id.upload).setOnClickListener(this);
		list = (HorizaontalView)findViewById(R.id.list);
		findViewById(R.id.addPic).setOnClickListener(this);
		findViewById(R.id.addLoc).setOnClickListener(this);
		list.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View arg1, ViewGroup arg2) {
				// A new tile is inflated on every call, and the recycled view passed in arg1 is
				// not reused.
				View view = View.inflate(DemoApplication.getInstance(), R.layout.item_moodgv, null);
				// Tile edge in pixels for 120dp. The picture inside is set 6dp smaller on each
				// axis, so a rim of the tile shows around it.
				int w = Dp2PxUtil.dip2px(DemoApplication.getInstance(), 120f);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(w,w);
				view.setLayoutParams(lp);
				view.findViewById(R.id.pic).setLayoutParams(new RelativeLayout.LayoutParams(w - Dp2PxUtil.dip2px(DemoApplication.getInstance(), 6f), w - Dp2PxUtil.dip2px(DemoApplication.getInstance(), 6f)));
				// Hides the dis child on every tile.
				view.findViewById(R.id.dis).setVisibility(View.GONE);
				((ImageView)view.findViewById(R.id.pic)).setImageResource(res[position]);
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View arg0) {
						Toast.makeText(DemoApplication.getInstance(), "删除功能待添加", Toast.LENGTH_SHORT).show();
						// Returning true consumes the long press, so no ordinary click follows it.
						return true;
					}
				});
				return view;
			}
			
			@Override
			public long getItemId(int arg0) {
				return 0;
			}
			
			@Override
			public Object getItem(int arg0) {
				return null;
			}
			
			@Override
			public int getCount() {
				return res.length;
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		
	}
}
