/*
 * Shows a list of CommonityItem offers, one item_commonity row each, recycling rows through a
 * ButterKnife-bound ViewHolder. getView loads the item's picture with ImageLoader and fills the
 * name, service area, purchase count, rebate price and a struck-through original price. It also
 * turns the distance into a kilometre figure. Tapping a row's main layout starts
 * CommodityDetailsActivity with the tapped item attached to the intent.
 */
package com.liu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.CommonityItem;
import com.liu.activity.CommodityDetailsActivity;
import com.liu.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.brilaria.mobile.R;

/**
 * 返回商家列表的适配器
 */
public class CommoityAdapter extends BaseAdapter {
    private Context mContext;
    private List<CommonityItem> lists;

    /**
     * Keeps the caller's list by reference; it must be non-null, since every adapter method reads
     * from it.
     */
    public CommoityAdapter(Context context, List<CommonityItem> lists) {
        this.mContext = context;
        this.lists = lists;

    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int arg0) {
        return lists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.iv_commodity_icon)
        ImageView iv_commodity_icon;
        @InjectView(R.id.tv_commodity_name)
        TextView tv_commodity_name;
        @InjectView(R.id.tv_commodity_info)
        TextView tv_commodity_info;
        @InjectView(R.id.tv_commodity_hasBuy_count)
        TextView tv_commodity_hasBuy_count;
        @InjectView(R.id.tv_commodity_price)
        TextView tv_commodity_price;
        @InjectView(R.id.tv_commodity_dist)
        TextView tv_commodity_dist;
        @InjectView(R.id.ll_commonity_item)
        LinearLayout ll_commonity_item;
        @InjectView(R.id.tv_rebate_price)
        TextView tv_rebate_price;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vhHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_commonity, null);
            vhHolder = new ViewHolder(convertView);
            convertView.setTag(vhHolder);
        } else {
            vhHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(lists.get(position).getImgurl(), vhHolder.iv_commodity_icon);
        vhHolder.tv_commodity_name.setText(lists.get(position).getName());
        vhHolder.tv_commodity_info.setText(lists.get(position).getServiceareaname());
        // The rebate price goes through StringUtils.getTwodouble before the currency sign is
        // prefixed. The original price below is shown exactly as getPrice returns it.
        vhHolder.tv_rebate_price.setText("￥" + StringUtils.getTwodouble(lists.get(position).getRebatePrice()));
        vhHolder.tv_commodity_hasBuy_count.setText(lists.get(position).getBuynumber());
        // Draws the original price with a line through it. The flag is set on every bind, so
        // recycled rows get it too.
        vhHolder.tv_commodity_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        vhHolder.tv_commodity_price.setText("原价:￥" + lists.get(position).getPrice());
        // getDist is divided by 1000.0 and labelled km, so a dist of 2500 becomes 2.5 before
        // formatting. The 1000.0 forces floating-point division even when getDist returns a
        // whole-number type.
        double dist = (lists.get(position).getDist() / 1000.0);
        String d = StringUtils.getTwodouble(dist);
        vhHolder.tv_commodity_dist.setText( d + "km");
        // The listener is set anew on every bind and captures this call's position, so a recycled
        // row opens the item it currently shows.
        vhHolder.ll_commonity_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole item travels as a Serializable extra under the key weibo, and the
                // detail activity must read the same key.
                bundle.putSerializable("weibo", lists.get(position));
                intent.putExtras(bundle);
                intent.setClass(mContext.getApplicationContext(), CommodityDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        return convertView;

    }
}
