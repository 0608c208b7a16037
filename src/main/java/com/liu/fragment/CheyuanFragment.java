/*
 * Builds five fixed CheyuanBean rows each time the view is created and shows them in the XListView
 * of the list container layout. The loading layout is hidden and pull-to-refresh is turned off.
 * Load-more also stays off, because XPullParts starts with it off.
 */
package com.liu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.liu.JavaBean.CheyuanBean;
import com.liu.adapter.CheyuanAdapter;
import com.liu.customviews.XListView;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 车源: the trucks tab of CheHuoTongActivity, five fixed rows.
 */
public class CheyuanFragment extends Fragment {
	List<CheyuanBean> list = null;
	View v;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list is built anew on each onCreateView, so recreating the view does not add the
		// rows twice.
		list = new ArrayList<CheyuanBean>();
		list.add(new CheyuanBean("王师傅", "半挂车", "载重30吨", "湖北武汉", "湖北宜昌",
				"武汉出发,求宜昌方向的货", "13米", "一小时前发布"));
		list.add(new CheyuanBean("李师傅", "厢式车", "载重10吨", "湖北黄石", "湖北武汉",
				"黄石回武汉,有空车", "9.6米", "一小时前发布"));
		list.add(new CheyuanBean("张师傅", "平板车", "载重20吨", "湖北孝感", "湖北襄阳",
				"孝感到襄阳,可拉钢材", "12.5米", "两小时前发布"));
		list.add(new CheyuanBean("赵师傅", "高栏车", "载重15吨", "湖北天门", "湖北荆州",
				"天门到荆州,当天可装", "9.6米", "两小时前发布"));
		list.add(new CheyuanBean("刘师傅", "半挂车", "载重32吨", "湖北宜昌", "湖北武汉",
				"宜昌回武汉,求货", "17.5米", "三小时前发布"));
		v = inflater.inflate(R.layout.fragment_listcontainer, null);
		XListView xlist = (XListView) v.findViewById(R.id.xlist);
		v.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		xlist.setPullRefreshEnable(false);
		// The XListView header is row 0, so click positions are one more than the index in list.
		xlist.setAdapter(new CheyuanAdapter(getActivity(), list));
		return v;
	}
}
