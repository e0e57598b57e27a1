/*
 * Registration screen. The get-code button validates the phone, starts a 60-second countdown and
 * requests an SMS code; the register button validates the whole form and submits it. Both run
 * RegisterTask, which picks the API call and the reply handling from the clicked view's id.
 * Validation copies the input into phone, code and newPsw on the main thread before the task reads
 * them in the background. A failed code request frees the button at once; a successful
 * registration saves the session and opens the main screen.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.util.Map;

/**
 * 注册：获取短信验证码（按钮倒计时），填写验证码和密码并同意协议后注册；注册成功即登录并进入主界面。
 */
public class RegisterActivity extends BaseActivity implements OnClickListener {
    private TextView titleTip;
    private LinearLayout backLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText newPswInput;
    private EditText confirmPswInput;
    private Button getCodeButton;
    private Button registerButton;
    private CheckBox readCheck;
    private TextView agreementLink;
    private DialogHelper dialogHelper;
    /**
     * Created once in onCreate; onTick keeps getCodeButton disabled while it runs, so start() is
     * reached again only after onFinish has enabled the button.
     */
    private CodeCountDownTimer codeTimer;

    /**
     * Copied from the inputs by validatePhone and validateForm and read by
     * RegisterTask.doInBackground off the main thread.
     */
    String phone;
    String code;
    String newPsw;
    String confirmPsw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        titleTip = (TextView) findViewById(R.id.tv_title_tip);
        backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
        phoneInput = (EditText) findViewById(R.id.et_regist_phone);
        codeInput = (EditText) findViewById(R.id.et_regist_auth_code);
        newPswInput = (EditText) findViewById(R.id.et_regist_new_psw);
        confirmPswInput = (EditText) findViewById(R.id.et_regist_confirm_psw);
        getCodeButton = (Button) findViewById(R.id.btn_register_code);
        registerButton = (Button) findViewById(R.id.btn_regist);
        readCheck = (CheckBox) findViewById(R.id.cb_if_read);
        agreementLink = (TextView) findViewById(R.id.tv_register_agreement);
        dialogHelper = new DialogHelper();
        // 60000 ms in 1000 ms steps: the button shows a falling count of whole seconds.
        codeTimer = new CodeCountDownTimer(60000, 1000);

        titleTip.setText("注册");
        backLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        agreementLink.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from writing to getCodeButton after the screen is destroyed.
        codeTimer.cancel();
        super.onDestroy();
    }

    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeButton.setEnabled(false);
            // Integer division gives whole seconds left, e.g. 59999 ms shows 59.
            getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            // Also called directly by RegisterTask after a failed code request, since a cancelled
            // timer does not call onFinish itself.
            getCodeButton.setEnabled(true);
            getCodeButton.setText("重新获取");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_code:
                if (validatePhone()) {
                    // The countdown starts before the request returns; RegisterTask stops it if
                    // the reply is not a success.
                    codeTimer.start();
                    new RegisterTask().execute(v);
                }
                break;
            case R.id.btn_regist:
                if (validateForm()) {
                    new RegisterTask().execute(v);
                }
                break;
            case R.id.tv_register_agreement:
                // 注册协议
                Intent intent = new Intent(this, DescriptionActivity.class);
                intent.setAction("register");
                startActivity(intent);
                break;
            case R.id.ly_title_back:
                finish();
                break;
        }
    }

    private boolean validatePhone() {
        phone = phoneInput.getText().toString();
        // Only emptiness and length are checked: any 11-character text passes.
        if (phone.equals("")) {
            phoneInput.setError("手机号码不可为空");
        } else if (phone.length() != 11) {
            phoneInput.setError("请输入正确手机号码");
        } else {
            return true;
        }
        return false;
    }

    /**
     * The checks of ForgetPswActivity, in its order, then the agreement, then the network.
     */
    private boolean validateForm() {
        boolean legal = false;
        code = codeInput.getText().toString();
        newPsw = newPswInput.getText().toString();
        confirmPsw = confirmPswInput.getText().toString();
        // The empty branch leaves legal false: validatePhone has already refreshed phone and set
        // its own error.
        if (!validatePhone()) {
        } else if (code.equals("")) {
            codeInput.setError("请输入验证码");
        } else if (code.length() < 6) {
            codeInput.setError("请输入正确的验证码");
        } else if (newPsw.equals("")) {
            newPswInput.setError("请输入密码");
        } else if (newPsw.length() < 6 || newPsw.length() > 16) {
            newPswInput.setError("密码长度6-16位");
        } else if (!AppUtil.isAlphanumeric(newPsw)) {
            newPswInput.setError("密码只能是字母或数字");
        } else if (confirmPsw.equals("")) {
            confirmPswInput.setError("请输入确认密码");
        } else if (!confirmPsw.equals(newPsw)) {
            confirmPswInput.setError("两次密码不一致");
        } else if (!readCheck.isChecked()) {
            Toast.makeText(this, "请阅读并同意注册协议", Toast.LENGTH_SHORT).show();
        } else if (!AppUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络连接失败，请检查本机网络", Toast.LENGTH_SHORT).show();
        } else {
            legal = true;
        }
        return legal;
    }

    /**
     * 获取验证码或注册，由点击的按钮决定
     */
    class RegisterTask extends AsyncTask<View, Void, String> {
        /**
         * The clicked view's id, saved in doInBackground so onPostExecute can treat the reply of
         * the right request.
         */
        int action;

        @Override
        protected void onPreExecute() {
            dialogHelper.showLoading(RegisterActivity.this, "请稍等...", 0);
        }

        @Override
        protected String doInBackground(View... params) {
            action = params[0].getId();
            if (action == R.id.btn_register_code) {
                return ApiClient.sendValidCode(phone, "1");
            }
            return ApiClient.register(phone, newPsw, code, "1");
        }

        @Override
        protected void onPostExecute(String response) {
            dialogHelper.dismiss();
            // Null counts as failure without calling parseCode; success is code "0".
            boolean ok = response != null && ResponseParser.parseCode(response).equals("0");
            if (!ok && action == R.id.btn_register_code) {
                // No code was sent: the button may be used again at once.
                codeTimer.cancel();
                // cancel() drops the pending ticks and onFinish() restores the button right away.
                codeTimer.onFinish();
            }
            String msg;
            // Messages by case: no or empty reply, the server's own message on error, code sent,
            // registered.
            if (response == null || response.equals("")) {
                msg = "服务器连接失败";
            } else if (!ok) {
                msg = ResponseParser.parseMsg(response);
            } else if (action == R.id.btn_register_code) {
                msg = "请求成功，稍后短信将发送至手机";
            } else {
                msg = "注册成功";
                // UserToken and UserId are cast to String and saved with the phone taken at
                // validation.
                Map result = ResponseParser.parseLoginResult(response);
                LoginPrefs.saveLoginSession(RegisterActivity.this, (String) result.get("UserToken"),
                        (String) result.get("UserId"), phone);
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                // MainActivity becomes the root of a cleared task, so back does not return to
                // registration; finish() ends this screen too.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
            // Shown in every case, including after finish() on success.
            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
