/*
 * Popup that shows a list of texts as a drop-down under an anchor view. changeData supplies the
 * texts, and showAsDropDown sizes the popup to the anchor and opens it. Picking a row closes the
 * popup and reports the row's position to the listener. A tap outside closes it.
 */
package com.liu.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import org.brilaria.mobile.R;

/**
 * Drop-down list of texts under a view; picking one closes it and tells the listener the
 * position picked.
 */
public class MtitlePopupWindow extends PopupWindow {

	public interface OnPopupWindowClickListener {
		void onPopupWindowItemClick(int position);
	}

	private final Context mContext;
	private final ListView mListView;
	private OnPopupWindowClickListener mListener;

	public MtitlePopupWindow(Context context) {
		super(context);
		mContext = context;
		mListView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_popupwindow, null);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup closes before the listener runs, so a listener that opens it again is
				// not undone.
				dismiss();
				if (mListener != null) {
					mListener.onPopupWindowItemClick(position);
				}
			}
		});
		setContentView(mListView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable and outside-touchable, together with a background drawable, make a tap outside
		// the popup close it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}

	/** The texts to offer next time. */
	public void changeData(List<String> data) {
		// Each call installs a new adapter over the given list, replacing the previous texts.
		mListView.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_popupwindow,
				R.id.popup_item_text, data));
	}

	public void setOnPopupWindowClickListener(OnPopupWindowClickListener listener) {
		mListener = listener;
	}

	/** Opens under anchor, as wide as it. */
	@Override
	public void showAsDropDown(View anchor) {
		// The width must be set before showing. An anchor not yet laid out has width 0, and the
		// popup then wraps its content.
		setWidth(anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT);
		super.showAsDropDown(anchor);
	}
}
