/*
 * Receives WeChat SDK callbacks for login and share results, shows a toast for each outcome, and
 * closes itself. On create or on a new intent, the SDK's handleIntent passes the message to onReq
 * or onResp. A successful login stores the authorization code in a field and starts LoginTask,
 * which exchanges it for a response holding the openid, then ChatBackTask, which logs in to the
 * app server with that openid and opens MainActivity. A successful share starts ShareInfoTask,
 * which reports the stored share id to the server. The tasks share the code, openId and shareId
 * fields and use this activity as their context after finish() has been called.
 */
package com.obverix.bangbangapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.MainActivity;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static String TAG = "WXEntryActivity";
    
	/**
	 * Matched against resp.getType() in onResp; in the cancel and success branches a response of
	 * any other type gets no toast.
	 */
	private static final int LOGIN_TYPE = 1;

	private static final int SHARE_TYPE = 2;
	
	private IWXAPI api;
	
    private TextView textView;
	
    private DialogHelper dialog;

	
	/**
	 * Authorization code from a successful login response; LoginTask reads it when it builds the
	 * token request, so it is set before that task starts.
	 */
	private String code;
	
	/**
	 * Filled by LoginTask from the token response and read by ChatBackTask, which is started only
	 * after this is set.
	 */
	public String openId = null;
	
	private String shareId;
	
	public static BaseResp lastResp = null;

	public static boolean resultPending = false;	

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate<-----------------------------");
        
        textView = new TextView(this);
        textView.setText("no code");
        setContentView(textView);
        
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Hands the launching intent to the SDK, which calls onReq or onResp on this activity when
        // the intent carries a WeChat message.
        api.handleIntent(getIntent(), this);
        
        Log.i(TAG, "onCreate----------------------------->");
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
	     super.onNewIntent(intent);
	     // Keeps getIntent() pointing at the newest intent instead of the one that first created
	     // the activity.
	     setIntent(intent);
	     api.handleIntent(intent, this);
	     finish();
	}
	
	@Override
	public void onReq(BaseReq req) {
		Log.i(TAG, "onReq<------------------------------");
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {

		// The outcome is chosen by error code first and only then by response type, so a denied or
		// unrecognised error closes the screen whatever the type.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:	
	        switch (resp.getType()) {
            case LOGIN_TYPE:
                Toast.makeText(this, "取消登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case SHARE_TYPE:
    			Toast.makeText(this, "取消分享", Toast.LENGTH_SHORT).show();
    	        finish();
                break;
            }			break;
			
		case BaseResp.ErrCode.ERR_OK:
	        switch (resp.getType()) {
            case LOGIN_TYPE:
                // The cast holds because a login-type response is a SendAuth.Resp; its code is
                // what LoginTask exchanges for the openid.
                this.code = ((SendAuth.Resp)resp).code;//就是这个code 
                Toast.makeText(this, "正在登陆", Toast.LENGTH_SHORT).show();
    			// The String[0] is passed as the varargs array itself, so the cast to String[] in
    			// doInBackground succeeds; the task keeps running after finish() below.
    			new LoginTask().execute(new String[0]);
    	        finish();
                break;
            case SHARE_TYPE:
    			Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    			new ShareInfoTask().execute(new String[0]);
    	        finish();
                break;
            }

			break;
		default:
			Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();	
			finish();
			break;
		}
	}
	
	//登录第一步，获取accessToken和openid
	class LoginTask extends AsyncTask{
		
		        /**
		         * Runs the token request on a background thread, then on the main thread parses
		         * the openid and chains ChatBackTask.
		         */
		        @Override  
		        protected void onPreExecute() {
		            super.onPreExecute();  
		        }  

				@Override  
		        protected Object doInBackground(Object... params) {  
		            String responseData = requestAccessToken((String[]) params);
		            return responseData;  
		        }  
		  
		        @Override  
		        protected void onPostExecute(Object result) {  
		        	onTokenReceived((String) result);
		        }  
		  
				/**
				 * Appends the app credentials, the code field and the grant type as query
				 * parameters to the URL from the bangbang.wechatTokenUrl system property or its
				 * default, sends it through ApiClient.postEmpty and returns the raw response;
				 * params are not used.
				 */
				protected String requestAccessToken(String... params) {

					String sendstring = System.getProperty("bangbang.wechatTokenUrl", "https://api.weixin.qq.com/sns/oauth2/access_token?")
						    + "appid=YOUR_WECHAT_APP_ID"
							+ "&secret=YOUR_WECHAT_APP_SECRET"
							+ "&code=" + code
					        + "&grant_type=authorization_code";
					
					String responstring = ApiClient.postEmpty(sendstring); //发送获取token的url，并获得responstring

					// The response carries the access token, so only its size is logged
					Log.i("GetOpenId", "GetOpenId length=" + (responstring == null ? 0 : responstring.length()));
					return responstring;
				}
		  
		        /**
		         * A null or empty response shows an error toast and ends the chain; otherwise
		         * openId is assigned before ChatBackTask starts, which is the order that task
		         * depends on.
		         */
		        protected void onTokenReceived(String responseData)  
		        {  
		            super.onPostExecute(responseData);    
		            if(responseData != null && !responseData.equals("")) {
			            openId = ResponseParser.parseOpenId(responseData);
			            new ChatBackTask().execute(new String[0]);
		            }
		            else{

		            	Toast.makeText(WXEntryActivity.this, "微信平台登录异常", Toast.LENGTH_SHORT).show();
		            }
		        }  
		  
	}
	
	
	
    
	// Reports a completed share to the server
	class ShareInfoTask extends AsyncTask{
		
		        @Override  
		        protected void onPreExecute() {
		            super.onPreExecute();  
		        }  

				@Override  
		        protected Object doInBackground(Object... params) {  
		            String responseData = fetchShareInfo((String[]) params);
		            return responseData;  
		        }  
		  
		        @Override  
		        protected void onPostExecute(Object result) {  
		        	showShareResult((String) result);
		        }  
		  
				protected String fetchShareInfo(String... params) {

					// ShareId comes from preferences rather than from the task's arguments, so the
					// request carries whatever was saved under that key before WeChat returned.
					shareId = LoginPrefs.getPreference(WXEntryActivity.this, "ShareId");
					
					String responsedata = ApiClient.completeShare(WXEntryActivity.this, shareId);	
					
					return responsedata;
				}
		  
		        /**
		         * A null or empty response shows nothing; otherwise a non-empty code shows the
		         * server's message and a missing or empty code shows a busy message.
		         */
		        protected void showShareResult(String responseData)  
		        {  
		            super.onPostExecute(responseData);    
		            Log.i("ShareInfo", "ShareInfo=" + responseData);
		            if(responseData != null && !responseData.equals("")) {
		            	
		    			// This local code shadows the activity's code field within this method.
		    			String code = ResponseParser.parseCode(responseData);
		    			String msg = ResponseParser.parseMsg(responseData);
		    			
		    			if(code != null && !code.equals("")) {
		    				Toast.makeText(WXEntryActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
		    			}
		    			else{
		    				Toast.makeText(WXEntryActivity.this, "系统繁忙", Toast.LENGTH_SHORT).show();
		    			}
		            }
		        }  
		  
	}
	
	
	
	class ChatBackTask extends AsyncTask{
		
        @Override  
        protected void onPreExecute() {
            super.onPreExecute();  
        }  

		@Override  
        protected Object doInBackground(Object... params) {  
            String responseData = requestLogin((String[]) params);
            return responseData;  
        }  
  
        @Override  
        protected void onPostExecute(Object result) {  
        	handleLoginResult((String) result);
        }  
  
		protected String requestLogin(String... params) {					
			
            // Concatenating with an empty string turns a null openId into the text "null" rather
            // than throwing.
            String responseData = ApiClient.wechatLogin("" + openId);
        	
			// The response carries the user token, so only its size is logged
			Log.i("chatBack", "chatBack length=" + (responseData == null ? 0 : responseData.length()));
			return responseData;
		}
  
        /**
         * Only a Code of "0" counts as success, and "0".equals also copes with a missing Code; any
         * other value shows the server's Msg instead.
         */
        protected void handleLoginResult(String responseData)  
        {  
            super.onPostExecute(responseData);    
            
            if(responseData != null && !responseData.equals("")) {
                Map<String, String> result = ResponseParser.parseLoginResult(responseData);
                
                String Code = result.get("Code");
             	String Msg = result.get("Msg");
             	String UserToken = result.get("UserToken");
             	String UserId = result.get("UserId");
                
             	if("0".equals(Code)) {
             		Toast.makeText(WXEntryActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
             		// The token and user id are saved, and the stored phone cleared, before
             		// MainActivity is started.
             		LoginPrefs.saveLogin(WXEntryActivity.this, UserToken, UserId);
				    LoginPrefs.clearPhone(WXEntryActivity.this);
					Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
					// CLEAR_TASK, which works only together with NEW_TASK, empties the current
					// task so MainActivity becomes its root and Back does not return to earlier
					// screens.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					WXEntryActivity.this.startActivity(intent);
					
				}else{

					// When the response has no Msg, the toast shows the text "null".
					Toast.makeText(WXEntryActivity.this, "" + Msg, Toast.LENGTH_SHORT).show();
					
				}
            }
            else{

            	Toast.makeText(WXEntryActivity.this, "服务器连接异常", Toast.LENGTH_SHORT).show();	
            }
        }  
  
	}
}
