/*
 * Looks up a fare by vehicle weight between two stations. When the view is created, the road list
 * loads on a four-thread pool and is passed to a main-thread Handler, which fills the road names
 * and builds the selection popup and its listeners. The user picks a start and end road and
 * station through that popup, enters two weights and searches; a separate thread asks ApiClient
 * for the price, and the Handler shows it. The host activity's refresh reloads the road list with
 * a progress dialog. Worker threads and the UI share charges, charge_result, startStep, endStep
 * and flag.
 */
package com.liu.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.ChargeStepList;
import com.liu.activity.ViewPagerChargesActivity;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.customviews.MtitlePopupWindow;
import com.liu.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

/**
 * Fragment 之收费界面fragment
 * 
 */
public class WeightChargeFragment extends Fragment implements
		ViewPagerChargesActivity.OnMyRefershListener {

	/**
	 * These fields are filled by ButterKnife.inject in onCreateView and are null before it runs.
	 */
	@InjectView(R.id.tv_end_step)
	TextView tv_end_step;
	@InjectView(R.id.edit_xianzhong)
	EditText edit_xianzhong;
	@InjectView(R.id.btn_search)
	Button btn_search;
	@InjectView(R.id.tv_end_changes)
	TextView tv_end_changes;
	@InjectView(R.id.ll_result_search)
	LinearLayout ll_result_search;
	@InjectView(R.id.ll_end_road)
	LinearLayout ll_end_road;
	@InjectView(R.id.ll_start_step)
	LinearLayout ll_start_step;
	@InjectView(R.id.edit_total_weight)
	EditText edit_total_weight;
	@InjectView(R.id.ll_end_step)
	LinearLayout ll_end_step;
	@InjectView(R.id.tv_end_dist)
	TextView tv_end_dist;
	@InjectView(R.id.tv_start_road)
	TextView tv_start_road;

	@InjectView(R.id.view_loading)
	LinearLayout view_loading;
	@InjectView(R.id.tv_end_road)
	TextView tv_end_road;
	@InjectView(R.id.ll_start_road)
	LinearLayout ll_start_road;
	@InjectView(R.id.tv_start_step)
	TextView tv_start_step;

	// 路段/站点选择弹窗
	private MtitlePopupWindow mtitlePopupWindow;
	/**
	 * lists_start and lists_end hold the station names of the chosen start and end road. They stay
	 * empty until a road is picked, which the station click handlers check.
	 */
	private List<String> lists_start = new ArrayList<String>();
	private List<String> lists_end = new ArrayList<String>();
	private List<String> lists_road = new ArrayList<String>();
	/**
	 * Each entry is a road: getName gives its name for lists_road, and getNames gives its
	 * stations.
	 */
	List<ChargeStepList> charges = new ArrayList<ChargeStepList>();
	private ExecutorService executorService;
	private View view;
	private DemoApplication app;
	private ProgressDialog dialog_proDialog;
	/**
	 * startStep and endStep are the chosen station names and stay null until a road is picked. The
	 * search button checks both before querying.
	 */
	String startStep;
	String endStep;
	String carType;
	/**
	 * Written by the search thread just before it sends what=2, and read by setupResutlView on the
	 * main thread.
	 */
	String charge_result = "";

	// 区分弹窗由哪一项点击弹出：0起点路段，1起点站，2终点路段，3终点站
	private int flag = -1;
	/**
	 * Runs on the main thread, so every view update from the worker threads goes through here.
	 * what=1 means the station list loaded, 2 means a fare result is ready, 0 means a request
	 * failed. The loading view is hidden in every case; a message that comes after the fragment
	 * was detached is dropped.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isAdded()) {
				return;
			}
			if (msg.what == 1) {
				// The worker's stations are put in place here, on the UI thread where the popup
				// reads them.
				charges = (List<ChargeStepList>) msg.obj;
				// A fresh list is built, so a reload replaces the road names rather than appending
				// to the old ones.
				lists_road = new ArrayList<String>();
				for (int i = 0; i < charges.size(); i++) {
					lists_road.add(charges.get(i).getName());
				}
				// Every successful load, refresh included, creates a new popup and attaches the
				// click listeners again.
				setupView();
				if (dialog_proDialog != null) {
					dialog_proDialog.dismiss();
				}
			} else if (msg.what == 2) {
				setupResutlView();
				ll_result_search.setVisibility(View.VISIBLE);
			} else if (msg.what == 0) {
				Toast.makeText(app,
						getString(R.string.login_error_again_connect),
						480).show();
				if (dialog_proDialog != null) {
					dialog_proDialog.dismiss();
				}
			}
			// Hidden for every message, even a load result that came while the loading view was
			// not shown.
			view_loading.setVisibility(View.GONE);
			super.handleMessage(msg);
		}
	};

	public static WeightChargeFragment newInstance() {
		// The arguments bundle is empty; nothing reads it back.
		WeightChargeFragment fragment = new WeightChargeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public WeightChargeFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		initview();
		super.onActivityCreated(savedInstanceState);
	}

	private void initview() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The ViewPager is given only for layout parameters; attachToRoot is false, so the pager
		// itself adds the returned view.
		view = inflater.inflate(R.layout.fragment_weight_charges,
				(ViewGroup) getActivity().findViewById(R.id.viewPager_charge),
				false);
		// Must come before initDatas and before any listener, since both later use the bound
		// views.
		ButterKnife.inject(this, view);
		// app is the context for every Toast and is passed to each ApiClient call.
		app = (DemoApplication) getActivity().getApplicationContext();
		// The pool is created again on every onCreateView and shut down in onDestroyView.
		executorService = Executors.newFixedThreadPool(4);
		initDatas();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// shutdownNow tries to interrupt a load in progress and drops queued ones.
		executorService.shutdownNow();
	}

	/**
	 * Loads the road list in the background. refresh is passed straight to
	 * ApiClient.getAllStation; the refresh path passes true and the first load passes false.
	 */
	class GetHomeListThread implements Runnable {
		boolean refresh;

		GetHomeListThread(boolean refresh) {
			this.refresh = refresh;
		}

		@Override
		public void run() {
			Message msg = new Message();
			try {
				// The stations go to the handler in the message; no stations (offline, nothing
				// stored) is a failure.
				msg.obj = ApiClient.getAllStation(app, refresh);
				// A null result from getAllStation is reported as what=0, just as an exception is.
				msg.what = msg.obj == null ? 0 : 1;
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	}

	private void initDatas() {
		// The first load passes refresh=false; onRefershListener passes true.
		executorService.submit(new GetHomeListThread(false));
	}

	/**
	 * Each selector sets flag before showing the popup, because one shared item-click callback
	 * decides which field to fill from flag.
	 */
	private void setupListener() {
		ll_start_road.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = 0;
				mtitlePopupWindow.changeData(lists_road);
				mtitlePopupWindow.showAsDropDown(v);
			}
		});
		ll_start_step.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = 1;
				// With no start road chosen there are no stations to offer, so a hint is shown
				// instead of the popup.
				if (lists_start.size() == 0) {
					Toast.makeText(app,
							getString(R.string.error_step_start_null),
							480).show();
				} else {
					mtitlePopupWindow.changeData(lists_start);
					mtitlePopupWindow.showAsDropDown(v);
				}
			}
		});
		ll_end_road.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = 2;
				mtitlePopupWindow.changeData(lists_road);
				mtitlePopupWindow.showAsDropDown(v);
			}
		});
		ll_end_step.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = 3;
				if (lists_end.size() == 0) {
					Toast.makeText(app,
							getString(R.string.error_step_end_null),
							480).show();
				} else {
					mtitlePopupWindow.changeData(lists_end);
					mtitlePopupWindow.showAsDropDown(v);
				}
			}
		});
		mtitlePopupWindow
				.setOnPopupWindowClickListener(new MtitlePopupWindow.OnPopupWindowClickListener() {
					@Override
					public void onPopupWindowItemClick(int position) {
						// position indexes the list most recently given to changeData, which
						// matches flag because both are set in the same click.
						if (flag == 0) {
							tv_start_road.setText(lists_road.get(position));
							tv_start_road.setTextColor(getResources().getColor(
									R.color.black_text));
							// Briefly holds the road name; it is replaced by the first station
							// below. Example: choosing a road whose names are [s1, s2] leaves
							// tv_start_step and startStep set to s1.
							startStep = tv_start_road.getText().toString();
							for (int i = 0; i < charges.size(); i++) {
								if (startStep.equals(charges.get(i).getName())) {
									// The list is cleared on each matching entry, so if two roads
									// share a name the last one's stations win.
									lists_start.clear();
									lists_start.addAll(charges.get(i)
											.getNames());

								}
							}
							tv_start_step.setText(lists_start.get(0));
							startStep = tv_start_step.getText().toString();
						} else if (flag == 1) {
							tv_start_step.setText(lists_start.get(position));
							tv_start_step.setTextColor(getResources().getColor(
									R.color.black_text));
							startStep = tv_start_step.getText().toString();
						} else if (flag == 2) {
							tv_end_road.setText(lists_road.get(position));
							tv_end_road.setTextColor(getResources().getColor(
									R.color.black_text));
							String road = tv_end_road.getText().toString();
							for (int i = 0; i < charges.size(); i++) {
								if (road.equals(charges.get(i).getName())) {
									lists_end.clear();
									lists_end.addAll(charges.get(i).getNames());
								}
							}
							// Picking an end road likewise preselects its first station as
							// endStep.
							tv_end_step.setText(lists_end.get(0));
							endStep = tv_end_step.getText().toString();
						} else if (flag == 3) {
							tv_end_step.setText(lists_end.get(position));
							tv_end_step
									.setTextColor(getResources().getColor(
											R.color.black_text));
							endStep = tv_end_step.getText().toString();
						}
					}
				});

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks in this order: both stations chosen, stations different, both weight
				// fields not empty by StringUtils.isEmpty. Only then is a query sent.
				if (startStep != null && endStep != null) {
					if (startStep.equals(endStep)) {
						Toast.makeText(app,
								getString(R.string.error_step_equals),
								480).show();
					} else {
						System.out.println("-------------edit_xianzhong-"
								+ edit_xianzhong.getText());
						if (  StringUtils. isEmpty(edit_xianzhong.getText().toString())||  StringUtils. isEmpty(edit_total_weight.getText().toString())) {
							Toast.makeText(app, getString(R.string.error_step_start_weight),
									480).show();
						} else { // 数据正常
							// The old result is hidden and the loading view shown until the
							// handler answers.
							ll_result_search.setVisibility(View.GONE);
							view_loading.setVisibility(View.VISIBLE);
							// 查询收费结果
							new Thread() {
								public void run() {
									Message msg = new Message();
									try {
										String s = ApiClient
												.getChargesForWeight(
														app,
														startStep,
														endStep,
														edit_xianzhong.getText()
																.toString(),
														edit_total_weight
																.getText()
																.toString());
										// Stored before the message is sent, so the handler reads
										// the new value.
										charge_result = s;
										// ApiClient answers null when the service fails.
										msg.what = s == null ? 0 : 2;
									} catch (Exception e) {
										msg.what = 0;
									}
									// Failure sends what=0, which shows the retry toast and hides
									// the loading view.
									myHandler.sendMessage(msg);
								};
							}.start();
						}

					}
				} else {
					Toast.makeText(app, getString(R.string.error_step_null),
							480).show();
				}
			}
		});
	}

	private void setupResutlView() {
		// On success the text reads, for a result "35", 价格：35元.
		if (charge_result != null) {
			tv_end_changes.setText("价格：" + charge_result + "元");
		}
	}

	private void setupView() {
		// A new popup replaces any earlier one, and setupListener binds the views to it.
		mtitlePopupWindow = new MtitlePopupWindow(getActivity());
		setupListener();

	}

	@Override
	public void onRefershListener() {
		System.out
				.println("---------------------------你点击了刷新--------------");
		dialog_proDialog = ProgressDialog.show(getActivity(), null,
				getString(R.string.step_updating), true, true);
		executorService.submit(new GetHomeListThread(true));
	}

}
