/*
 * Resets a forgotten password in two steps: the user requests a verification code for a phone
 * number, then submits the code with a new password typed twice. Both buttons validate input on
 * the UI thread and store the text in the phone, code, newPsw and confirmPsw fields. They then
 * start a ResetTask with the clicked view, which picks the ApiClient call by the view's id. The
 * task records which request it ran in its action field, so onPostExecute knows whether to update
 * the code button or the confirm button. A 60-second CodeCountDownTimer disables the code button
 * while it runs and is cancelled in onDestroy.
 */
package com.obverix.bangbangapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.ResponseParser;

public class ForgetPswActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "ForgetPswActivity";

    /* Views */
    private TextView titleTip;

    private LinearLayout backLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPswInput;
    private EditText confirmPswInput;
    private Button getCodeButton;
    private Button confirmButton;
    private DialogHelper dialogHelper;
    /* Data */
    String phone;
    String code;
    String newPsw;
    String confirmPsw;

    /* Helper */
    private CodeCountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forget_psw);

        initViews();
        setTitleText();
        bindListeners();
        // The timer must exist before any click and before onDestroy cancels it.
        createCodeTimer();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating the button of a
        // destroyed screen.
        codeTimer.cancel();
        super.onDestroy();
    }

    private void initViews() {
        titleTip = (TextView) findViewById(R.id.tv_title_tip);
        backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
        phoneInput = (EditText) findViewById(R.id.et_forget_phone_no);
        codeInput = (EditText) findViewById(R.id.et_forget_auth_code);
        newPswInput = (EditText) findViewById(R.id.et_forget_new_psw);
        confirmPswInput = (EditText) findViewById(R.id.et_forget_confirm_psw);
        getCodeButton = (Button) findViewById(R.id.btn_get_auth_code);
        confirmButton = (Button) findViewById(R.id.btn_forget_confirm) ;
        dialogHelper = new DialogHelper();
    }

    private void setTitleText() {
        // 设置标题信息
        titleTip.setText("忘记密码");
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 创建验证码倒计时器
     */
    private void createCodeTimer() {
        // Runs 60000 ms with a tick every 1000 ms. A tick with 59000 ms left shows "59秒后重新获取", and
        // integer division drops the remainder, so 58500 ms shows 58.
        codeTimer = new CodeCountDownTimer(60000, 1000);
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick, so the button stays off for the whole countdown.
            getCodeButton.setEnabled(false);
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // On the timer side, only the finish re-enables the button.
            getCodeButton.setEnabled(true);
            getCodeButton.setText("重新获取");
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view consumes hide the keyboard of the focused view. When nothing has
        // focus, getCurrentFocus returns null, the exception is caught and false is returned.
        boolean res = false;
        try {
            res = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            0);
        } catch (Exception e) {

        }

        // Whether the keyboard hide request succeeded is reported as whether the touch was
        // consumed.
        return res;
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_auth_code:
                requestCode(v);
                break;
            case R.id.btn_forget_confirm:
                submitReset(v);
                break;
            case R.id.ly_title_back:
                finish();
                break;
        }
    }

    /**
     * 验证手机号码
     */
    private boolean validatePhone() {
        // Only checks for empty text and an exact length of 11 characters; the characters
        // themselves are not checked.
        boolean legal = false;

        phone = phoneInput.getText().toString();
        if (phone == null || phone.equals("")) {
            phoneInput.setError("手机号码不可为空");
        } else if (phone.length() != 11) {
            phoneInput.setError("请输入正确手机号码");
        } else {
            legal = true;
        }
        return legal;
    }

    /**
     * 验证表单有效性
     */
    private boolean validateForm() {
        // Checks run in field order and stop at the first failure, so only one error shows at a
        // time. For example, a five-character code marks the code field and leaves both password
        // fields unchecked. Codes of six or more characters pass the length check, while passwords
        // must be 6 to 16 characters and pass AppUtil.isAlphanumeric.
        boolean legal = false;

        phone = phoneInput.getText().toString();
        code = codeInput.getText().toString();
        newPsw = newPswInput.getText().toString();
        confirmPsw = confirmPswInput.getText().toString();
        if (phone == null || phone.equals("")) {
            phoneInput.setError("手机号码不可为空");
        } else if (phone.length() != 11) {
            phoneInput.setError("请输入正确手机号码");
        } else if (code == null || code.equals("")) {
            codeInput.setError("请输入验证码");
        } else if(code.length()<6){
            codeInput.setError("请输入正确的验证码");
        } else if (newPsw == null || newPsw.equals("")) {
            newPswInput.setError("请输入新密码");
        } else if (newPsw.length() < 6 || newPsw.length() > 16) {
            newPswInput.setError("密码长度6-16位");
        } else if(!AppUtil.isAlphanumeric(newPsw)){
            newPswInput.setError("密码只能是字母或数字");
        } else if (confirmPsw == null || confirmPsw.equals("")) {
            confirmPswInput.setError("请输入确认密码");
        } else if (confirmPsw.length() < 6 || confirmPsw.length() > 16) {
            confirmPswInput.setError("密码长度6-16位");
        } else if(!AppUtil.isAlphanumeric(confirmPsw)){
            confirmPswInput.setError("密码只能是字母或数字");
        } else if (!confirmPsw.equals(newPsw)) {
            confirmPswInput.setError("两次密码不一致");
        } else if (!AppUtil.isNetworkAvailable(this)) {
            Toast.makeText(ForgetPswActivity.this, "网络连接失败，请检查本机网络", 500).show();
        } else {
            legal = true;
        }

        return legal;
    }

    /**
     * 请求获取验证码
     */
    private void requestCode(View v) {
        if (!validatePhone()) {
            // 验证无效
            return;
        }
        // The countdown starts before the request is sent, which disables the button while waiting
        // for the reply.
        codeTimer.start();

        // The clicked view is passed so the task can choose the request by its id.
        new ResetTask().execute(v);
    }

    /**
     * 提交密码重置请求
     */
    private void submitReset(View v) {
        if (!validateForm()) {
            // 验证无效
            return;
        }

        new ResetTask().execute(v);
    }

    /**
     * 展示因为登录超时或者异地登录而展示出的界面
     */
    private void showLoginError(int code){
        // A local helper shadows the field; code 2 gives the timeout text, 3 the remote-login
        // text, and other codes an empty message.
        DialogHelper dialogHelper = new DialogHelper();
        String errorMsg = "";
        if(code == 2){
            errorMsg = "登录超时";
        }else if(code ==3){
            errorMsg = "异地登录";
        }
        dialogHelper.showAlert(this,"提示",errorMsg);
        dialogHelper.setCallback(new ForgetPswLoginCallback(this));
    }

    /**
     * 异步任务，执行忘记密码请求或者获取验证码
     */
    class ResetTask extends AsyncTask<View, Void, String> {

        /**
         * 0 until runRequest sets it on the background thread. It stays 0 when the view id matches
         * neither button, and then onPostExecute only dismisses the loading dialog.
         */
        int action = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogHelper.showLoading(ForgetPswActivity.this, "请稍等...", 0);

        }

        @Override
        protected String doInBackground(View... params) {
            return runRequest(params);
        }

        protected String runRequest(View... params) {
            String result = null;
            switch (params[0].getId()) {
                case R.id.btn_get_auth_code:
                    action = 2;
                    // Sends the phone saved by validatePhone, with the "2" argument passed as
                    // given.
                    result = ApiClient.sendValidCode(phone, "2");
                    break;
                case R.id.btn_forget_confirm:
                    action = 1;
                    // Uses the phone, new password and code saved by validateForm, in that order.
                    result = ApiClient.forgetAndResetPassword(phone, newPsw,
                            code);
                    break;
            }

            return result;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            handleResult(response);
        }

        protected void handleResult(String response) {

            // Dismissed before either branch so the loading dialog closes on every outcome.
            dialogHelper.dismiss();
            if (action == 2) {
                // The button is enabled and relabelled before the reply is checked; a "0" code
                // then starts the countdown again.
                getCodeButton.setEnabled(true);
                getCodeButton.setText("再次获取");

                // Appending "" logs a null response as the text null instead of passing null.
                Log.i("forget", response + "");
                String msg;
                if (response != null && !response.equals("")) {
                    // Only code "0" counts as success; any other code shows the server's own
                    // message.
                    if (ResponseParser.parseCode(response).equals("0")) {
                        msg = "请求成功，稍后短信将发送至手机";
                        codeTimer.start();
                    } else {
                        msg = ResponseParser.parseMsg(response);
                    }
                    Toast.makeText(ForgetPswActivity.this, ""+msg, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(ForgetPswActivity.this, "服务器连接失败",
                            Toast.LENGTH_SHORT).show();
                }
            } else if (action == 1) {
                confirmButton.setEnabled(true);
                confirmButton.setText("确认");
                if (response != null && !response.equals("")) {
                    String msg;
                    if (ResponseParser.parseCode(response).equals("0")) {
                        msg = "密码修改成功";
                        // The screen closes on success, and the toast below is still shown.
                        finish();
                    } else {
                        msg = ResponseParser.parseMsg(response);
                    }
                    Toast.makeText(ForgetPswActivity.this, ""+msg, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // A null or empty reply is reported as a connection failure.
                    Toast.makeText(ForgetPswActivity.this, "服务器连接失败",
                            Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
