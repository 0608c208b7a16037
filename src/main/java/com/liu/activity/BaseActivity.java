/*
 * Base screen for the app's activities. On creation it hides the window title and registers the
 * activity with ExitApplication, and it reports each resume and pause to the JPush SDK. Its
 * helpers look up views by id in the subclass's layout, so subclasses must call them after
 * setContentView.
 */
package com.liu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.liu.app.DemoApplication;
import com.liu.app.ExitApplication;

import org.brilaria.mobile.R;

public class BaseActivity extends FragmentActivity {
	
	private TextView titleTxt;
	private FrameLayout backBtn;
	private FrameLayout homeBtn;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitApplication.getInstance().addActivity(this);
		
	}
	
	public void showTitle(String title){
		titleTxt = (TextView) findViewById(R.id.top_title);
		titleTxt.setText(title);
	}

	//服务器为空时，没有数据时，提醒用户
	public void showNothing(String title){
		((LinearLayout)findViewById(R.id.noresult_layout)).setVisibility(View.VISIBLE);
		// Shows the empty-result panel and puts the given message in its text view; showNoresult
		// shows the panel without changing the text.
		TextView titleTxt = (TextView) findViewById(R.id.tv_load_lothing);
		titleTxt.setText(title);
	}
	public void showBackBtn(){
		backBtn = (FrameLayout) findViewById(R.id.top_back_btn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes the screen and applies a slide animation in place of the default
				// transition.
				finish();	
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
			}
		});
	}
	
	public void showHomeBtn(){
		homeBtn= (FrameLayout) findViewById(R.id.top_home_btn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(DemoApplication.getInstance(),HomeActivity.class);				
				// SINGLE_TOP with CLEAR_TOP reuses a home screen already in the back stack.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(intent);	
				overridePendingTransition(R.anim.slide_right_in,R.anim.slide_right_out);
				finish();
			
			}
		});
	}
	
	public void showNoresult(){
		((LinearLayout)findViewById(R.id.noresult_layout)).setVisibility(View.VISIBLE);
	}
	
	public void hideNoresult(){
		((LinearLayout)findViewById(R.id.noresult_layout)).setVisibility(View.GONE);
	}
	
	//关闭软键盘
	public void closeKeyboard(TextView tv){
		InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    
		// The keyboard is hidden only while an input method is active; the given view supplies the
		// window token.
		if(inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(tv.getApplicationWindowToken(), 0 );
		}  
	}
	
	//jpush
	@Override
	protected void onResume() {

		super.onResume();
		// The JPush call comes after the framework's own onResume, and the same order holds in
		// onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
