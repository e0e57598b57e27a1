/*
 * Screen where the user types a card password and submits it for recharge. The confirm button runs
 * submitRecharge, which checks the input length and starts RechargeTask. That task sends the
 * password through ApiClient.yuanBaoRecharge in the background. Back on the main thread, it shows
 * a dialog with a success text, the server's message or a busy notice. Confirming that dialog
 * clears the password field, and touches that no view consumes hide the soft keyboard.
 */
package com.obverix.bangbangapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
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

public class RechargeCardActivity extends BaseActivity implements OnClickListener {
	private static final String TAG = "RechargeCardActivity";
	
	//控件
	private LinearLayout backLayout;
	private TextView titleTip ;
	/**
	 * Holds the card password; cleared when the user confirms a result dialog.
	 */
	private EditText passwordInput;
	private Button confirmButton;
	
	private TextView detailsText ;
	
	/**
	 * One helper shared by every result dialog; showDialog sets its callback anew each time.
	 */
	private DialogHelper loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_rechargeable_card);
		
		bindViews(); //绑定控件
		initTexts();  //初始化TextView
		initDialog(); //初始化对话框
		setListeners(); //绑定监听
	}
	
	//绑定控件
	private void bindViews(){
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleTip = (TextView) findViewById(R.id.tv_title_tip);
		detailsText = (TextView) findViewById(R.id.tv_cdkey_details);

		confirmButton = (Button) findViewById(R.id.btn_confirm_recharge);
		passwordInput = (EditText) findViewById(R.id.et_recharge_psw);
	}
	//初始化TextView
	private void initTexts(){
		titleTip.setText("元宝卡");
		detailsText.setText(" 1.元宝及元宝卡禁止一切有价货币交易。 \n2.线上只能通过与商户互动，参与商户布置的任务获取元宝。" +"\n"
				+ "3.线下通过商户的实体活动获取元宝卡及元宝。" + "\n" +" 4、如有发现有价货币出售元宝卡，欢迎举报。监督客服电话：400-000-0000。");
	}
	//初始化对话框
	private void initDialog(){
		loadingDialog = new DialogHelper();
	}
	//绑定监听
	private void setListeners(){
		// The activity itself listens to both views; onClick tells them apart by view id.
		backLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		//隐藏键盘
		try{
			// Activity.onTouchEvent only receives touches that no view consumed, such as taps on
			// empty space.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the resulting exception is
			// caught, and the method falls through to return false.
			return imm.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		}catch (Exception e) {
				
			}
			return false;
	}
		
	// 实现onClick接口函数
	@Override
	public void onClick(View v) {
		// Ids not listed fall through the switch and do nothing.
		switch (v.getId()) {
		// 后退
		case R.id.ly_title_back:
			finish();
			break;
		// 充值
		case R.id.btn_confirm_recharge:
			submitRecharge();		
			break;
		}
	}
	
	/** 使用点卡获取元宝 */
	private void submitRecharge(){
		 String password = passwordInput.getText().toString(); //卡密码
		 if(password == null || password.equals("")){	//如果为空
			 passwordInput.setError("请输入正确14位充值卡密码！");
		 }else if (password.length() < 14){ //如果小于14位（长度应为14）
			 // Only lengths below 14 land here: 13 characters are rejected, while 14 or 16 go on
			 // to the request.
			 passwordInput.setError("请输入正确14位充值卡密码！");
		 }else{
			 // The password travels as the task's first param, which doRecharge reads as
			 // params[0].
			 new RechargeTask().execute(password); // 开启子线程
		 }
	}
	
	private void showDialog(String message){
		loadingDialog.showAlert(this,"提示",message);
		// The callback is set after showAlert; confirming empties the password input.
		loadingDialog.setCallback(new DialogHelper.DialogActionCallback() {
			
			@Override
			public void onConfirm() {
				passwordInput.setText("");
			}

			@Override
			public void onCancel() {
			}
		});
	}
	
	private void showSessionError(int code) {
        DialogHelper dialog = new DialogHelper();
        String error = "";
        if(code == 2) {
            error = "登录超时";
        } else if(code == 3) {
            error = "异地登录";
        }
        dialog.showAlert(this, "提示", error);
        dialog.setCallback(new DialogHelper.DialogActionCallback() {

            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {

            }
        });
    }
	
	
	class RechargeTask extends AsyncTask<String, Integer, Object>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			// Without a network only a toast is shown; the recharge request still runs.
			if(!AppUtil.isNetworkAvailable(RechargeCardActivity.this)){
				Toast toast = Toast.makeText(RechargeCardActivity.this, "网络连接失败，请检查本机网络", 500);
				toast.show();
			}
		}
		
		@Override
		protected Object doInBackground(String... params){
			return doRecharge(params);
		}
		
		protected String doRecharge(String... params){
			// Runs on the background thread; the returned string is handed to onPostExecute on the
			// main thread.
			return ApiClient.yuanBaoRecharge(RechargeCardActivity.this, params[0]);
		}
		
		@Override
		protected void onPostExecute(Object result){
			onRechargeResult((String) result);
		}
		
		protected void onRechargeResult(String result){
			super.onPostExecute(result);
			// Left with back while the request ran: a finished screen shows no dialog.
			if(isFinishing()){
				return;
			}
			if(result != null && !result.equals("")){
				Log.i("result", "r" + result);
				String code = ResponseParser.parseCode(result);
				String message = ResponseParser.parseMsg(result); 
				String data = ResponseParser.parseData(result);
				// "0" is the only code treated as success. Any other code shows the server's
				// message instead: code "1" with message m shows m.
				if(code.equals("0")){
					showDialog("元宝已充入您的账户");
				}else{
					// String concatenation makes a null message show as the text "null".
					showDialog(""+message);
				}
			}else{
				// A null or empty reply gets a generic busy notice instead of a parsed message.
				showDialog("系统繁忙，请重试！");
			}
		}
	}
}
