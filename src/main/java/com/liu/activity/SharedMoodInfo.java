/*
 * Shows a shared-mood detail screen with a comment list that grows by one row each time the user
 * pulls to load more. init finds the header views and gives XListView an adapter whose row count
 * is listSize, which starts at 1. Every row inflates the same comment layout and no data is bound
 * to it. Each load-more raises listSize, refreshes the list and ends the loading state. Once
 * listSize passes 100, pull-to-load is switched off, and pull-to-refresh is disabled from the
 * start.
 */
package com.liu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.liu.app.DemoApplication;
import com.liu.customviews.XListView;

import org.brilaria.mobile.R;

public class SharedMoodInfo extends BaseActivity {
    private ImageView pic;
    private ImageView share;
    private ImageView head;
    private ImageView top_back;

    private TextView loc;
    private TextView uploader;
    private TextView shareTime;
    private TextView heartCount;

    private XListView xlist;
    private BaseAdapter adapter;
    /**
     * The adapter's getCount returns this value, so changing it and calling notifyDataSetChanged
     * is what adds rows.
     */
    private int listSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharedmood_info);
        init();
    }

    private void init() {
        pic = (ImageView) findViewById(R.id.pic);
        top_back = (ImageView) findViewById(R.id.top_back);
        share = (ImageView) findViewById(R.id.share);
        loc = (TextView) findViewById(R.id.loc);
        head = (ImageView) findViewById(R.id.head);
        uploader = (TextView) findViewById(R.id.uploader);
        shareTime = (TextView) findViewById(R.id.shareTime);
        heartCount = (TextView) findViewById(R.id.heartCount);


        xlist = (XListView) findViewById(R.id.xlist);
        xlist.setAdapter(adapter = new BaseAdapter() {
            @Override
            public View getView(int pos, View v, ViewGroup parent) {
                // A recycled row is returned unchanged, and only a new row is inflated; it uses
                // the application context and no parent.
                if (v == null) {
                    v = View.inflate(DemoApplication.getInstance(), R.layout.item_sharemood_comment, null);
                }
                return v;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                return listSize;
            }
        });
        xlist.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Starting from 1, after n loads listSize is 1 + n.
                listSize++;
                adapter.notifyDataSetChanged();
                xlist.stopLoadMore();


                // The check runs after the increment: the 100th load makes listSize 101, which
                // passes 100, so loading stops with 101 rows shown.
                if (listSize > 100) {
                    xlist.setPullLoadEnable(false);
                }

            }
        });
        xlist.setPullLoadEnable(true);
        xlist.setPullRefreshEnable(false);
    }
}
