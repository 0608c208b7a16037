/*
 * Replacement for the photo picker library's screen (com.photoselector.ui), which no registry
 * serves: lists the device's images (MediaStore) in a grid, the user ticks some, and "确定" returns
 * them as the "photos" extra, an ArrayList<PhotoModel>, with RESULT_OK.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

import org.brilaria.mobile.R;

/**
 * The photo list is read once in onCreate, newest first; a tap on a grid cell removes that photo
 * from selected or adds it when it was absent, relabels the button with the count, and redraws the
 * grid so each cell's box mirrors selected.
 */
public class PhotoSelectorActivity extends Activity {

	private final ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
	private final ArrayList<PhotoModel> selected = new ArrayList<PhotoModel>();
	private Button okBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_photoselector);
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c != null) {
			while (c.moveToNext()) {
				photos.add(new PhotoModel(c.getString(0)));
			}
			c.close();
		}
		final BaseAdapter adapter = new BaseAdapter() {
			public int getCount() {
				return photos.size();
			}

			public Object getItem(int pos) {
				return photos.get(pos);
			}

			public long getItemId(int pos) {
				return pos;
			}

			public View getView(int pos, View v, ViewGroup parent) {
				if (v == null) {
					v = View.inflate(PhotoSelectorActivity.this, R.layout.layout_photoitem, null);
				}
				ImageLoader.getInstance().displayImage("file://" + photos.get(pos).getOriginalPath(),
						(ImageView) v.findViewById(R.id.iv_photo_lpsi));
				((CheckBox) v.findViewById(R.id.cb_photo_lpsi)).setChecked(selected.contains(photos.get(pos)));
				return v;
			}
		};
		GridView grid = (GridView) findViewById(R.id.gv_photos_ar);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (!selected.remove(photos.get(pos))) {
					selected.add(photos.get(pos));
				}
				okBtn.setText(selected.isEmpty() ? "确定" : "确定(" + selected.size() + ")");
				adapter.notifyDataSetChanged();
			}
		});
		okBtn = (Button) findViewById(R.id.btn_right_lh);
		okBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("photos", selected);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
