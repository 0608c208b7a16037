/*
 * Shows a list of CommentBean comments, one item_comment_content row each, with author avatar,
 * name, date, text and a strip of image thumbnails. Rows are recycled through a ViewHolder whose
 * five views ButterKnife binds once, when the row is inflated. On each bind, getView fills the
 * texts and loads the avatar through ImageLoader, or shows a default drawable. It then rebuilds
 * the thumbnail strip from the comment's image list. Each thumbnail gets a click that opens all of
 * that comment's images through UIHelper.
 */
package com.liu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.CommentBean;
import com.liu.app.UIHelper;
import com.liu.customviews.RoundImageViewCircle;
import com.liu.utils.Dp2PxUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.brilaria.mobile.R;

public class CommentAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommentBean> lists;

    /**
     * The list is kept by reference and must be non-null; getCount, getItem and getView all index
     * into it.
     */
    public CommentAdapter(Context context, List<CommentBean> lists) {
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

    /**
     * Created once per inflated row. ButterKnife.inject fills the annotated fields from that row
     * and throws if one of the ids is missing from the layout.
     */
    class ViewHolder {
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.tv_user_date)
        TextView tv_user_date;
        @InjectView(R.id.lin_comment_img)
        LinearLayout comment_imglist;
        @InjectView(R.id.tv_user_userName)
        TextView tv_user_userName;
        @InjectView(R.id.tv_user_comment)
        TextView tv_user_comment;
        @InjectView(R.id.iv_user_headicon)
        RoundImageViewCircle iv_user_headicon;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vhHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_content, null);
            vhHolder = new ViewHolder(convertView);
            convertView.setTag(vhHolder);
        } else {
            vhHolder = (ViewHolder) convertView.getTag();
        }
        // A null avatar URL shows the bundled ic_user_image. Otherwise ImageLoader loads the URL
        // into the same view, which also replaces whatever a recycled row showed.
        if (lists.get(position).getUserImgUrl() == null) {
            vhHolder.iv_user_headicon.setImageResource(R.drawable.ic_user_image);
        } else {
            ImageLoader.getInstance().displayImage(lists.get(position).getUserImgUrl(), vhHolder.iv_user_headicon);
        }
        vhHolder.tv_user_comment.setText(lists.get(position).getContent());
        vhHolder.tv_user_date.setText(lists.get(position).getCommentTime());
        // An empty user name is shown as a fixed anonymous label. getUsername must not return null
        // here, since equals is called on its result.
        vhHolder.tv_user_userName.setText(lists.get(position).getUsername().equals("") ? "匿名用户" : lists.get(position).getUsername());
        // A recycled row still holds the thumbnails of its previous comment. They are cleared
        // first, also for a comment without images.
        vhHolder.comment_imglist.removeAllViews();
        if(lists.get(position).getUrlimglist()!=null)
        {
            // Collects every image URL of the comment first, so that each thumbnail's click can
            // pass the whole set rather than a single picture.
            final List<String> urlList = new ArrayList<String>();
            for (int i = 0; i < lists.get(position).getUrlimglist().size(); i++) {
                urlList.add(lists.get(position).getUrlimglist().get(i).getImgurl());
            }
            for (int i = 0; i < lists.get(position).getUrlimglist().size(); i++) {
                ImageView imageView = new ImageView(mContext);
                // Each thumbnail is 50dp square, converted to pixels for the current screen by
                // Dp2PxUtil.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(Dp2PxUtil.dip2px(mContext, 50), Dp2PxUtil.dip2px(mContext, 50)));
                ImageLoader.getInstance().displayImage(lists.get(position).getUrlimglist().get(i).getImgurl(),  imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The size is copied into LinearLayout.LayoutParams because the thumbnail goes
                // into a LinearLayout, and only these params carry margins. setMargins takes
                // pixels, so the gap is 5px on each side, not 5dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageView.getLayoutParams());
                lp.setMargins(5, 5, 5, 5);
                imageView.setLayoutParams(lp);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIHelper.showDetailsImageLook(mContext, urlList);
                    }
                });
                vhHolder.comment_imglist.addView(imageView);

            }

        }

        return convertView;
    }
}
