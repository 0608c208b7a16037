/*
 * Personal center screen that shows either the logged-in user's name and avatar or the login and
 * register buttons, and routes taps on its rows to other screens. onCreate binds the annotated
 * views through ButterKnife, then init sets the header and the click listeners. onResume reloads
 * the current user from the application and redraws, so returning from login refreshes the screen.
 * onClick picks the target screen by the clicked view's id.
 */
package com.liu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.JavaBean.User;
import com.liu.app.DemoApplication;
import com.liu.customviews.RoundImageViewCircle;
import com.liu.utils.ImageUtils;

import org.brilaria.mobile.R;

/**
 * 个人信息
 */

public class MySelfActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Snapshot of the logged-in user taken in onResume; null means nobody is logged in.
	 */
	User user;
	DemoApplication app;
	@InjectView(R.id.img_head_user)
	RoundImageViewCircle img_head_user;
	@InjectView(R.id.setting_RL)
	RelativeLayout setting_RL;
	@InjectView(R.id.btn_login)
	Button btn_login;
	@InjectView(R.id.btn_register)
	Button btn_register;
	@InjectView(R.id.tv_userName)
	TextView tv_userName;
	@InjectView(R.id.setting_mytag)
	RelativeLayout setting_mytag;
	@InjectView(R.id.setting_mygood)
	RelativeLayout good_RL;
	@InjectView(R.id.fankui_RL)
	RelativeLayout fankui_RL;
	@InjectView(R.id.xiaoxi_RL)
	RelativeLayout xiaoxi_RL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself);
		// Must follow setContentView, because the views are looked up in the content just set.
		ButterKnife.inject(this);
		app = DemoApplication.getInstance();
		init();
	}

	private void init() {
		showHomeBtn();
		showBackBtn();
		showTitle("个人中心");
		xiaoxi_RL = (RelativeLayout) findViewById(R.id.xiaoxi_RL);
		fankui_RL = (RelativeLayout) findViewById(R.id.fankui_RL);
		setting_RL = (RelativeLayout) findViewById(R.id.setting_RL);
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);

		xiaoxi_RL.setOnClickListener(this);
		fankui_RL.setOnClickListener(this);
		setting_RL.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		btn_register.setOnClickListener(this);
		// setting_mytag and good_RL rely on injection alone; they are not looked up again above.
		setting_mytag.setOnClickListener(this);
		good_RL.setOnClickListener(this);
		
		// The goods row starts hidden, and nothing else on this screen shows it again.
		good_RL.setVisibility(View.GONE);
	}

	private void setupViews() {
		// Logged in: hide both buttons, show the nickname and try the stored avatar bytes.
		if (user != null) {
			btn_login.setVisibility(Button.GONE);
			btn_register.setVisibility(Button.GONE);
			
			tv_userName.setText(user.getNickname());
			tv_userName.setVisibility(TextView.VISIBLE);
			
			// Uses app.getLoginUser() again instead of the user snapshot, and decodes the image
			// bytes twice.
			if(ImageUtils.byteToBitmap(app.getLoginUser().getImages()) != null)
				img_head_user.setImageBitmap(ImageUtils.byteToBitmap(app.getLoginUser().getImages()));
			else{
				System.out.println("-----------setImageResource------------------");
				// Falls back to the default avatar when the bytes give no bitmap.
				img_head_user.setImageResource(R.drawable.img_userimage);
			}
		} else {
			// Logged out: show login and register and reset the avatar to the default picture.
			tv_userName.setVisibility(TextView.GONE);
			btn_login.setVisibility(Button.VISIBLE);
			btn_register.setVisibility(Button.VISIBLE);
			img_head_user.setImageResource(R.drawable.img_userimage);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 登录
		case R.id.btn_login:
			intent = new Intent(app, LoginActivity.class);
			startActivity(intent);
			break;
		// 注册
		case R.id.btn_register:
			intent = new Intent(app, RegisterActivity.class);
			startActivity(intent);
			break;
		// 反馈
		case R.id.fankui_RL:
			intent = new Intent(app, ConversationActivity.class);
			startActivity(intent);
			break;
		// 设置
		case R.id.setting_RL:
			intent = new Intent(app, SettingActivity.class);
			startActivity(intent);
			break;
		// 标签
		case R.id.setting_mytag:
			// Checks the live login state at tap time, not the user field.
			if (app.getLoginUser() != null) {
				intent = new Intent(app, BBSMyselfViewPagerActivity.class);
			} else {
				intent = new Intent(app, LoginActivity.class);
				// The extra names the screen to open after logging in.
				intent.putExtra("whichActivity", "com.liu.activity.BBSMyselfViewPagerActivity");
			}
			startActivity(intent);
			break;
		// 我的货源
		case R.id.setting_mygood:
			intent = new Intent(app, MyGoodActivity.class);
			startActivity(intent);
			break;
		// 我的车货信息
		case R.id.xiaoxi_RL:
			startActivity(new Intent(app, MyChehuoInfoActivity.class));
			break;

		}
	}

	@Override
	protected void onResume() {
		// Read before setupViews so the screen reflects a login or logout done on another screen.
		user = app.getLoginUser();
		setupViews();
		super.onResume();
	}
}
