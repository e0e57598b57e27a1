/*
 * Signs a user in with phone and password, or starts WeChat authorization. The login button calls
 * validateInput, which checks the inputs and the network, and only then does LoginTask send the
 * credentials in the background. On reply code "0" the token, user id and phone are saved through
 * LoginPrefs and MainActivity replaces this screen. Any other reply shows the server's message.
 * initUi registers the WeChat API and this activity with EventBus, which delivers the SendAuth
 * response to onEventMainThread.
 */
package com.obverix.bangbangapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "LoginActivity";

	private TextView titleTip;
	private ImageButton titleButton;
	private EditText phoneInput;
	private EditText passwordInput;
	private TextView forgetPswLink;
	private Button registerButton;
	private Button loginButton;
	/**
	 * Copied from the inputs in validateInput and read by LoginTask on the background thread, so
	 * they are set before each task starts.
	 */
	private String phone;
	private String password;
	private DialogHelper loadingDialog;
	private String savedToken;
	private String savedPhone;
	private LinearLayout wechatLayout;
	private static Set pendingRequests;
	/**
	 * Kept so that a new login attempt cancels the one still running before it starts.
	 */
	private LoginTask loginTask;
	// IWXAPI 是第三方app和微信通信的openapi接口
	IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		// Must run before initUi, which copies savedPhone into the phone field.
		loadSavedPhone();
		initUi();
		bindClicks();
	}

	private void initViews() {
		titleTip = (TextView) findViewById(R.id.tv_main_title_tip);
		titleButton = (ImageButton) findViewById(R.id.ibtn_main_title_fun);
		phoneInput = (EditText) findViewById(R.id.et_phone_no);
		passwordInput = (EditText) findViewById(R.id.et_psw);
		forgetPswLink = (TextView) findViewById(R.id.tv_to_forget_psw);
		wechatLayout = (LinearLayout) findViewById(R.id.ll_wechart);
		registerButton = (Button) findViewById(R.id.btn_to_regist);
		loginButton = (Button) findViewById(R.id.btn_login);
		loadingDialog = new DialogHelper();
	}
	
	private void loadSavedPhone() {
		savedPhone = LoginPrefs.getPreference(this, "phone");
	}
	
	private void initUi() {
		titleTip.setText("登录");
		phoneInput.setText(savedPhone +"");
		titleButton.setVisibility(View.INVISIBLE);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		// 注册事件访问微信
		EventBus.getDefault().register(this);
	}

	private void bindClicks() {
		forgetPswLink.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	/**
	 * 点击空白处，软键盘关闭
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that no child consumes tries to hide the keyboard. The catch covers
		// getCurrentFocus returning null when nothing has focus, and then false is returned.
		boolean result = false;
		try {
			result = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_to_forget_psw:
			// 跳入忘记密码界面
			openForgetPsw();
			break;
		case R.id.btn_to_regist:
			// 跳入注册界面
			openRegister();
			break;
		case R.id.btn_login:
			// 登录
			attemptLogin();
			break;
		case R.id.ll_wechart:
			// 微信登录
			loginWithWechat();
			break;
		default:
			break;
		}
	}

	private boolean validateInput() {
		boolean valid = false;
		phone = phoneInput.getText().toString();
		password = passwordInput.getText().toString();
		// Checks stop at the first failure, so only one error shows at a time. For example, a
		// 10-digit phone reports the phone error even if the password is also empty.
		if(phone.equals("")|| phone == null) {
			phoneInput.setError("手机号码不可为空");
		}
		else if (phone.length() != 11) {
			phoneInput.setError("请输入正确手机号码");
		} else if (password.equals("")|| password == null){
			passwordInput.setError("请输入密码");
		} else if (password.length() < 6) {
			passwordInput.setError("密码长度6-16位");
		} else if (password.length() > 16) {
			passwordInput.setError("密码长度6-16位");
		} else if (!AppUtil.isAlphanumeric(password)) {
			passwordInput.setError("密码只能是字母或数字");
		} else if (!AppUtil.isNetworkAvailable(this)) {
			Toast.makeText(this,
					"网络连接失败，请检查本机网络", 500)
					.show();
		} else {
			valid = true;
		}
		
		return valid;
	}

	private void attemptLogin() {
		if(validateInput()) {
			Log.i(TAG, "开始登录...");
			if (loginTask != null) {
				// cancel(true) stops the older task's onPostExecute from running, so only the
				// newest reply updates the screen.
				loginTask.cancel(true);
			}
			loginTask = new LoginTask();
			loginTask.execute(new String[0]);
		}
	}
	class LoginTask extends AsyncTask {
	    // 可变长的输入参数，与AsyncTask.exucute()对应  
	    @Override  
	    protected Object doInBackground(Object... params) {  
	        return requestLogin((String[]) params);  
	    }  
	    // doInBackground返回时触发，换句话说，就是doInBackground执行完后触发  
	    @Override  
	    protected void onPostExecute(Object result) {  
	        handleLoginResult((String) result);  
	    }  
	    
	    @Override  
	    protected void onPreExecute() {
	    	// The button is disabled while the request runs and re-enabled in handleLoginResult,
	    	// whatever the reply.
	    	loginButton.setText("登录中……");
	    	loginButton.setEnabled(false);
        	super.onPreExecute();
        	loadingDialog.showLoading(LoginActivity.this, "登录中……", 0);
	    }
	    
	    protected  String requestLogin(String... params) {
	    	return  ApiClient.login(phone, password);
	    }
	    
	    protected void handleLoginResult (String result) {
	    	super.onPostExecute(result);
    		loadingDialog.dismiss();
    		loginButton.setText("登录");
    		loginButton.setEnabled(true);
    		if (result != null && !result.equals("")) {
    			Map resultMap = ResponseParser.parseLoginResult(result);
    			// Code, Msg, UserToken and UserId are read as Strings from the map that
    			// ResponseParser.parseLoginResult returns.
    			String resultCode = (String) resultMap.get("Code");
    			String resultMsg = (String) resultMap.get("Msg");
    			String userToken = (String) resultMap.get("UserToken");
    			String userId = (String) resultMap.get("UserId");
    			// 保存登录信息
    			if("0".equals(resultCode)) {
    				resultMsg = "登录成功";
    				LoginPrefs.saveLoginSession(LoginActivity.this, userToken, userId, phone);
    				
    				// 转入主界面
    				openMain();
    			}
    			// Shown on success as well, after openMain. Otherwise it shows the server's Msg.
    			Toast.makeText(LoginActivity.this, resultMsg + "", Toast.LENGTH_SHORT).show();
    		} else {
    			Toast.makeText(LoginActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
    		}
	    }
	}
	
	/**
	 * 微信登录返回鉴权
	 * @param baseResp
	 */
	public void onEventMainThread(BaseResp baseResp) {
		if (((SendAuth.Resp) baseResp).code != null) {
			((SendAuth.Resp) baseResp).code.endsWith("");
		}
	}
	
	/**
	 * 转入忘记密码界面
	 */
	private void openForgetPsw() {
		Intent intent = new Intent(this, ForgetPswActivity.class);
		startActivity(intent);
	}
	
	private void openRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}
	
	private void openMain() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		// finish removes the login screen, so pressing back from MainActivity does not return
		// here.
		finish();
	}

	private void loginWithWechat() {
		// A missing WeChat app or an unavailable network each stop with a toast, and only
		// otherwise is the SendAuth request sent.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信", Toast.LENGTH_SHORT).show();
			return;
		} else if(!AppUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络连接失败，请检查本机网络", 500)
			.show();
		} else {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wxdemo";
			Toast.makeText(this, "正在跳转……", 500).show();
			wxApi.sendReq(req);
		}
	}
}
