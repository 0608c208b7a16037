/*
 * Shows a paged forum post list for the node passed in the intent, filtered by a sort type and a
 * topic tag that persist in shared preferences. Every load submits a GetHomeListThread to a
 * four-thread pool; the worker calls ApiClient and posts a Message to myHandler, which either
 * rebuilds or appends the list through setupListView or opens a check-box dialog of tags.
 * pageIndex is shared state: refresh, retry and filter changes reset it to 1, the handler sets it
 * to the fetched page, and setupListView advances it. Picking a filter in the dialog stores it,
 * resets to page one and reloads.
 */
package com.liu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.BBSEntity;
import com.liu.JavaBean.BBSEntityList;
import com.liu.JavaBean.BBSTag;
import com.liu.JavaBean.CheckBoxBean;
import com.liu.adapter.BBSAdapter;
import com.liu.adapter.MyCheckBoxAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.app.ui.ViewLoadingLayout;
import com.liu.customviews.XListView;
import com.liu.fragment.EditPostFragment;
import com.liu.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.brilaria.mobile.R;

/**
 * 
 * 论坛首页
 * 
 */
public class BBSHomeActivity extends BaseActivity implements
		XListView.IXListViewListener, MyCheckBoxAdapter.onItemCheckedListener,
		BBSAdapter.OnClickPinglunListener {
	/**
	 * Passed as the dialog type to MyCheckBoxAdapter and handed back in onCheckItem to tell which
	 * filter was picked; BBS_TAG_TYPE also equals the what code the worker uses for tag results.
	 */
	private static final int BBS_THEME_TYPE = 1;// 排序
	private static final int BBS_TAG_TYPE = 2;// 话题标签

	private DemoApplication app;

	private BBSAdapter adapter;

	@InjectView(R.id.lv_listview)
	XListView lv_listview;

	@InjectView(R.id.lin_post_bbs)
	LinearLayout lin_post_bbs;

	@InjectView(R.id.loading_layout)
	ViewLoadingLayout mEmptyLayout;

	BBSEntityList entityList = new BBSEntityList();
	// 列表List
	List<BBSEntity> lists = new ArrayList<BBSEntity>();

	/**
	 * Page 1 means setupListView replaces the list; any other page is appended.
	 */
	int pageIndex = 1;// 当前页
	int pageSize = 10;// 每页数
	// 节点
	private String nodeId = "";

	LinearLayout lin_theme_type;

	LinearLayout lin_topic_type;

	/**
	 * Holds "1" to "3", the position plus one of the three sort labels in the theme dialog;
	 * restored from "key_bbs" in onCreate.
	 */
	private String bbs_theme_type = "1";// 主题类型

	/**
	 * "0" matches the "全部话题" entry that the handler prepends to the tag dialog; other values are
	 * tag ids from the server list.
	 */
	private String bbs_tag_type_id = "0";// 主题标签

	AlertDialog dlg;
	ListView lv_paizhao;
	// 线程池
	private ExecutorService executorService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_home);

		app = DemoApplication.getInstance();

		ButterKnife.inject(this);

		executorService = Executors.newFixedThreadPool(4);

		showHomeBtn();

		showBackBtn();

		showTitle(getString(R.string.title_bbs));

		// Pull-up loading stays manual because auto load is off; both gestures call back into
		// onRefresh and onLoadMore.
		lv_listview.setPullLoadEnable(true);
		lv_listview.setAutoLoadEnable(false);
		lv_listview.setPullRefreshEnable(true);
		lv_listview.setXListViewListener(this);
		lv_listview.setDivider(null);
		lin_theme_type = (LinearLayout) findViewById(R.id.lin_theme_type);
		lin_topic_type = (LinearLayout) findViewById(R.id.lin_topic_type);
		// nodeId is null if the extra is absent, and it is passed as-is to ApiClient, the adapter
		// and the write screen.
		nodeId = getIntent().getStringExtra("nodeId");
		// Restores the last chosen sort and tag so the first request already uses them.
		bbs_theme_type = PreferenceHelper.getSharedPrefValue("key_bbs", app,
				"1");
		bbs_tag_type_id = PreferenceHelper.getSharedPrefValue("key_bbs_topic",
				app, "0");
		System.out.println("bbs_theme_type" + bbs_theme_type
				+ "---bbs_tag_type_id" + bbs_tag_type_id);
		// Must run after the preference reads, since the worker reads these fields when it builds
		// the request.
		initDatas();
		initListeners();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		executorService.shutdownNow();
	}

	private void initListeners() {

		lin_theme_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The value for item i is i+1, so "最新回帖" stores "2"; the entry equal to
				// bbs_theme_type is pre-checked.
				String[] array = { "最新发帖","最新回帖", "最多回帖"
						};
				List<CheckBoxBean> beans = new ArrayList<CheckBoxBean>();
				for (int i = 0; i < array.length; i++) {
					CheckBoxBean check = new CheckBoxBean();
					check.setName(array[i]);
					System.out.println("---------------------"
							+ bbs_theme_type);
					if (bbs_theme_type.equals((i + 1)+""))
						check.setStatues(1);
					check.setValues((i + 1) + "");
					beans.add(check);
				}
				setupCustomAlert(beans, BBS_THEME_TYPE);
			}

		});

		// The tag list is fetched again on each click; the dialog opens later from the handler,
		// and only if the server reply has status "0".
		lin_topic_type.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// 获取话题标签列表
				executorService.submit(new GetHomeListThread(1));

			}

		});
		
		
		lin_post_bbs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("nodeId", nodeId);
				// Without a logged-in user the login screen opens instead, with the write screen's
				// class name in "whichActivity"; nodeId is sent in both cases.
				if (app.getLoginUser() == null) {
					intent.setClass(app, LoginActivity.class);
					intent.putExtra("whichActivity",
							"com.liu.activity.BBSWriteActivity");
				} else {
					intent.setClass(app, BBSWriteActivity.class);
				}
				startActivity(intent);
			}
		});

		mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry from the empty layout restarts at page one so the list is rebuilt, not
				// appended.
				pageIndex = 1;
				initDatas();
			}
		});

	}

	private void setupCustomAlert(List<CheckBoxBean> beans, int type) {
		// dlg is kept so onCheckItem can dismiss it after a pick; the activity itself is passed to
		// the adapter as the check listener.
		dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.view_custom_alert);
		lv_paizhao = (ListView) window.findViewById(R.id.lv_listview);
		MyCheckBoxAdapter adapter = new MyCheckBoxAdapter(app, beans, this,
				type);
		lv_paizhao.setAdapter(adapter);
	}

	private void initDatas() {

		mEmptyLayout.setErrorType(2);

		executorService.submit(new GetHomeListThread());

	}

	// 更新View
	private void setupListView() {
		mEmptyLayout.setErrorType(4);
		// Example: the first load fetches page 1, rebuilds the list and a new adapter, and leaves
		// pageIndex at 2; a pull-up then fetches page 2, appends it, notifies the existing
		// adapter, and leaves 3.
		if (pageIndex == 1) {
			lists.clear();
			lists.addAll(entityList.getResult());
			if (lists.size() == 0) {
				mEmptyLayout.setErrorType(3);
			}

			adapter = new BBSAdapter(app, lists, nodeId,this);

			lv_listview.setAdapter(adapter);
			onLoad();
		} else {

			// An empty later page tells the list view there is nothing more to load, but its
			// pageIndex still advances below.
			if (entityList.getResult().size() == 0) {
				lv_listview.setPullLoadNothing();
			}

			lists.addAll(entityList.getResult());

			adapter.notifyDataSetChanged();

			onLoad();
		}
		pageIndex++;

	}

	// 获取论坛列表数据
	class GetHomeListThread implements Runnable {
		/**
		 * 0 fetches a list page and replies with what 1; 1 fetches the tag list and replies with
		 * what 2.
		 */
		int type = 0;

		GetHomeListThread() {

		}

		GetHomeListThread(int type) {
			this.type = type;
		}

		public void run() {
			Message msg = new Message();
			try {
				if (type == 0) {
					// Reads the filter fields and pageIndex on a worker thread, and hands its own
					// page to the handler in msg.obj, with the page it asked for in arg1.
					msg.arg1 = pageIndex;
					msg.obj = ApiClient.getBBSList(app, msg.arg1, pageSize,
							nodeId, bbs_theme_type, bbs_tag_type_id);
					msg.what = 1;
				} else if (type == 1) {
					// If the tag request fails or its status is not "0", msg.what stays 0, and the
					// handler then shows a failure toast and finishes the activity.
					try {
						String result = ApiClient.getTagTopicList(app);
						JSONObject json = JSON.parseObject(result);
						if (json != null) {
							String status = json.getString("status");
							if (status.equals("0")) {
								msg.obj = json;

								msg.what = 2;
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				// A failed list fetch also leaves what at 0, which closes the activity in the
				// handler.
				msg.what = 0;
			}
			// All view changes happen in myHandler rather than on this pool thread.
			myHandler.sendMessage(msg);
		}

	}

	private void onLoad() {
		lv_listview.stopRefresh();
		lv_listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Resets to page one so the results replace the list instead of being appended.
		pageIndex = 1;
		executorService.submit(new GetHomeListThread());
	}

	@Override
	public void onLoadMore() {
		// Uses the current pageIndex, which setupListView already advanced past the last shown
		// page.
		executorService.submit(new GetHomeListThread());
	}

	/**
	 * The type argument is not read; this reloads page one with the current filters.
	 */
	public void updateListView(String type) {
		pageIndex = 1;
		executorService.submit(new GetHomeListThread());
	}

	/**
	 * Created while the activity is set up on the main thread, so this Handler's messages are
	 * handled on that thread's Looper.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				entityList = (BBSEntityList) msg.obj;
				// Takes the page the worker asked for, so setupListView chooses between rebuild
				// and append by that page even if pageIndex changed meanwhile.
				pageIndex = msg.arg1;
				if (entityList != null) {
					String status = entityList.getStatus();
					if (status.contains("0")) {
						setupListView();
					} else if (status.contains("-1")) {
						// A "-1" status still shows whatever list came back, then adds a reconnect
						// toast.
						setupListView();
						Toast.makeText(
								app,
								getString(R.string.login_error_again_connect),
								480).show();
					}
				} else {
					// No list and nothing cached: stop the pull indicators and offer the retry
					// layout.
					onLoad();
					mEmptyLayout.setErrorType(3);
					Toast.makeText(app, getString(R.string.login_error_again_connect),
							480).show();
				}

			} else if (msg.what == BBS_TAG_TYPE) {
				JSONObject json = (JSONObject) msg.obj;
				String taglist = json.getString("taglist");
				List<BBSTag> tags = JSON.parseArray(taglist,
						BBSTag.class);
				List<CheckBoxBean> beans = new ArrayList<CheckBoxBean>();
				// Prepends an "all topics" entry with id "0", so the default bbs_tag_type_id
				// matches it.
				BBSTag b = new BBSTag();
				b.setTagid("0");
				b.setTagname("全部话题");
				List<BBSTag> allTags = new ArrayList<BBSTag>();
				
				allTags.add(b);
				for (BBSTag bbsTag : tags) {
					allTags.add(bbsTag);
				}
				tags = allTags;
				for (int i = 0; i < tags.size(); i++) {
					CheckBoxBean bean = new CheckBoxBean();
					bean.setName(tags.get(i).getTagname());
					bean.setStatues(0);
					// Pre-checks the tag whose id equals the current selection.
					if (bbs_tag_type_id.equals(tags.get(i).getTagid())) {
						bean.setStatues(1);
					}
					bean.setValues(tags.get(i).getTagid());

					beans.add(bean);
				}

				setupCustomAlert(beans, BBS_TAG_TYPE);

			} else {
				Toast.makeText(app, getString(R.string.myself_cleaning_fail),
						480).show();
				finish();
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCheckItem(int type, String values) {
		// Stores the pick under the same keys that onCreate reads, so it survives a restart.
		if (type == BBS_THEME_TYPE) {
			bbs_theme_type = values;
			PreferenceHelper.putStringToShared("key_bbs", values, app);

		} else if (type == BBS_TAG_TYPE) {
			bbs_tag_type_id = values;
			PreferenceHelper.putStringToShared("key_bbs_topic", values,
					app);

		}
		// Closes the dialog last opened by setupCustomAlert before reloading with the new filter.
		dlg.dismiss();
		// 刷新数据
		pageIndex = 1;
		initDatas();
	}

	EditPostFragment fragment;

	@Override
	public void onClickPinglun(int position) {
		Bundle b = new Bundle();
		// position indexes lists, the same list the adapter shows; the entity is passed to the
		// editor under "bbs".
		b.putSerializable("bbs", lists.get(position));

		FragmentTransaction ft;
		ft = getSupportFragmentManager().beginTransaction();
		// Only the first editor gets the slide animation; later clicks create a fresh fragment
		// that replaces the previous one in layout_include with no animation.
		if (fragment == null) {
			fragment = new EditPostFragment();
			ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
		} else
			fragment = new EditPostFragment();
		fragment.setArguments(b);
		// commitAllowingStateLoss lets the commit go through even after the activity state is
		// saved; the post button is hidden while the editor is shown.
		ft.replace(R.id.layout_include, fragment).commitAllowingStateLoss();
		lin_post_bbs.setVisibility(View.GONE);		 
	}

}
