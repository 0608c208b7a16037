/*
 * Lets the user view and save subscription choices. onCreate starts a thread that loads the list
 * through ApiClient.dingyueGet, and a save click starts another thread that posts the adapter's
 * current items with the device and user ids. Both threads report only through myHandler, using a
 * code in msg.what. Code 1 builds the grid, 2 shows a failure toast and closes the screen, and 3
 * and 4 toast save success or failure. The lists field is shared between these threads and the UI
 * thread.
 */
package com.liu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.RssRequestBean;
import com.liu.JavaBean.SubscriptionItem;
import com.liu.adapter.GridViewAdapter;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.PhoneUtils;

import java.util.List;

import org.brilaria.mobile.R;

public class DingyueSettingActivity extends BaseActivity {

    /**
     * 保存订阅设置的按钮
     */
    @InjectView(R.id.save_btn)
    Button save_btn;
    @InjectView(R.id.gv_dingyue)
    GridView gv_dingyue;
    private DemoApplication app;
    private List<SubscriptionItem> lists;
    private GridViewAdapter adapter;
    /**
     * 加载中的View
     */
    @InjectView(R.id.view_loading)
    LinearLayout view_loading;

    /**
     * Created on the UI thread, so all handling runs there; for every code, including unknown
     * ones, the loading view is hidden afterwards.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setupView();
            } else if (msg.what == 2) {
                Toast.makeText(app, "获取订阅设置失败", 480).show();
                finish();
            } else if (msg.what == 3) {
                Toast.makeText(app, "订阅设置成功", 480).show();
            } else if (msg.what == 4) {
                Toast.makeText(app, "订阅设置失败", 480).show();
            }
            view_loading.setVisibility(View.GONE);
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue);
        app = DemoApplication.getInstance();
        ButterKnife.inject(this);
        showHomeBtn();
        showBackBtn();
        showTitle(getString(R.string.title_dingyue));
        // Called after ButterKnife.inject, so setupView, which the handler runs, can use
        // gv_dingyue.
        initDatas();
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                new Thread() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        try {
                            RssRequestBean bean = new RssRequestBean();
                            bean.setClientid(PhoneUtils.getDeviceId(app));
                            bean.setUserid(app.getLoginUserId());
                            // adapter exists only after code 1 has been handled; a click before
                            // that throws inside the try and is reported as code 4.
                            lists = adapter.getHeads();
                            bean.setResult(lists);
                            // Only an exception marks failure; the call's result is not used.
                            ApiClient.dingyuePost(app, bean);
                            msg.what = 3;
                        } catch (Exception e) {
                            msg.what = 4;
                        }
                        myHandler.sendMessage(msg);
                    }
                }.start();
            }
        });
    }

    private void initDatas() {
        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // Any exception yields code 2, which closes the screen; an empty or null
                    // result still yields code 1.
                    lists = ApiClient.dingyueGet(app);
                    msg.what = 1;
                } catch (Exception e) {
                    msg.what = 2;
                }
                myHandler.sendMessage(msg);
            }
        }.start();
    }

    private void setupView() {
        // A new adapter over lists replaces any previous one; the save path later reads the items
        // back from this adapter, not from lists.
        adapter = new GridViewAdapter(app, lists);
        gv_dingyue.setAdapter(adapter);
    }
}
