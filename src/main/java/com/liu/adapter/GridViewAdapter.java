/*
 * Lays out SubscriptionItem entries as a grid of check boxes, one item_gridview_dingyue cell each.
 * Each box writes its checked state back into its item's choosestate, 1 for checked and 0 for
 * unchecked. getHeads returns that same list, so a caller can read the choices after the user is
 * done.
 */
package com.liu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.liu.JavaBean.SubscriptionItem;

import java.util.List;

import org.brilaria.mobile.R;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubscriptionItem> heads;

    public GridViewAdapter(Context context, List<SubscriptionItem> heads) {
        this.mContext = context;
        this.heads = heads;

    }

    @Override
    public int getCount() {
        return heads.size();
    }

    @Override
    public Object getItem(int arg0) {
        return heads.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        ViewHolder vhHolder = null;
        if (convertView == null) {
            vhHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_dingyue, null);
            vhHolder.chb = (CheckBox) convertView.findViewById(R.id.cb_dingyue_item);
            convertView.setTag(vhHolder);
        } else {
            vhHolder = (ViewHolder) convertView.getTag();
        }
        vhHolder.chb.setText(heads.get(position).getName());
        System.out.println("----------dddd-------------" + heads.get(position).getChoosestate());
        // The old listener is removed before setChecked. Otherwise a recycled box would report the
        // new state to the item it showed before and overwrite that item's choice.
        vhHolder.chb.setOnCheckedChangeListener(null);
        // Any choosestate other than 0, such as 1, shows as checked.
        vhHolder.chb.setChecked(heads.get(position).getChoosestate() == 0 ? false : true);
        vhHolder.chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    heads.get(position).setChoosestate(1);
                } else {
                    heads.get(position).setChoosestate(0);
                }
            }
        });
        return convertView;
    }

    /**
     * Returns the live list, not a copy, which holds the states the check boxes have written.
     */
    public List<SubscriptionItem> getHeads() {
        return heads;
    }

    class ViewHolder {
        CheckBox chb;
    }

}
