/*
 * Signs a user in and can then forward them to the screen that sent them here. The login button
 * checks the account and password, then runs LoginTask, which calls the server and, when a user
 * comes back, downloads the avatar bytes into it. onPostExecute reads the user's status: "0"
 * closes the screen, starts the activity named by the whichActivity extra with the forwarded
 * extras and caches the user in preferences. "-3" reports a wrong account or password, and
 * anything else, including no user, reports a network error.
 */
package com.liu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.User;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.CommonUtils;
import com.liu.utils.ImageUtils;
import com.liu.utils.PhoneUtils;
import com.liu.utils.PreferenceHelper;
import com.liu.utils.StringUtils;

import org.brilaria.mobile.R;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	@InjectView(R.id.login_btn)
	Button btn_login;

	@InjectView(R.id.login_btn_find_password)
	// 找回密码按钮
	Button login_btn_find_password;

	@InjectView(R.id.login_btn_find_register)
	// 注册按钮
	Button login_btn_find_register;

	@InjectView(R.id.edit_account)
	EditText mAccount;

	@InjectView(R.id.edit_password)
	EditText mPwd;

	private DemoApplication mApp;
	private ProgressDialog dialog_proDialog;

	String s_account;
	String s_pwd;

	User user = null;

	byte[] images;

	// 传过来的activity
	String whichActivity = "";
	// 标记，他到底是从哪个activity中跳转过来的
	String flag;
	/**
	 * Extras read in onCreate and passed on unchanged to the forwarded activity after a successful
	 * login; any of them may be null.
	 */
	String nodeId;
	String facilityId;
	String facilityType;
	String commenityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		mApp = DemoApplication.getInstance();
		showBackBtn();
		showHomeBtn();
		showTitle("登录");
		ButterKnife.inject(this);
		setupListenrer();

		// Fully qualified class name of the screen to open after login; null or empty means this
		// screen only closes.
		whichActivity = getIntent().getStringExtra("whichActivity");

		flag = getIntent().getStringExtra("flag");
		nodeId = getIntent().getStringExtra("nodeId");
		facilityId = getIntent().getStringExtra("facilityId");
		facilityType = getIntent().getStringExtra("facilityType");
		commenityId = getIntent().getStringExtra("commenityId");
	}

	private void setupListenrer() {
		// 登录
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				s_account = mAccount.getText().toString();
				s_pwd = mPwd.getText().toString();
				if (StringUtils.isEmpty(s_account)) {
					CommonUtils.openToast(mApp, getString(R.string.login_username_null));
				} else if (StringUtils.isEmpty(s_pwd)) {
					CommonUtils.openToast(mApp, getString(R.string.login_password_null));
				} else if (PhoneUtils.judgeCell(s_account)) {
					CommonUtils
							.openToast(mApp, getString(R.string.login_error_cellphone));
				} else {
					PhoneUtils.closeInputMethod(LoginActivity.this);
					LoginTask mLoginTask = new LoginTask();
					mLoginTask.execute();

					// Shown after execute but in the same main-thread turn, so the dialog exists
					// before onPostExecute can dismiss it.
					dialog_proDialog = ProgressDialog.show(LoginActivity.this, null,
							getString(R.string.login_doing_login), true, true);

				}
			}
		});

		// 找回密码
		login_btn_find_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mApp, RegisterActivity.class);
				// type 1 opens RegisterActivity for password recovery; the register button below
				// sends type 0.
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});

		// 注册
		login_btn_find_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mApp, RegisterActivity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});
	}

	class LoginTask extends AsyncTask<String, Integer, User> {

		@Override
		protected User doInBackground(String... params) {
			// Cleared first so a failed login returns null; if only the avatar download throws,
			// the catch still returns the logged-in user, without its images set.
			user = null;
			try {
				user = ApiClient.login(mApp, s_account, s_pwd);
				
				if(user != null){
					images = ImageUtils.getBytesFromUrl(user.getImgurl());//请求网络地址转换为byte[]
					user.setImages(images);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return user;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(User user) {
			super.onPostExecute(user);
			if (dialog_proDialog != null) {
				dialog_proDialog.dismiss();
			}

			// 成功登陆
			if (user != null && "0".equals(user.getStatus())) {
				CommonUtils.openToast(mApp, R.string.login_success);
				// 关闭当前界面
				LoginActivity.this.finish();
				// 动画
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

				// 如果whichActivity为空，代表他不需要跳转页面，
				// 否则就是存在需要跳转页面留下相对应的值
				if ("".equals(whichActivity) || whichActivity == null) {
				} else {
					// Loads the named class by reflection; an unknown name prints the exception
					// and skips forwarding, but the user is still cached below.
					try {
						// 通过字符串转换成class对象，之后通过反射来实现（通过获取class对象来获取class对应的实例）
						Class<?> classType = Class.forName(whichActivity);
						Intent inte = new Intent(mApp, classType);
						inte.putExtra("flag", flag);
						inte.putExtra("nodeId", nodeId);
						inte.putExtra("facilityId", facilityId);
						inte.putExtra("facilityType", facilityType);
						inte.putExtra("commenityId", commenityId);
						startActivity(inte);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
				// Runs whether or not forwarding happened; a failed preferences write prints the
				// exception and does not undo the login.
				try {
					// 将自己id存入缓存中
					PreferenceHelper.putStringToShared("userId", user.getId(), mApp);
					// 将自己名字昵称保存到缓存中
					PreferenceHelper.putStringToShared("nickName", user.getNickname(), mApp);
					PreferenceHelper.saveObj("user", mApp, user);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (user != null && "-3".equals(user.getStatus())) {
				// 用户名或者密码错误
				CommonUtils.openToast(mApp, R.string.login_error_password);
			} else {
				// 网络错误
				CommonUtils.openToast(mApp, R.string.login_error_again_connect);
			}
		}

	}

}
