/*
 * Lists a growing number of placeholder rows in a pull-to-load list, and tapping any row opens the
 * goods details screen. The adapter's getCount reads listSize, and the load-more callback raises
 * that counter and tells the adapter to redraw, so both share one number.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.liu.app.DemoApplication;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

public class MyChehuoInfoActivity extends BaseActivity{
	private XListView xlist;
	private DemoApplication app;
	private BaseAdapter adapter;
	private int listSize = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mychehuo_info);
		app = DemoApplication.getInstance();
		init();
	}
	private void init() {
		xlist = (XListView)findViewById(R.id.lv_mychehuo);
		xlist.setAdapter(adapter = new BaseAdapter() {
			@Override
			public View getView(int pos, View view, ViewGroup arg2) {
				ViewHolder holder;
				// A row is inflated only when no recycled view is given; a recycled view brings
				// its holder back through the tag.
				if(view == null){
					view = View.inflate(app, R.layout.item_lv_mycheyuan, null);
					holder = new ViewHolder();
					view.setTag(holder);
				}else{
					holder = (ViewHolder)view.getTag();
				}
				// The listener is set on every call, so recycled rows also open the details
				// screen.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(app, GoodsDetailsActivity.class));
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
				return listSize;
			}
			
			class ViewHolder{
				
			}
		});
		xlist.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}
			
			@Override
			public void onLoadMore() {
				// Each load adds three rows, so from 5 the count goes 8, 11 and so on. It reaches
				// 101 after 32 loads, the first value above 100, which turns loading off.
				listSize += 3;
				adapter.notifyDataSetChanged();
				// Ends the load-more indicator once the count has grown.
				xlist.stopLoadMore();
				if(listSize > 100){
					xlist.setPullLoadEnable(false);
				}
			}
		});
		// Only pull-to-load is enabled; pull-to-refresh stays off.
		xlist.setPullRefreshEnable(false);
		xlist.setPullLoadEnable(true);
	}
}
