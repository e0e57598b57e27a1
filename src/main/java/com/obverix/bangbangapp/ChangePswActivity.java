/*
 * Provides a change-password screen. It checks three fields on the UI thread, then sends the old
 * and new passwords through ApiClient in a background task. validateInput fills the oldPassword,
 * newPassword and confirmPassword fields, and ChangePswTask reads them later, so validation must
 * run before the task starts. A loading dialog covers the request. A response code of "0" closes
 * the screen; any other code shows the server's message.
 */
package com.obverix.bangbangapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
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

public class ChangePswActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = "ChangePswActivity";

	private EditText oldPasswordEdit;
	private EditText newPasswordEdit;
	private EditText confirmPasswordEdit;
	private Button confirmButton;

	private LinearLayout backLayout;
	private TextView titleTip;
	

	/**
	 * Written by validateInput and read by ChangePswTask's background request, which ignores its
	 * own arguments.
	 */
	String oldPassword;
	String newPassword;
	String confirmPassword;
	private DialogHelper loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_psw);
		initViews();
		setTitleText();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_confirm_change:
				// isRapidClick filters quick repeat taps, so a double tap cannot start two
				// requests.
				if (!AppUtil.isRapidClick()) {
					submitChange();
				}
				break;
			case R.id.ly_title_back:
				finish();
				break;
		}
	}



	private void initViews()
	{
		oldPasswordEdit = (EditText) findViewById(R.id.et_old_psw);
		newPasswordEdit = (EditText) findViewById(R.id.et_new_psw);
		confirmPasswordEdit = (EditText) findViewById(R.id.et_confirm_psw);

		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleTip = (TextView) findViewById(R.id.tv_title_tip);

		confirmButton = (Button) findViewById(R.id.btn_confirm_change);

		backLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		loadingDialog = new DialogHelper();
	}

	private void resetState(){
	}

	private void setTitleText(){
		titleTip.setText("修改密码");
	}


	/**
	 * A touch outside the inputs hides the soft keyboard. If nothing has focus, getCurrentFocus
	 * returns null, the exception is caught and the event is reported as not handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isHidden = false;
		try {
			InputMethodManager inputMethodManager =
					(InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			isHidden = inputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}catch (Exception e){

		}
		return isHidden;
	}


	/**
	 * Checks stop at the first failure and flag only that field. The order is old password, then
	 * new password, then confirmation; each is checked for empty input, fewer than six characters
	 * and non-alphanumeric content, and the confirmation is first compared with the new password.
	 * The network check runs last, so a valid form while offline shows a toast and returns false.
	 * Example: old "abc12345", new "xyz789" and confirm "xyz788" set only the mismatch error on
	 * the confirmation field.
	 */
	private boolean validateInput()
	{
		boolean isSuccess = false;
		oldPassword = oldPasswordEdit.getText().toString();
		newPassword = newPasswordEdit.getText().toString();
		confirmPassword = confirmPasswordEdit.getText().toString();
		if (oldPassword != null && !oldPassword.equals("")) {
			if (oldPassword.length() < 6) {
				oldPasswordEdit.setError("密码长度6-16位");
			} else if (!AppUtil.isAlphanumeric(oldPassword)) {
				oldPasswordEdit.setError("密码只能是字母或数字");
			} else {
				if (newPassword != null && !newPassword.equals("")) {
					if (newPassword.length() < 6) {
						newPasswordEdit.setError("密码长度6-16位");
					} else if (!AppUtil.isAlphanumeric(newPassword)) {
						newPasswordEdit.setError("密码只能是字母或数字");
					} else {
						if (confirmPassword != null && !confirmPassword.equals("")) {
							if (!confirmPassword.equals(newPassword)) {
								confirmPasswordEdit.setError("两次密码不一致");
							} else if (confirmPassword.length() < 6) {
								confirmPasswordEdit.setError("密码长度6-16位");
							} else if (!AppUtil.isAlphanumeric(confirmPassword)) {
								confirmPasswordEdit.setError("密码只能是字母或数字");
							} else if (!AppUtil.isNetworkAvailable(ChangePswActivity.this)) {
								Toast.makeText(ChangePswActivity.this, "网络连接失败，请检查本机网络", 500).show();
							} else {
									isSuccess = true;
							}
						} else {
							confirmPasswordEdit.setError("请输入确认密码");
						}
					}
				} else {
					newPasswordEdit.setError("请输入新密码");
				}
			}
		} else {
			oldPasswordEdit.setError("请输入原密码");
		}
		return isSuccess;
	}

	private void submitChange()
	{
		if (validateInput())
		{
			// The empty String array is passed as the varargs array itself, so the cast to
			// String[] in doInBackground succeeds.
			new ChangePswTask().execute(new String[0]);
		}
	}

	class ChangePswTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] objects) {
            return   requestChange((String[]) objects);
		}

		@Override
		protected void onPostExecute(Object o) {
			handleResult((String) o);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingDialog.showLoading(ChangePswActivity.this, "请稍后...", 0);
		}




		protected String requestChange(String... strings) {
			return ApiClient.updatePassword(oldPassword,newPassword, ChangePswActivity.this);
		}



		/**
		 * Runs on the UI thread. The dialog is dismissed before parsing, and a null or empty
		 * response leaves the screen open with no message.
		 */
		protected void handleResult(String  result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			if (result != null && !result.equals("")) {
					if (result != null && !result.equals("")) {
						String msgTip = "";
						// Code "0" finishes the screen and toasts a success message; any other
						// code toasts the server's message instead.
						if (ResponseParser.parseCode(result).equals("0")) {
							msgTip = "修改成功";
							finish();
						} else {
							msgTip = ResponseParser.parseMsg(result);
						}
						Toast.makeText(ChangePswActivity.this, "" + msgTip, Toast.LENGTH_SHORT).show();
					}
				}

			}

	}

	/**
	 * Maps session codes to an alert reason: 2 means the login timed out, 3 means a login from
	 * another place, and any other code gives an empty reason.
	 */
	private void showSessionMessage(int code)
	{
		DialogHelper dialogHelper = new DialogHelper();
		String reason = "";
		if (code == 2)
		{
			reason = "登录超时";
		} else if (code == 3)
		{
			reason = "异地登录";
		}
		dialogHelper.showAlert(ChangePswActivity.this, "提示", reason);
		dialogHelper.setCallback(new ChangePswLoginRedirectCallback(this));
	}

}
