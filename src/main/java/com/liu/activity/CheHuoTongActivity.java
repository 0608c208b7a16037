/*
 * Switches between two fragment pages, each with a tag above it: tag_goods with HuoyuanFragment at
 * index 0, and tag_truck with CheyuanFragment at index 1. Tag clicks and page swipes both go
 * through changeTag. It recolours the tags, records currentIndex and moves the pager, and
 * currentIndex then decides which activity the add button opens.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.liu.app.DemoApplication;
import com.liu.fragment.CheyuanFragment;
import com.liu.fragment.HuoyuanFragment;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

/**
 * 车货通
 */
public class CheHuoTongActivity extends FragmentActivity implements
        OnClickListener {
    /**
     * Indexes match fragments, so a tag's position is also its page number.
     */
    List<TextView> Tags;
    // 当前页
    private int currentIndex;
    private List<Fragment> fragments;
    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chehuotong);
        initViewPager();
        init();
    }

    private void init() {
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.top_back).setOnClickListener(this);
    }

    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.pager);
        Tags = new ArrayList<TextView>();
        Tags.add((TextView) findViewById(R.id.tag_goods));
        Tags.add((TextView) findViewById(R.id.tag_truck));
        for (int i = 0; i < Tags.size(); i++) {
            final int pos = i;
            Tags.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTag(pos);
                }
            });
        }
        fragments = new ArrayList<Fragment>();
        fragments.add(new HuoyuanFragment());
        fragments.add(new CheyuanFragment());
        // The adapter registers itself as the pager's adapter and page listener in its
        // constructor, so no reference to it is kept here.
        new MyPagerAdapter(
                getSupportFragmentManager(), fragments, mPager);
        // currentIndex is still 0 here, so the guard in changeTag makes this call do nothing and
        // the tags keep the colours set in the layout.
        changeTag(currentIndex);
    }

    protected void changeTag(int pos) {
        // The guard also stops repeat work. A swipe calls onPageSelected, which calls changeTag,
        // and setCurrentItem then targets the page that is already current.
        if (currentIndex != pos) {
            for (int i = 0; i < Tags.size(); i++) {
                if (i == pos) {
                    // The selected tag gets one colour and every other tag a second one.
                    Tags.get(i).setTextColor(0xff006ea7);
                } else {
                    Tags.get(i).setTextColor(0xff595757);
                }
            }
            currentIndex = pos;
            mPager.setCurrentItem(currentIndex, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.btn_add:
                // Index 1, the CheyuanFragment page, opens MyCheyuanWriteActivity; any other index
                // opens AddGoodActivity.
                startActivity(new Intent(DemoApplication.getInstance(),
                        currentIndex == 1 ? MyCheyuanWriteActivity.class : AddGoodActivity.class));
                break;
        }
    }

    class MyPagerAdapter extends FragmentPagerAdapter implements
            ViewPager.OnPageChangeListener {
        private List<Fragment> fragments;
        private ViewPager mPager;

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Used by initViewPager. Attaching itself to vp here is what makes the pager show these
         * fragments and report page changes back to changeTag.
         */
        public MyPagerAdapter(FragmentManager fragmentManager,
                              List<Fragment> fragments, ViewPager vp) {
            super(fragmentManager);
            this.fragments = fragments;
            this.mPager = vp;
            this.mPager.setAdapter(this);
            this.mPager.setOnPageChangeListener(this);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int index) {
            changeTag(index);
        }
    }
}
