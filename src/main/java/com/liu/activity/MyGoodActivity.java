/*
 * Lists a growing number of placeholder rows for the user's goods under a back button and title,
 * and tapping a row opens the car details screen. The load-more callback raises the listSize
 * counter that getCount reads and then asks the adapter to redraw.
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

public class MyGoodActivity extends BaseActivity{
	private XListView xlist;
	private BaseAdapter adapter;
	private int listSize = 5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygood);
		showBackBtn();
		showTitle("我的货源");
		init();
	}
	private void init() {
		xlist = (XListView)findViewById(R.id.xlist);
		xlist.setAdapter(adapter = new BaseAdapter() {
			@Override
			public View getView(int pos, View view, ViewGroup arg2) {
				ViewHolder holder;
				// A row is inflated only when no recycled view is given; otherwise its holder
				// comes back from the tag.
				if(view == null){
					view = View.inflate(DemoApplication.getInstance(), R.layout.good_item, null);
					holder = new ViewHolder();
					view.setTag(holder);
				}else{
					holder = (ViewHolder)view.getTag();
				}
				// Set on every call, so recycled rows also open the car details screen.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(DemoApplication.getInstance(), CarDetailsActivity.class));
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
				// Each load adds five rows: 5, 10, 15 and so on. It reaches 105 after 20 loads,
				// the first value above 100, which turns loading off.
				listSize += 5;
				adapter.notifyDataSetChanged();
				xlist.stopLoadMore();
				if(listSize > 100){
					xlist.setPullLoadEnable(false);
				}
			}
		});
		// Pull-to-refresh is off; only loading more at the bottom is used.
		xlist.setPullRefreshEnable(false);
		xlist.setPullLoadEnable(true);
	}
}
