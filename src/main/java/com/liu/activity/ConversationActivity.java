/*
 * Collects a complaint text and sends it. onCreate binds the views via ButterKnife and installs
 * listeners, and the counter shows the text length after each edit. When the text is not empty,
 * the commit button runs CommitTask and shows a cancelable progress dialog. CommitTask reads the
 * login user id, device id and text in the background and sends them through ApiClient.complain.
 * Back on the UI thread it dismisses the dialog and either closes the screen with a slide
 * animation or shows an error toast.
 */
package com.liu.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.liu.app.ApiClient;
import com.liu.app.DemoApplication;
import com.liu.utils.CommonUtils;
import com.liu.utils.PhoneUtils;

import org.brilaria.mobile.R;

public class ConversationActivity extends BaseActivity {

    /**
     * 意见内容的输入框
     */
    @InjectView(R.id.et_suggest_content)
    EditText et_suggest_content;
    /**
     * 字数计数的TextView
     */
    @InjectView(R.id.text_count_content)
    TextView text_count_content;

    @InjectView(R.id.et_phone_content)
    EditText et_phone_content;

    /**
     * 提交按钮
     */
    @InjectView(R.id.btn_commit)
    Button btn_commit;

    String userId;
    String clientId;
    private DemoApplication mApp;
    String content = "";
    /**
     * 软键盘
     */
    private InputMethodManager imm;

    private ProgressDialog dialog_proDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // Must follow setContentView so the injected views exist; every later use of the annotated
        // fields relies on this call.
        ButterKnife.inject(this);
        mApp = DemoApplication.getInstance();
        showHomeBtn();
        showBackBtn();
        showTitle(getString(R.string.title_complain));
        setupListener();
    }

    private void setupListener() {
        btn_commit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only an exactly empty string is rejected; text made of spaces is still sent.
                if ("".equals(et_suggest_content.getText().toString())) {
                    CommonUtils.openToast(mApp, R.string.text_null_text);
                } else {
                    // A new task is made per click because an AsyncTask instance can be executed
                    // only once; onPostExecute runs on the UI thread after this handler returns,
                    // so the dialog created below exists by then.
                    CommitTask commitTask = new CommitTask();
                    commitTask.execute();
                    // The last two arguments make the dialog indeterminate and cancelable with the
                    // back key; cancelling it does not stop the task.
                    dialog_proDialog = ProgressDialog.show(
                            ConversationActivity.this, null,
                            getResources().getText(R.string.text_uploading), true,
                            true);
                    dialog_proDialog.show();
                }
            }
        });
        et_suggest_content.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int selectionEnd;
            private int selectionStart;

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text after each change, e.g. typing "abc"
                // shows 3; no limit is applied here.
                int number = s.length();
                text_count_content.setText(String.valueOf(number));
            }
        });
    }

    class CommitTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... arg) {
            // With no logged-in user, userId keeps its previous value (null if never set) and the
            // complaint is still sent with the device id.
            if (mApp.getLoginUser() != null) {
                userId = mApp.getLoginUser().getId();
            }
            clientId = PhoneUtils.getDeviceId(mApp);
            content = et_suggest_content.getText().toString();
            return ApiClient.complain(mApp, userId, clientId, content);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            if (dialog_proDialog != null) {
                dialog_proDialog.dismiss();
            }
            // Any status string containing the character "0", such as "0", is treated as success;
            // anything else shows the error toast and keeps the screen open.
            if (status.contains("0")) {
                CommonUtils.openToast(mApp, R.string.complain_success);
                finish();
                // Applied right after finish so that closing uses the slide animation instead of
                // the default transition.
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_right_out);
            } else {
                CommonUtils
                        .openToast(mApp, R.string.login_error_again_connect);
            }
        }
    }

}
