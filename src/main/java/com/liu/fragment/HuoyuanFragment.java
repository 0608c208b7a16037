/*
 * Lists five fixed cargo offers in an XListView. onCreateView fills the list, then inflates the
 * container. Each onResume runs init, which hides the loading view, attaches a new HuoyuanAdapter
 * over the same list and registers refresh and load-more callbacks that do nothing.
 */
package com.liu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.liu.JavaBean.HuoyuanBean;
import com.liu.adapter.HuoyuanAdapter;
import com.liu.customviews.XListView;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class HuoyuanFragment extends Fragment {
	List<HuoyuanBean> list = null;
	private XListView xlist;
	private BaseAdapter adapter;
	View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list is built before init reads it. Each new view rebuilds it from scratch.
		initList();
		v = inflater.inflate(R.layout.fragment_listcontainer, null);
		return v;
	}

	public void initList() {
		list = new ArrayList<HuoyuanBean>();
		list.add(new HuoyuanBean(R.id.imgtouxiang, "王师傅", "湖北武汉", "湖北宜昌",
				"武汉到宜昌的,有很多货物,来个大一点的车", "交易6", "一小时前发布"));
		list.add(new HuoyuanBean(R.id.imgtouxiang, "李师傅", "湖北武汉", "湖北黄石",
				"武汉到黄石的,来个大一点的车", "交易8", "一小时前发布"));
		list.add(new HuoyuanBean(R.id.imgtouxiang, "张师傅", "湖北孝感", "湖北黄石",
				"孝感到黄石的,有很多货物,要求半挂车", "交易11", "一小时前发布"));
		list.add(new HuoyuanBean(R.id.imgtouxiang, "赵师傅", "湖北天门", "湖北武汉",
				"天门到武汉的,有很多货物,要求半挂车", "交易15", "一小时前发布"));
		list.add(new HuoyuanBean(R.id.imgtouxiang, "刘师傅", "湖北宜昌", "湖北天门",
				"宜昌到天门的,货物不是很多", "交易2", "一小时前发布"));

	}

	@Override
	public void onResume() {
		super.onResume();
		init();
	}

	private void init() {
		xlist = (XListView) v.findViewById(R.id.xlist);
		// The data is already in memory, so the loading indicator is hidden at once.
		v.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		// A new adapter is created on every resume, but it wraps the same list instance.
		adapter = new HuoyuanAdapter(getActivity(), list);
		xlist.setAdapter(adapter);
		xlist.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {

			}
		});
	}
}
