/*
 * Lets the logged-in user change their nickname and save it to the server. onCreate takes the user
 * from the application, binds the views and fills the edit box with the current nickname. The save
 * button checks the text, updates the user and starts SaveUserTask while a progress dialog shows.
 * When the task ends, onPostExecute dismisses the dialog, then either closes the screen and stores
 * the user in preferences, or reloads the user and shows the server's message or a network error.
 */
package com.liu.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.User;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.CommonUtils;
import com.liu.utils.PreferenceHelper;
import com.liu.utils.StringUtils;

import org.brilaria.mobile.R;

public class EditUserActivity extends BaseActivity {

	@InjectView(R.id.save_btn)
	Button save_btn;

	@InjectView(R.id.edit_username)
	EditText edit_username;

	private ProgressDialog dialog_proDialog;
	private DemoApplication mApp;
	private String username;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edituser);

		mApp = DemoApplication.getInstance();
		user = mApp.getLoginUser();

		showBackBtn();
		showTitle("修改昵称");
		// Views must be injected before setupListenrer and setText touch save_btn and
		// edit_username.
		ButterKnife.inject(this);
		setupListenrer();

		edit_username.setText(user.getNickname());
	}

	private void setupListenrer() {
		save_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				username = edit_username.getText().toString();
				// Empty text and an unchanged nickname each show only a toast, so typing the same
				// nickname back sends no request.
				if (StringUtils.isEmpty(username)) {
					CommonUtils.openToast(mApp, "昵称不能为空");
				} else if (username.equals(user.getNickname())) {
					CommonUtils.openToast(mApp, "请修改昵称");
				} else {
					// The user is changed before the request; if saving fails, it is read back from
					// the stored user, so it keeps the saved nickname.
					user.setNickname(username);
					new SaveUserTask().execute();
					// onPostExecute runs on the main thread only after this handler returns, so
					// the dialog is assigned before the task can dismiss it; the dialog is
					// cancelable, but cancelling it does not stop the task.
					dialog_proDialog = ProgressDialog.show(EditUserActivity.this, null,
							"正在保存...", true, true);
				}
			}
		});
	}

	class SaveUserTask extends AsyncTask<String, Integer, JSONObject> {

		@Override
		protected JSONObject doInBackground(String... params) {
			JSONObject json = null;
			// Any failure leaves json null, which onPostExecute shows as a network error.
			try {
				json = ApiClient.saveUser(mApp, user);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);
			if (dialog_proDialog != null) {
				dialog_proDialog.dismiss();
			}

			// Success means a non-null reply whose status string is "0"; finish() does not end
			// this method, so the user is still written to preferences after it.
			if (json != null && "0".equals(json.getString("status"))) {
				CommonUtils.openToast(mApp, json.getString("message"));
				finish();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
				try {
					PreferenceHelper.saveObj("user", mApp, user);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				user = mApp.getLoginUser();
				CommonUtils.openToast(mApp, json == null ? getString(R.string.login_error_again_connect)
						: json.getString("message"));
			}
		}

	}

}
