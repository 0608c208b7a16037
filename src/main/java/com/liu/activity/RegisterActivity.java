/*
 * Runs a form that either registers a new account or resets a password, chosen by the integer
 * "type" extra of the starting intent. A commit click checks the fields on the UI thread, shows a
 * progress dialog and runs a GetHomeListThread on a four-thread pool. The worker stores its reply
 * in the shared user field and posts a Message to myHandler, which reads user on the main thread,
 * reports the status by toast and, on success, saves the user and closes. The code button sends a
 * verification request on its own thread and starts a 60-second lockout of that button.
 */
package com.liu.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liu.JavaBean.User;
import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.CommonUtils;
import com.liu.utils.NetWorkUtil;
import com.liu.utils.PreferenceHelper;
import com.liu.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.brilaria.mobile.R;

/**
 * <p>用户注册
 */
public class RegisterActivity extends BaseActivity {

	@InjectView(R.id.btn_commit)
	Button btn_commit;
	@InjectView(R.id.edit_password_verify)
	EditText edit_password_verify;
	@InjectView(R.id.edit_cellphone_verifi)
	EditText edit_cellphone_verifi;
	@InjectView(R.id.btn_cellphone_verifi)
	Button btn_cellphone_verifi;//发送验证码
	@InjectView(R.id.edit_password)
	EditText edit_password;//密码
	@InjectView(R.id.edit_account)
	EditText edit_account;//手机号
	/**
	 * Read once in onCreate with a default of 0. It picks the title, the request flag (1 or 2) and
	 * the success toast.
	 */
	int type;//0:注册，其他：找回密码
	
	private DemoApplication mApp;
	private ProgressDialog dialog_proDialog;

	private ExecutorService executorService;

	String s_account;//手机号
	String s_pwd;//密码
	/**
	 * Written by the worker thread and read by myHandler only after the worker's message arrives.
	 */
	User user=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);
		ButterKnife.inject(this);
		mApp = DemoApplication.getInstance();

		executorService = Executors.newFixedThreadPool(4);

		showHomeBtn();
		showBackBtn();

		type=getIntent().getIntExtra("type", 0);
		if(type == 0){
			showTitle(getString(R.string.title_register));
		}else{
			showTitle(getString(R.string.title_findPassword));
		}

		setuplistener();
		
	}

	@Override
	protected void onDestroy() {
		// Interrupts any running request and discards queued ones. The verification-code thread
		// started by fasongyzm is not part of this pool.
		executorService.shutdownNow();
		super.onDestroy();
	}

	private void setuplistener() {
		// 监听注册
		btn_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The account and password are copied into fields here because the worker reads
				// s_account and s_pwd later, off the UI thread.
				s_account = edit_account.getText().toString();
				s_pwd = edit_password.getText().toString();
				if (StringUtils.isEmpty(s_account)) {
					CommonUtils.openToast(mApp, getString(R.string.register_cellphone_null));
				} else if (StringUtils.isEmpty(s_pwd)) {
					CommonUtils.openToast(mApp, getString(R.string.register_pssword_null));
				} else if (StringUtils.isEmpty(edit_cellphone_verifi.getText().toString())) {
					CommonUtils.openToast(mApp, getString(R.string.register_cellverify_null));
				} else if (!edit_password_verify.getText().toString().equals(edit_password.getText().toString())) {
					CommonUtils.openToast(mApp, getString(R.string.register_password_));
				}else if (!yz()) {
					CommonUtils.openToast(mApp, "请输入正确的手机号");
				}else{
					// Flag 1 sends register and flag 2 sends password recovery. Both answer with
					// what 2, which dismisses this dialog.
					if (type == 0) {
						dialog_proDialog = ProgressDialog.show(
								RegisterActivity.this, null, "正在注册...",
								true, true);
						executorService.submit(new GetHomeListThread(1));
					} else {
						dialog_proDialog = ProgressDialog.show(
								RegisterActivity.this, null, "正在找回...",
								true, true);
						executorService.submit(new GetHomeListThread(2));
					}
					
				}
			}
		});

		btn_cellphone_verifi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!yz()) {
					CommonUtils.openToast(mApp, "请输入正确的手机号");
				}else{
					fasongyzm();
					// The countdown starts as soon as the request thread is started, whatever the
					// server later answers.
					TimeCount time = new TimeCount(60000, 1000);//构造CountDownTimer对象
					time.start();//开始计时
				}
			}
		});
	}
	
	/**
	 * <p>验证手机号格式
	 */
	public   boolean  yz(){
		// Accepts exactly 11 digits starting with 1, since the first alternative already admits
		// any second digit. 13912345678 matches; 1391234567 has ten digits and fails.
		Pattern p = Pattern.compile("^((1[0-9])|(1[^4,\\D])|(1[0,5-9]))\\d{9}$");
		Matcher m = p.matcher(edit_account.getText().toString());
		System.out.println(m.matches()+"---"); 
		return m.matches();
	}
	
	/**
	 * The thread's result never reaches the UI, and a failure only prints a stack trace.
	 */
	public void fasongyzm(){
        new Thread()
        {
            public void run()
            {
                getyzm();
            }
            	}.start();
	}
	
    public void getyzm()
    {
    	String phone=edit_account.getText().toString();
        //获取验证码
        try
        {
        	String url = String.format("http://api.service.example:8080/serc/api/%1$s", "check");
            Map<String, String> map = new HashMap<String, String>();
            map.put("phonenumber", phone);
            map.put("type","1");
    	
            // Posts phonenumber with type 1, and the reply is only printed. A reply without status
            // makes status.equals throw, which the catch block reports by printing.
            String json = NetWorkUtil.restDoPost(url, map);
            System.out.println("-----json----" + json);
            JSONObject object=(JSONObject) JSON.parse(json);
            String status=object.getString("status");
            if(status.equals("0"))
            {
            	System.out.println("-->");
            }
        }
        catch (Exception e)
        {
        	System.out.println("异常2");
            e.printStackTrace();
        }
    }
    
    /**
     * Shared by three requests, where flag 0 checks the phone, 1 registers and 2 recovers the
     * password; any exception becomes what=0, which the handler shows as a network error.
     */
    class GetHomeListThread implements Runnable {
		int flag;

		GetHomeListThread(int flag) {
			this.flag = flag;
		}

		@Override
		public void run() {
			String reString = null;
			// A new Message starts at what 0, so a flag outside 0 to 2 posts what 0 and is shown
			// as a network error.
			Message msg = new Message();
			try {
				switch (flag) {
					case 0:
						reString = ApiClient.checkCellPhone(mApp,edit_account.getText().toString());
						msg.what = 1;
						msg.obj = reString;
						break;
					case 1:
						// The verification code is trimmed, but the account and password are sent
						// as typed.
						user = ApiClient.register(mApp, s_account, s_pwd,edit_cellphone_verifi.getText().toString().trim());
						msg.what = 2;
						break;
					case 2:
						user = ApiClient.findPwd(mApp, s_account, s_pwd,edit_cellphone_verifi.getText().toString().trim());
						msg.what = 2;
						break;
				}

			} catch (Exception e) {
				msg.what = 0;
			}
			myHandler.sendMessage(msg);
		}
	}

	/**
	 * Created during construction on the main thread, so it handles messages on the main looper,
	 * where touching views is allowed.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Flag 0 puts the checkCellPhone reply straight into the verification-code box.
				edit_cellphone_verifi.setText((String) msg.obj);
			} else if (msg.what == 2 || msg.what == 0) {
				if (dialog_proDialog != null) {
					dialog_proDialog.dismiss();
				}
				// A failed call (what 0, or no user back from the API) is a network error.
				if (msg.what == 0 || user == null) {
					CommonUtils.openToast(mApp, R.string.error_no_net);
				} else if ("-3".equals(user.getStatus())) {
					CommonUtils.openToast(mApp, R.string.error_verify_code);
				}else if ("-2".equals(user.getStatus())) {
					CommonUtils.openToast(mApp, R.string.register_people_exist);
				}else if ("-1".equals(user.getStatus())) {
					CommonUtils.openToast(mApp, user.getMessage());
				}else if("0".equals(user.getStatus())){
					// Example: status "0" with type 0 toasts register_success and calls finish().
					// This method then still stores userId, nickName and the whole user, because
					// finish() does not end it.
					if (type == 0) {
						CommonUtils.openToast(mApp, R.string.register_success);
					}else{
						CommonUtils.openToast(mApp, R.string.register_change_pass_success);
					}
					finish();
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
					PreferenceHelper.putStringToShared("userId", user.getId(), mApp);
					PreferenceHelper.putStringToShared("nickName", user.getNickname(), mApp);
					PreferenceHelper.saveObj("user", mApp, user);
				}else{
					// Any other status, null included, falls back to the network-error toast.
					CommonUtils.openToast(mApp, R.string.error_no_net);
				}
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Keeps btn_cellphone_verifi disabled while counting down, then re-enables it with new text at
	 * the end.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
		    btn_cellphone_verifi.setText("重新验证");
		    btn_cellphone_verifi.setClickable(true);
		    btn_cellphone_verifi.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished){//计时过程显示
			btn_cellphone_verifi.setClickable(false);
			btn_cellphone_verifi.setEnabled(false);
			// Shows whole seconds left, rounded down: 59400 ms reads 59秒.
			btn_cellphone_verifi.setText(millisUntilFinished / 1000+"秒");
		}
	}
}
