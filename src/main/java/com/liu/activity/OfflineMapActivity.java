/*
 * Lists the offline map cities the server returns for one province code, merges each with the
 * local download progress reported by the offline map engine, and lets the user start a download
 * or delete a finished one from a list. onCreate creates the engine first and then fetches the
 * city list on a worker pool. The worker posts a message to myHandler, which builds the beans on
 * the main thread in initData and only then creates the adapter. Engine progress callbacks update
 * the shared mDatas beans and refresh the adapter. Each bean's progress and flag together decide
 * its row's button text and state.
 */
package com.liu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.liu.JavaBean.OfflineMapCityBean;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

public class OfflineMapActivity extends BaseActivity {

	protected static final String TAG = "OfflineMapActivity";

	private DemoApplication app;
	private LayoutInflater mInflater;
	private ListView mListView;

	private List<OfflineMapCityBean> mDatas = new ArrayList<OfflineMapCityBean>();
	private MyOfflineCityBeanAdapter mAdapter;
	private MKOfflineMap mOfflineMap;

	private List<Integer> mCityCodes = new ArrayList<Integer>();
	List<MKOLSearchRecord> offlineCityList = new ArrayList<MKOLSearchRecord>();// 获取离线地图列表
	private ExecutorService executorService;// 线程池

	/**
	 * Created on the main thread, so handleMessage runs there: what 1 means the city list arrived
	 * and the beans can be built, and what 0 means the fetch threw, so the screen shows a toast
	 * and closes.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				initData();
			} else if (msg.what == 0) {
				Toast.makeText(app,
						getString(R.string.login_error_again_connect), 480)
						.show();
				OfflineMapActivity.this.finish();

			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offlinemap);
		showBackBtn();
		showHomeBtn();
		showTitle(getString(R.string.title_map_nonet));
		app = DemoApplication.getInstance();
		ButterKnife.inject(this);
		mInflater = LayoutInflater.from(app);

		// Must run before the fetch, because initData reads mOfflineMap and the engine callback
		// refreshes the adapter built from the same beans.
		initOfflineMap();
		executorService = Executors.newFixedThreadPool(4);
		// 获取离线地图列表
		executorService.submit(new GetHomeListThread());

	}

	/**
	 * 获取离线地图列表
	 */
	class GetHomeListThread implements Runnable {
		@Override
		public void run() {
			Message msg = new Message();
			try {
				// Runs on a pool thread and replaces the shared list field, which initData reads
				// only after the message below arrives; any exception turns into what 0.
				offlineCityList = ApiClient.getCityMapListBySheng(app, "15");
				msg.what = 1;

			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}

			myHandler.sendMessage(msg);
		}
	}

	private void initListView() {
		mListView = (ListView) findViewById(R.id.id_offline_map_lv);
		mAdapter = new MyOfflineCityBeanAdapter();
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	/**
	 * pos indexes mDatas. Pausing resets the flag to NO_STATUS, so the row shows its plain
	 * progress text again instead of the waiting or downloading state.
	 */
	public void removeTaskFromQueue(int pos, int cityId) {

		mOfflineMap.pause(cityId);
		OfflineMapCityBean bean = mDatas.get(pos);
		bean.setFlag(OfflineMapCityBean.Flag.NO_STATUS);

		mAdapter.notifyDataSetChanged();

	}

	/**
	 * Marks the row PAUSE, which shows the waiting label until the first TYPE_DOWNLOAD_UPDATE for
	 * this city switches it to DOWNLOADING. Calling this again for the same city adds the id to
	 * mCityCodes again.
	 */
	public void addToDownloadQueue(int pos, int cityId) {
		mCityCodes.add(cityId);

		mOfflineMap.start(cityId);

		OfflineMapCityBean bean = mDatas.get(pos);
		bean.setFlag(OfflineMapCityBean.Flag.PAUSE);

		mAdapter.notifyDataSetChanged();

	}

	private void initData() {

		// 获取所有已下载过和正在下载的项
		ArrayList<MKOLUpdateElement> allUpdateInfo = mOfflineMap
				.getAllUpdateInfo();
		// With a null or empty list it returns before initListView, so no adapter is attached and
		// the list stays blank.
		if (offlineCityList == null || !(offlineCityList.size() > 0)) {
			return;
		}
		for (MKOLSearchRecord record : offlineCityList) {
			OfflineMapCityBean bean = new OfflineMapCityBean();
			bean.setCityName(record.cityName);
			bean.setCityCode(record.cityID);

			if (allUpdateInfo != null) {

				// Scans every update element for each city, so when several match, the last one's
				// ratio is kept; cities with no match keep the bean's default progress.
				for (MKOLUpdateElement updateElement : allUpdateInfo) {
					if (updateElement.cityID == record.cityID) {
						bean.setProgress(updateElement.ratio);
					}
				}

			}

			mDatas.add(bean);

		}

		initListView();

	}

	private void initOfflineMap() {
		mOfflineMap = new MKOfflineMap();

		mOfflineMap.init(new MKOfflineMapListener() {

			@Override
			public void onGetOfflineMapState(int type, int state) {
				switch (type) {
				case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:

					// For download updates, state carries the city id. The first bean with that
					// code takes the new ratio and becomes DOWNLOADING, which disables its button
					// until the ratio reaches 100.
					MKOLUpdateElement update = mOfflineMap.getUpdateInfo(state);
					Log.d(TAG, update.cityName + " ," + update.ratio);
					for (OfflineMapCityBean bean : mDatas) {

						if (bean.getCityCode() == state) {

							bean.setProgress(update.ratio);
							bean.setFlag(OfflineMapCityBean.Flag.DOWNLOADING);

							break;
						}

					}

					mAdapter.notifyDataSetChanged();

					Log.d(TAG, "TYPE_DOWNLOAD_UPDATE");
					break;
				case MKOfflineMap.TYPE_NEW_OFFLINE:
					Log.d(TAG, "TYPE_NEW_OFFLINE");
					break;

				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		// Releases the offline map engine and the pool before the activity is torn down.
		mOfflineMap.destroy();
		executorService.shutdownNow();
		super.onDestroy();
	}

	class MyOfflineCityBeanAdapter extends BaseAdapter {

		/**
		 * Finished cities (progress 100) are disabled as list items, while their button stays
		 * clickable so they can be deleted.
		 */
		@Override
		public boolean isEnabled(int position) {

			OfflineMapCityBean bean = mDatas.get(position);
			if (bean.getProgress() == 100) {
				return false;
			}
			return super.isEnabled(position);
		}

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder viewHolder = null;
			final OfflineMapCityBean bean = mDatas.get(position);

			// The view holder caches the two child views on a new row, so a recycled row skips
			// findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_offlinemap,
						parent, false);
				viewHolder.cityName = (TextView) convertView
						.findViewById(R.id.id_cityname);
				viewHolder.progress = (Button) convertView
						.findViewById(R.id.id_progress);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.cityName.setText(bean.getCityName());
			// A recycled row may come from a downloading one, whose button was disabled.
			viewHolder.progress.setEnabled(true);

			// The progress sets the default text: 0 shows the download label in green, and 100
			// shows the delete label in red and forces NO_STATUS so the flag switch below cannot
			// override it. Any other value shows a percentage, for example 42 becomes "42%". After
			// that, PAUSE replaces the text with the waiting label, and DOWNLOADING keeps the
			// percentage but disables the button.
			int progress = bean.getProgress();
			String pro = null;
			if (progress == 0) {

				pro = "下载";

				viewHolder.progress.setTextColor(getResources().getColor(
						R.color.green));
			} else if (progress == 100) {

				bean.setFlag(OfflineMapCityBean.Flag.NO_STATUS);
				viewHolder.progress.setEnabled(true);
				viewHolder.progress.setTextColor(getResources().getColor(
						R.color.red));

				pro = "删除";
			} else {
				pro = progress + "%";
			}

			switch (bean.getFlag()) {
			case PAUSE:
				pro = "等待";
				break;
			case DOWNLOADING:
				viewHolder.progress.setEnabled(false);

				break;

			case NO_STATUS:
				break;

			}

			viewHolder.progress.setText(pro);
			viewHolder.progress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The city id is read from mDatas at click time. A finished city is removed
					// from the engine and reset to progress 0, so the row shows the download label
					// again; any other state queues a download.
					int cityId = mDatas.get(position).getCityCode();

					if (bean.getProgress() == 100) {

						mOfflineMap.remove(cityId);
						bean.setProgress(0);
						notifyDataSetChanged();

					} else {
						addToDownloadQueue(position, cityId);
					}

				}
			});

			return convertView;
		}

		private class ViewHolder {
			TextView cityName;
			Button progress;
		}

	}

}
