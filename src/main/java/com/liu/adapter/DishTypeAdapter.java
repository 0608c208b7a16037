/*
 * Shows a list of DishTypeBean entries as item_dish_type rows, each with a picture that
 * ImageLoader loads from the bean's image URL and a text from getDicName. Rows are recycled, with
 * a ButterKnife-bound ViewHolder kept as each row's tag.
 */
package com.liu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.DishTypeBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.brilaria.mobile.R;

public class DishTypeAdapter extends BaseAdapter {

    private Context mContext;
    private List<DishTypeBean> dishTypeList;

    /**
     * The list is used by reference and must be non-null; getCount, getItem and getView all read
     * it.
     */
    public DishTypeAdapter(Context context, List<DishTypeBean> dishTypeList) {
        this.mContext = context;
        this.dishTypeList = dishTypeList;

    }

    /**
     * Both views are set on every call, so a recycled row never keeps the previous entry's picture
     * or name.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        System.out.println("-->到了" + position);
        ViewHolder vhHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dish_type, null);
            vhHolder = new ViewHolder(convertView);
            convertView.setTag(vhHolder);
        } else {
            vhHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(dishTypeList.get(position).getImgurl(), vhHolder.img);
        vhHolder.tv.setText(dishTypeList.get(position).getDicName());
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id stays tied to an entry only while the list order
        // stays the same.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return dishTypeList.get(position);
    }

    @Override
    public int getCount() {
        return dishTypeList.size();
    }

    class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.tv)
        TextView tv;
        @InjectView(R.id.img)
        ImageView img;
    }
}
