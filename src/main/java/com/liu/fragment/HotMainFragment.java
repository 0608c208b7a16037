/*
 * Shows a grid of six fixed weather images, each a square half the screen width, and a topHot
 * item. Tapping any grid cell or topHot opens SharedMoodInfo. onCreateView only inflates the
 * layout. Each onResume reads the screen width, then init looks up the views and attaches the
 * listeners and a new adapter, so the cell size follows the current display.
 */
package com.liu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.liu.activity.SharedMoodInfo;

import org.brilaria.mobile.R;

public class HotMainFragment extends Fragment {
	private ImageView sharedphoto;
	private TextView heartCount;
	private ImageView headicon;
	private TextView username;
	private TextView theme;
	private GridView grid;
	/**
	 * Must be set before init, because the adapter's getView reads it when it sizes the cells.
	 */
	private int screenWidth;
	View v;
	/**
	 * Its length is the grid's item count, and position indexes it directly.
	 */
	private int[] res = new int[]{R.drawable.bg_duoyun,R.drawable.bg_leizhenyu,R.drawable.bg_qing,R.drawable.bg_xue,R.drawable.bg_yin,R.drawable.bg_yu};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root is inflated with no parent, so layout params declared on it are not applied.
		v = inflater.inflate(R.layout.fragment_hotmain, null);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		screenWidth = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth();
		// Runs on every resume, replacing the listeners and the adapter each time.
		init();
	}

	private void init() {
		sharedphoto = (ImageView) v.findViewById(R.id.sharedphoto);
		heartCount = (TextView) v.findViewById(R.id.heartCount);
		headicon = (ImageView) v.findViewById(R.id.headicon);
		username = (TextView) v.findViewById(R.id.username);
		theme = (TextView) v.findViewById(R.id.theme);
		grid = (GridView) v.findViewById(R.id.grid);

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActivity(new Intent(getActivity(),
						SharedMoodInfo.class));

			}
		});

		grid.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				// convertView is ignored, so every call inflates a new cell.
				View v = View.inflate(getActivity(), R.layout.item_hotlist, null);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						screenWidth / 2, screenWidth / 2);
				v.setLayoutParams(lp);
				
				ImageView imageView = (ImageView) v.findViewById(R.id.pic);
				imageView.setImageResource(res[position]);
				return v;
			}

			@Override
			public long getItemId(int arg0) {
				// Every item id is 0 and getItem returns null. Clicks only start the activity and
				// do not use either value.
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

		v.findViewById(R.id.topHot).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						SharedMoodInfo.class));

			}
		});

	}
}
