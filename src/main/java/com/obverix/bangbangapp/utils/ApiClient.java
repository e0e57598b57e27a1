/*
 * Sends signed form POST requests to several HTTP backends and returns each response body as a
 * string. Each endpoint method fills a fresh map with its fields, always including appid and often
 * the login token and UserId that LoginPrefs keeps in the "AppInfor" preferences. It then passes
 * the map and a full URL to postSigned. postSigned sorts the keys, appends a sign field built with
 * AppUtil.md5, posts the form over HttpURLConnection, and yields the body on HTTP 200 or null
 * otherwise. Every call blocks on network I/O, so Android callers have to run it off the main
 * thread.
 */
package com.obverix.bangbangapp.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.obverix.bangbangapp.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class ApiClient {

	/**
	 * Base URLs can be overridden through JVM system properties and fall back to these defaults;
	 * each default ends in a slash because the endpoint methods append their paths without one.
	 */
	private static final String userApiUrl=System.getProperty("bangbang.userApiUrl", "http://umapi2.service.example/");
	private static final String earnApiUrl=System.getProperty("bangbang.earnApiUrl", "http://earn2.service.example/");
	private static final String payApiUrl=System.getProperty("bangbang.payApiUrl", "http://pay2.service.example/");
	private static String exchApiUrl = System.getProperty("bangbang.exchApiUrl", "http://exch2.service.example/");

	/********************************************************/
	/** 用户中心相关API **/
	/********************************************************/

	// 用户登录
	public static String login(String username, String password) {
		// The password goes out as AppUtil.md5 of the input, never the raw text; register,
		// updatePassword and forgetAndResetPassword apply the same transform, so all four send
		// passwords in the same form.
		Map<String, String> postData = new HashMap<String, String>();
		// Appending "" turns a null argument into the text "null" instead of failing; most fields
		// in this class use that idiom.
		postData.put("username", username + "");
		postData.put("password", AppUtil.md5(password) + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "UserMaster/Login";
		return postSigned(url, postData);
	}

	//微信登录
	public static String wechatLogin(String openid){
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("openid", openid + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "WeChatLand/Login";
		return postSigned(url, postData);
	}
	
	/*
	 校验令牌合法性 参数：appid/logintoken
	 */
	public static String checkToken(Context context){
		Map<String, String> postData = new HashMap<String, String>();
		// The token is read from LoginPrefs under "LoginToken"; with no saved session it is the
		// empty string, which is still sent and signed.
		postData.put("logintoken", LoginPrefs.getLoginToken(context) + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "UserMaster/CheckToken";
		return postSigned(url, postData);

	}
	// 用户注册
	public static String register(String username, String password,
			String validcode,String logintype) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("username", username + "");
		postData.put("password", AppUtil.md5(password) + "");
		postData.put("validcode", validcode + "");
		postData.put("logintype", logintype + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "UserMaster/Register";
		return postSigned(url, postData);
	}

	/**
	 * 发送手机验证码
	 */
	public static String sendValidCode(String numbers,String requesttype) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("numbers", numbers + "");
		postData.put("appid", "YOUR_APP_ID");
		// requesttype is put without + "", so a null reaches postSigned as null and is sent as
		// "null" there.
		postData.put("requesttype", requesttype);
		String url = userApiUrl + "UserMaster/SendValidCode";
		return postSigned(url, postData);
	}

	/*
	 * 用户修改密码 输入原密码、新密码
	 */
	public static String updatePassword(String oldPassword, String newPassword,
			Activity activity) {
		Map<String, String> postData = new HashMap<String, String>();
		// Both old and new passwords are transformed the same way before sending, and the token
		// identifies which account is changed.
		postData.put("oldpwd", AppUtil.md5(oldPassword) + "");
		postData.put("newpwd", AppUtil.md5(newPassword) + "");
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "UserMaster/UpdatePwd";
		return postSigned(url, postData);
	}

	/*
	 * 忘记并重置密码 输入用户名、密码、验证码
	 */
	public static String forgetAndResetPassword(String username, String password,
			String validcode) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("username", username + "");
		postData.put("password", AppUtil.md5(password) + "");
		postData.put("validcode", validcode + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "UserMaster/ForgetAndResetPwd";
		return postSigned(url, postData);
	}

	/*
	 * 用户信息修改 
	 * 参数字段 昵称usernickname，真实用名username，性别usergender，生日userbirthday，
	 * 省stateid，城市cityid，县区districtid，地址address
	 */
	public static String updateUserInfo(Activity activity, String usernickname,
			String username, String usergender, String userbirthday,
			String stateid, String cityid, String districtid, String address) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("appid", "YOUR_APP_ID");
		postData.put("logintoken", LoginPrefs.getLoginToken(activity));
		// Nickname, real name, birthday and address are sent only when non-null and non-empty, so
		// a blank argument leaves that field out of the request entirely.
		if ((usernickname != null) && (!usernickname.equals(""))) {
			postData.put("usernickname", usernickname + "");
		}
		if ((username != null) && (!username.equals(""))) {
			postData.put("username", username + "");
		}
		if ((userbirthday != null) && (!userbirthday.equals(""))) {
			postData.put("userbirthday", userbirthday + "");
		}
		if ((address != null) && (!address.equals(""))) {
			postData.put("address", address + "");
		}
		// Gender and the three region ids are always sent; a null argument goes out as the text
		// "null".
		postData.put("usergender", usergender + "");
		postData.put("stateid", stateid + "");
		postData.put("cityid", cityid + "");
		postData.put("districtid", districtid + "");
		String url = userApiUrl + "UserMaster/UpdateUserInfo";
		return postSigned(url, postData);
	}

	/********************************************************/
	/** 用户地址簿相关API *****/
	/********************************************************/
	/*
	 * 获取用户地址簿
	 */
	public static String getAddress(Activity activity) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "Address/GetAddress";
		return postSigned(url, postData);
	}

	/*
	 * 保存用户地址簿 参数：地址addressid,姓名name，电话mobile，地址address ，
	 * 是否默认isdefault
	 */
	public static String saveAddress(Activity activity, String addressid,
			String address, String name, String mobile, String isdefault) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		postData.put("name", name + "");
		postData.put("mobile", mobile + "");
		// addressid is left out only when null; an empty string is still sent as an empty value.
		if (addressid != null)
			postData.put("addressid", addressid + "");
		postData.put("address", address + "");
		postData.put("isdefault", isdefault + "");
		postData.put("appid", "YOUR_APP_ID");
		String url = userApiUrl + "Address/SaveAddress";
		return postSigned(url, postData);
	}

	/*
	 * 删除用户地址簿
	 */
	public static String deleteAddress(Activity activity, String addressid) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		postData.put("appid", "YOUR_APP_ID");
		// As with requesttype, a null addressid becomes "null" inside postSigned.
		postData.put("addressid", addressid);
		String url = userApiUrl + "Address/DelAddress";
		return postSigned(url, postData);
	}

	// 获取任务中心列表
	public static String getTaskIndex(Activity activity, String page) {
		Map<String, String> postData = new HashMap<String, String>();
		String url;
		// "UserId" is the key that LoginPrefs.saveLogin and saveLoginSession write; it reads as ""
		// when no session is stored.
		String userid = LoginPrefs.getPreference(activity, "UserId");
		postData.put("userid", userid + "");
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("page", page);
		url = earnApiUrl + "api/TaskCenter/AndroidTaskIndex";

		return postSigned(url, postData);
	}

	// 获取广告列表
	public static String getAdIndex(Activity activity) {
		Map<String, String> postData = new HashMap<String, String>();
		String url;
		String userid = LoginPrefs.getPreference(activity, "UserId");
		postData.put("userid", userid + "");
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		// The ad list always asks for page "1"; this method takes no paging argument.
		postData.put("page", "1");
		postData.put("appid", "YOUR_APP_ID");
		url = earnApiUrl + "api/AdShow/AdIndex";
		return postSigned(url, postData);
	}

	/**
	 * 限时抢购商品
	 */
	public static String flashBuyCommodity(Activity activity,
			String promotionsid, String commodityid) {
		Map<String, String> postData = new HashMap<String, String>();
		String url;
		String userid = LoginPrefs.getPreference(activity, "UserId");
		postData.put("userid", userid + "");
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("promotionsid", promotionsid + "");
		postData.put("commodityid", commodityid + "");
		// This path and the other FlashBuy paths sit directly under the earn base URL, without the
		// "api/" prefix the task, ad, share and download paths use.
		url = earnApiUrl + "FlashBuy/FlashBuyCommodity";
		return postSigned(url, postData);
	}

	// 限时抢购下单
	/*
	 * context 环境对象 promotionsid 活动id commodityid 商品id
	 * 
	 * receivername 收货人姓名 receivermobile 收货人手机 receiveraddress 收货地址 isdefault
	 * 是否默认
	 */
	public static String flashBuy(Context context, String promotionsid,
			String commodityid, String receivername, String receivermobile,
			String receiveraddress, String isdefault) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(context) + "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("userid", LoginPrefs.getPreference(context, "UserId") + "");
		postData.put("promotionsid", promotionsid + "");
		postData.put("commodityid", commodityid + "");
		postData.put("receivername", receivername + "");
		postData.put("receivermobile", receivermobile + "");
		postData.put("receiveraddress", receiveraddress + "");
		postData.put("isdefault", isdefault + "");

		String url = earnApiUrl + "FlashBuy/Buy";
		return postSigned(url, postData);
	}

	// 获取余额信息
	public static String getBalance(Activity activity) {
		Map<String, String> postData = new HashMap<String, String>();
		// The pay backend takes the user id under "usermasterid" rather than "userid", and this
		// call fixes accounttype to "1".
		postData.put("accounttype", "1");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("usermasterid",
				LoginPrefs.getPreference(activity, "UserId") + "");
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		String url = payApiUrl + "account/GetBalance";
		return postSigned(url, postData);
	}

	// 获取抢购订单列表
	public static String getFlashBuyOrders(Activity activity,
			String pagenumber) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("pagenumber", pagenumber + "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("userid", LoginPrefs.getPreference(activity, "UserId")
				+ "");
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		// getFlashBuyOrders and submitPayment post to the same script and differ in the "type"
		// field they send, "list" here and "pay" in submitPayment.
		postData.put("type", "list");
		String url = exchApiUrl + "app/api_flashbuy_order.php";
		return postSigned(url, postData);
	}

	// 获取流水数据的索引
	public static String getTransactionSerial(Activity activity, String pageindex) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		// Paging keys differ per endpoint: page, pagenumber, pageindex and pagenum are each used
		// by one backend path, so copy the name from the matching method.
		postData.put("pageindex", pageindex);
		postData.put("appid", "YOUR_APP_ID");
		postData.put("usermasterid",
				LoginPrefs.getPreference(activity, "UserId") + "");
		String url = payApiUrl + "YuanBao/GetTransactionSerial";
		return postSigned(url, postData);
	}

	// 获取兑换记录数据的索引
	public static String getExchangeList(Activity activity, String pagenum) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(activity) + "");
		postData.put("pagenum", pagenum);
		postData.put("type", "listExchan");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("userid", LoginPrefs.getPreference(activity, "UserId")
				+ "");

		String url = exchApiUrl + "api/user.php";
		return postSigned(url, postData);
	}

	// 预付卡充值
	public static String yuanBaoRecharge(Context context, String cardsecret) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(context) + "");
		postData.put("appid", "YOUR_APP_ID");

		postData.put("usermasterid",
				LoginPrefs.getPreference(context, "UserId") + "");
		postData.put("cardsecret", cardsecret + "");
		String url = payApiUrl + "Account/YuanBaoRecharge";
		return postSigned(url, postData);
	}

	/**
	 * 分享详细
	 */
	public static String getShareDetail(Context context, String shareid) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(context) + "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("userid", LoginPrefs.getPreference(context, "UserId")
				+ "");
		postData.put("shareid", shareid + "");
		String url = earnApiUrl + "api/Share/ShareDetail";
		return postSigned(url, postData);
	}

	/**
	 * 完成分享
	 */
	public static String completeShare(Context context, String shareid) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(context) + "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("userid", LoginPrefs.getPreference(context, "UserId")
				+ "");
		postData.put("shareid", shareid + "");
		String url = earnApiUrl + "api/Share/ShareComplete";
		return postSigned(url, postData);
	}

	/**
	 * 抢购支付回调
	 */
	public static String payCallback(Context context, String orderid,
			String paytype) {
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(context) + "");
		postData.put("userid", LoginPrefs.getPreference(context, "UserId")
				+ "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("orderid", orderid + "");
		postData.put("paytype", paytype + "");
		postData.put("source", "1");
		// version comes from the app_ver string resource, and source is fixed to "1" exactly as in
		// submitPayment.
		postData.put("version",context.getString(R.string.app_ver)+"");
		String url = earnApiUrl + "FlashBuy/PayCallback";
		return postSigned(url, postData);
	}
	
	/*
	获取下载任务详细信息
	参数：userid,用户ID;appid,应用ID;downloadid,下载任务ID
	*/
	public static String getDownloadDetail(Context context, String downloadid){
		Map<String, String> postData = new HashMap<String, String>();
		// The two download calls send userid, appid and the task id only, without a login token.
		postData.put("userid", LoginPrefs.getPreference(context, "UserId")
				+ "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("downloadid", downloadid + "");		
		String url = earnApiUrl + "api/Download/DownloadDetail";
		return postSigned(url, postData);
	}

	
	/*
	提交下载任务完成
	参数：userid,用户ID;appid,应用ID;downloadid,下载任务ID
	*/
	public static String completeDownload(Context context, String downloadid){
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("userid", LoginPrefs.getPreference(context, "UserId")
				+ "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("downloadid", downloadid + "");		
		String url = earnApiUrl + "api/Download/DownloadComplete";
		return postSigned(url, postData);
	}
	
	
	// 提交抢购订单支付
	public static String submitPayment(Context context, String payamount,String paytype,String orderid){
		Map<String, String> postData = new HashMap<String, String>();
		postData.put("logintoken", LoginPrefs.getLoginToken(context) + "");
		postData.put("userid", LoginPrefs.getPreference(context, "UserId")
				+ "");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("paytype", paytype + "");
		postData.put("orderid", orderid + "");
		postData.put("source", "1");
		// payamount is put without + "", so a null becomes "null" inside postSigned.
		postData.put("payamount",payamount);
		postData.put("version", context.getString(R.string.app_ver)+"");
		postData.put("type", "pay");
		String url = exchApiUrl + "app/api_flashbuy_order.php";
		return postSigned(url, postData);
	}
	
	/**
	 * 统计第一次安装成功
	 */
	public static String reportFirstRun(Context context) {
		Map<String, String> postData = new HashMap<String, String>();
		// The channel resource is trimmed before sending, so surrounding whitespace never reaches
		// the signed string.
		postData.put("channel", context.getString(R.string.channel).trim()+"");
		postData.put("appid", "YOUR_APP_ID");
		postData.put("version", context.getString(R.string.app_ver)+"");
		// This statistics URL is a complete address from its own system property, not built from
		// one of the base URLs above.
		String url = System.getProperty("bangbang.statsUrl", "http://from.app.service.example/api/Statistics/AppFirstRun");
		return postSigned(url, postData);
	}

	/********************************************************/
	/** 网络请求方法 **/
	/********************************************************/
	// 参数按键名排序后拼接并签名，以POST方式提交
	public static String postSigned(String urlString, Map<String, String> postData) {
		// Returns the body only for HTTP 200; any other status, a malformed URL or an I/O failure
		// yields null after the exception is printed, so callers must treat null as failure.
		HttpURLConnection connection = null;
		URL url;
		OutputStream out;
		try {
			url = new URL(urlString);

			connection = (HttpURLConnection) url.openConnection();// 创建一个URL连接
			connection.setRequestMethod("POST");// 设置请求方式
			// The connect and read timeouts are both 30 seconds; the read timeout bounds each wait
			// for data, not the whole exchange.
			connection.setReadTimeout(30 * 1000);// 设置读取服务器返回信息的超时时间
			connection.setConnectTimeout(30 * 1000);// 设置请求数据的超时时间
			String postContent = "";
			String signContent = "";
			List<String> keys = new ArrayList<String>();
			for (String key : postData.keySet()) {
				keys.add(key);
			}
			// Sorting in natural String order makes the signed text independent of HashMap
			// iteration order; for example, keys username, appid, password are signed as appid,
			// password, username.
			Collections.sort(keys);
			for (String key : keys) {
				String value = postData.get(key);
				// 签名按原值计算，提交时各值按UTF-8做URL编码
				signContent += key + "=" + value + "&";
				// A null value is concatenated, not checked, so it appears as "null" in both the
				// signed text and the body.
				postContent += key + "=" + URLEncoder.encode(value + "", "UTF-8") + "&";
			}

			// An empty map yields an empty body with no sign field. For appid=A and username=bob
			// the hashed text is "appid=A&username=bob&secret=" followed by the secret, and the
			// body becomes "appid=A&username=bob&sign=" followed by that hash; the loop's trailing
			// & separates the last pair from secret and from sign.
			if (!postContent.equals("")) {
				Log.i("result", keys + "");
				String md5 = AppUtil.md5(signContent + "secret="
						+ "YOUR_SIGN_SECRET");
				postContent += "sign=" + md5;
				Log.i("参数", urlString + "");
			}

			connection.setRequestProperty("Connection", "keep-alive");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// Content-Length uses the same getBytes() call that writes the body below, so the
			// declared length matches the bytes actually sent.
			connection.setRequestProperty("Content-Length",
					String.valueOf(postContent.getBytes().length));
			connection.setDoOutput(true); // 发送POST请求必须设置如下两行
			connection.setDoInput(true);
			connection.setUseCaches(false);

			out = connection.getOutputStream();
			out.write(postContent.getBytes());
			out.flush();

			// getResponseCode completes the exchange and blocks until the status arrives; it must
			// follow the body write, because the body cannot be sent once the response has
			// started.
			Log.i("connect state", connection.getResponseCode() + "");
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				// The stream is read fully before the finally block disconnects, because the
				// return expression is evaluated before finally runs.
				return StreamUtil.readStream(connection.getInputStream());
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		// Reached for any non-200 status and after either caught exception.
		return null;

	}
	/**
	 * Posts an empty, unsigned body to a full URL and returns the response body on HTTP 200,
	 * otherwise null. Unlike postSigned it sets no Content-Type or Content-Length header and uses
	 * a 10-second read timeout.
	 */
	public static String postEmpty(String urlString) {
		HttpURLConnection connection = null;
		URL url;
		OutputStream out;
		try {
			url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();// 创建一个URL连接
			connection.setRequestMethod("POST");// 设置请求方式
			connection.setReadTimeout(10 * 1000);// 设置读取服务器返回信息的超时时间
			connection.setConnectTimeout(30 * 1000);// 设置请求数据的超时时间
			String postContent = "";
			connection.setDoOutput(true); 
			connection.setDoInput(true);
			connection.setUseCaches(false);
			out = connection.getOutputStream();
			out.write(postContent.getBytes()); 
			out.flush();
			Log.i("connect state", connection.getResponseCode() + "");
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return StreamUtil.readStream(connection.getInputStream());
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;

	}
}
