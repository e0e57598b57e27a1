/*
 * Builds and sends the app's HTTP requests, one static method per server endpoint, and returns the
 * raw response body as a String. Each method fills a list of form fields and hands it, with an
 * endpoint path, to postToServer, which does the actual POST and makes one of three outcomes: body
 * text, null, or "". Calls under the /userApi path also send the stored userId and loginToken plus
 * a sign field from AppUtil.buildSign; the other calls send their fields without a sign. Each call
 * blocks on network I/O, so callers must run it off the Android main thread.
 */
package com.obverix.bangbangapp.utils;

import android.content.Context;
import android.util.Log;

import com.obverix.bangbangapp.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds no instance state; every member is static, and the only shared value is BASE_URL.
 */
public class ServerApi {
	/**
	 * Read once, when the class is initialised, from the system property bangbang.serverApiUrl,
	 * with a built-in fallback. Every endpoint path below starts with "/" and is appended as is,
	 * so a base value ending in "/" would give a double slash in each URL.
	 */
	private static final String BASE_URL = System.getProperty("bangbang.serverApiUrl", "https://interface.server.example/api");

	/**
	 * 
	 * 注册发送验证码接口
	 * 
	 * @param mobileNumber
	 * @return
	 */
	public static String sendRegisterCode(String mobileNumber) {
		// Carries only the phone number and no sign, because this call is made before the user has
		// a stored userId or loginToken.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobileNumber", mobileNumber));

		// Passes through postToServer's result unchanged: the body on HTTP 200, null on another
		// status, "" when the request throws.
		String result = postToServer("/registSendMessage", params);

		return result;
	}

	/**
	 * Unsigned like the other account-setup calls; all five values go straight into the form.
	 */
	public static String register(String mobileNumber, String messageCode,
			String password, String sysVersion) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobileNumber", mobileNumber));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("messageCode", messageCode));
		// sysType is the fixed text "1" here and in every other method that sends it.
		params.add(new BasicNameValuePair("sysType", "1"));
		params.add(new BasicNameValuePair("sysVersion", sysVersion));

		String result = postToServer("/register", params);

		return result;
	}

	/**
	 * Sends credentials as plain form fields and returns the server's reply untouched; parsing of
	 * the reply is left to the caller.
	 */
	public static String login(String mobileNumber, String password,
			String sysVersion) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobileNumber", mobileNumber));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("sysType", "1"));
		params.add(new BasicNameValuePair("sysVersion", sysVersion));
		// Writes the base URL to the Android log at info level, with tag "url", before each login
		// request.
		Log.i("url", BASE_URL);
		String result = postToServer("/userLogin", params);

		return result;
	}

	/**
	 * Rebuilds a session from the userId and loginToken kept through AppPrefs, taking no
	 * credentials from the caller; the request carries no sign field.
	 */
	public static String autoLogin(Context context, String sysVersion) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("sysType", "1"));
		params.add(new BasicNameValuePair("sysVersion", sysVersion));

		String result = postToServer("/userAutoLogin", params);

		return result;
	}

	/**
	 * 
	 * 注销登录
	 * 
	 * @param context
	 * @return
	 */
	public static String logout(Context context) {
		// Signed calls follow one pattern: a list of the keys to sign, a map of extra values, then
		// the form fields. Here the list names only userId and loginToken, and the value map stays
		// empty.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		Map<String, String> signParamValues = new HashMap<String, String>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		// The sign is computed before the request is sent and is posted next to the stored userId
		// and loginToken.
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));

		String result = postToServer("/userApi/logout", params);

		return result;
	}

	/**
	 * 
	 * 忘记密码获取验证码
	 * 
	 * @param mobileNumber
	 * @return
	 */
	public static String sendForgetPwdCode(String mobileNumber) {
		// Same single-field, unsigned shape as sendRegisterCode, but sent to the forgot-password
		// endpoint.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobileNumber", mobileNumber));

		String result = postToServer("/forgetPwdSendMessage", params);

		return result;
	}

	/**
	 * 
	 * 忘记密码重置密码
	 * 
	 * @param mobileNumber
	 * @param messageCode
	 * @return
	 */
	public static String resetPassword(String mobileNumber, String password,
			String messageCode) {
		// Arguments arrive in the order mobileNumber, password, messageCode; callers must keep
		// that order, since all three are Strings and the compiler cannot catch a swap.
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("mobileNumber", mobileNumber));
		params.add(new BasicNameValuePair("password", password));
		params.add(new BasicNameValuePair("messageCode", messageCode));

		String result = postToServer("/forgetPwdResetPwd", params);

		return result;
	}

	/**
	 * 
	 * 个人中心修改密码
	 * 
	 * @param oldPassword
	 * @param newPassword
	 * @return
	 */
	public static String updatePassword(Context context, String oldPassword,
			String newPassword) {
		// Both password values are in the sign's key list and its value map, and are also posted
		// in clear as form fields after the sign.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("oldPassword");
		signParamKeys.add("newPassword");

		Map<String, String> signParamValues = new HashMap<String, String>();
		// Each extra key appears three times in a signed call: in the key list, in this map, and
		// as a form field. Changing one field means editing all three places.
		signParamValues.put("oldPassword", oldPassword + "");
		signParamValues.put("newPassword", newPassword + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		// The sign is added to the form before the two password fields; the form's field order
		// does not follow the key list.
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("oldPassword", oldPassword));
		params.add(new BasicNameValuePair("newPassword", newPassword));

		String result = postToServer("/userApi/updatePassword", params);

		return result;
	}

	/**
	 * 
	 * 获取系统升级配置信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getSysUpdateByVersion(Context context) {
		// The key list names sysVersion and sysType, but the value map is left empty; their posted
		// values are set in the form fields below.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("sysVersion");
		signParamKeys.add("sysType");

		Map<String, String> signParamValues = new HashMap<String, String>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		// The version is read from the string resource app_ver, not passed in, so this call always
		// reports the installed build's version.
		params.add(new BasicNameValuePair("sysVersion", context
				.getString(R.string.app_ver)));
		params.add(new BasicNameValuePair("sysType", "1"));

		String result = postToServer("/userApi/findSysUpdateByVersion", params);

		return result;
	}

	/**
	 * 
	 * 我的兑换码
	 * 
	 * @param context
	 * @param pageNum
	 * @return
	 */
	public static String getMyExchangeCode(Context context, String pageNum) {
		// pageNum is taken as a String here, while the other paged calls take an int.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("pageNum");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("pageNum", pageNum + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("pageNum", pageNum));

		String result = postToServer("/userApi/getMyExchangeCode", params);

		return result;
	}

	/**
	 * 
	 * 兑换商品列表
	 * 
	 * @param context
	 * @param type
	 * @param hasTag
	 * @param commodityName
	 * @param lastMillSeconds
	 * @return
	 */
	public static String listExchanges(Context context, String type,
			int hasTag, String commodityName, Long lastMillSeconds) {
		// Signs six keys. For the four extra ones the map and the form are given the same text,
		// built the same way.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("hasTag");
		signParamKeys.add("commodityName");
		signParamKeys.add("lastMillSeconds");
		signParamKeys.add("type");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("hasTag", hasTag + "");
		signParamValues.put("commodityName", commodityName);
		// A null lastMillSeconds becomes "" rather than "null"; for example, 12345L becomes
		// "12345". The form field below repeats the same expression.
		signParamValues.put("lastMillSeconds", lastMillSeconds == null ? ""
				: (lastMillSeconds + ""));
		signParamValues.put("type", type);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		// hasTag is an int, so it is turned into text by concatenation; for example, 0 is sent as
		// "0".
		params.add(new BasicNameValuePair("hasTag", hasTag + ""));
		params.add(new BasicNameValuePair("commodityName", commodityName));
		params.add(new BasicNameValuePair("lastMillSeconds", lastMillSeconds == null ? ""
				: (lastMillSeconds + "")));
		params.add(new BasicNameValuePair("type", type));

		String result = postToServer("/userApi/listExchanges", params);

		return result;
	}

	/**
	 * 
	 * 执行兑换
	 * 
	 * @param context
	 * @param commodityId
	 * @return
	 */
	public static String executeExchange(Context context, String commodityId) {
		// Signs and posts one extra value, the commodity id, after the stored session fields.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("commodityId");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("commodityId", commodityId + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("commodityId", commodityId));

		String result = postToServer("/userApi/executeExchange", params);

		return result;
	}

	/**
	 * 
	 * 我的账户记录
	 * 
	 * @param context
	 * @param pageNum
	 * @return
	 */
	public static String getMyAccountHistory(Context context, int pageNum) {
		// Converts the int page number to text for both the sign map and the form; for example,
		// page 2 is sent as "2" in both places.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("pageNum");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("pageNum", pageNum + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("pageNum", pageNum + ""));

		String result = postToServer("/userApi/getMyAccountHistory", params);

		return result;
	}

	/**
	 * 
	 * 我的实物兑换记录
	 * 
	 * @param context
	 * @param pageNum
	 * @return
	 */
	public static String getMyExchangeEntity(Context context, int pageNum) {
		// Same paged, signed shape as getMyAccountHistory; only the endpoint path differs.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("pageNum");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("pageNum", pageNum + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("pageNum", pageNum + ""));

		String result = postToServer("/userApi/getMyExchangeEntity", params);

		return result;
	}

	/**
	 * 
	 * 我的秒杀记录
	 * 
	 * @param context
	 * @param pageNum
	 * @return
	 */
	public static String getSecKillOrderList(Context context, int pageNum) {
		// Same paged, signed shape again, with the order-list endpoint.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("pageNum");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("pageNum", pageNum + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("pageNum", pageNum + ""));

		String result = postToServer("/userApi/getSecKillOrderList", params);

		return result;
	}

	/**
	 * 
	 * 获取我的余额
	 * 
	 * @param context
	 * @return
	 */
	public static String getMyBalance(Context context) {
		// Signs only the session keys with an empty value map; the form has exactly three fields:
		// userId, loginToken and sign.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");

		Map<String, String> signParamValues = new HashMap<String, String>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));

		String result = postToServer("/userApi/getMyBalance", params);

		return result;
	}

	/**
	 * 
	 * 获取首页信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getIndexInfo(Context context) {
		// Same three-field signed request as getMyBalance, sent to a different path.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");

		Map<String, String> signParamValues = new HashMap<String, String>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));

		String result = postToServer("/userApi/getIndexInfo", params);

		return result;
	}

	/**
	 * 
	 * 创建订单
	 * 
	 * @param context
	 * @param commodityId
	 * @param addressId
	 * @return
	 */
	public static String createOrder(Context context, String commodityId,
			String addressId) {
		// Refers to an existing address by addressId, unlike createOrderWithAddress, which sends
		// the address fields instead.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("commodityId");
		signParamKeys.add("addressId");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("commodityId", commodityId + "");
		signParamValues.put("addressId", addressId + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("commodityId", commodityId));
		params.add(new BasicNameValuePair("addressId", addressId));

		String result = postToServer("/userApi/createOrder", params);

		return result;
	}

	/**
	 * 
	 * 创建带地址的订单
	 * 
	 * @param context
	 * @param commodityId
	 * @return
	 */
	public static String createOrderWithAddress(Context context,
			String commodityId, String consignee, String detailAddr,
			String phoneNum, String setDefault) {
		// Signs the commodity id together with the four address fields. This replaces addressId,
		// which is neither signed nor sent here.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("commodityId");
		signParamKeys.add("consignee");
		signParamKeys.add("detailAddr");
		signParamKeys.add("phoneNum");
		signParamKeys.add("setDefault");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("commodityId", commodityId + "");
		signParamValues.put("consignee", consignee + "");
		signParamValues.put("detailAddr", detailAddr + "");
		signParamValues.put("phoneNum", phoneNum + "");
		signParamValues.put("setDefault", setDefault + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("commodityId", commodityId));
		params.add(new BasicNameValuePair("consignee", consignee));
		params.add(new BasicNameValuePair("detailAddr", detailAddr));
		params.add(new BasicNameValuePair("phoneNum", phoneNum));
		params.add(new BasicNameValuePair("setDefault", setDefault));

		// Posts to the same createOrder path as createOrder; the two differ only in which fields
		// they sign and send.
		String result = postToServer("/userApi/createOrder", params);

		return result;
	}

	/**
	 * 
	 * 充值
	 * 
	 * @param context
	 * @param rechargePwd
	 * @return
	 */
	public static String recharge(Context context, String rechargePwd) {
		// The recharge value is signed and also posted as a plain field.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("rechargePwd");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("rechargePwd", rechargePwd + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("rechargePwd", rechargePwd));

		String result = postToServer("/userApi/recharge", params);

		return result;
	}

	/**
	 * 
	 * 获取支付参数
	 * 
	 * @param context
	 * @param secKillOrderNo
	 * @return
	 */
	public static String getPayInfo(Context context, String secKillOrderNo) {
		// Signs five keys, including appenv and sysType, whose values are fixed in code rather
		// than passed in.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("secKillOrderNo");
		signParamKeys.add("appenv");
		signParamKeys.add("sysType");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("secKillOrderNo", secKillOrderNo);
		// appenv joins a constant prefix with the app_ver resource; for example, an app_ver of
		// "2.1" gives "system=android^version=2.1". The form field below rebuilds the same text
		// from the same resource.
		signParamValues.put("appenv", "system=android^version="
				+ context.getString(R.string.app_ver));
		signParamValues.put("sysType", "1");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("secKillOrderNo", secKillOrderNo));
		params.add(new BasicNameValuePair("appenv", "system=android^version="
				+ context.getString(R.string.app_ver)));
		params.add(new BasicNameValuePair("sysType", "1"));

		String result = postToServer("/userApi/getPayInfo", params);

		return result;
	}

	/**
	 * 
	 * 完成分享活动
	 * 
	 * @param context
	 * @param activityId
	 * @param sharePlat
	 * @return
	 */
	public static String completeShareActivity(Context context,
			String activityId, String sharePlat) {
		// Both extra values go into the map as passed, without string conversion.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("activityId");
		signParamKeys.add("sharePlat");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("activityId", activityId);
		signParamValues.put("sharePlat", sharePlat);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("activityId", activityId));
		params.add(new BasicNameValuePair("sharePlat", sharePlat));

		String result = postToServer("/userApi/completeShareActivity", params);

		return result;
	}

	/**
	 * 插入地址
	 * 
	 * @param context
	 * @param consignee
	 * @param detailAddr
	 * @param phoneNum
	 * @param setDefault
	 * @return
	 */
	public static String insertAddress(Context context, String consignee,
			String detailAddr, String phoneNum, String setDefault) {
		// Signs and posts the four address fields; no address id is involved, unlike
		// updateAddress.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("consignee");
		signParamKeys.add("detailAddr");
		signParamKeys.add("phoneNum");
		signParamKeys.add("setDefault");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("consignee", consignee + "");
		signParamValues.put("detailAddr", detailAddr + "");
		signParamValues.put("phoneNum", phoneNum + "");
		signParamValues.put("setDefault", setDefault + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("consignee", consignee));
		params.add(new BasicNameValuePair("detailAddr", detailAddr));
		params.add(new BasicNameValuePair("phoneNum", phoneNum));
		params.add(new BasicNameValuePair("setDefault", setDefault));

		String result = postToServer("/userApi/insertAddress", params);

		return result;
	}

	/**
	 * 
	 * 编辑修改地址
	 * 
	 * @param context
	 * @param addressId
	 * @param consignee
	 * @param detailAddr
	 * @param phoneNum
	 * @param setDefault
	 * @return
	 */
	public static String updateAddress(Context context, String addressId,
			String consignee, String detailAddr, String phoneNum,
			String setDefault) {
		// Same fields as insertAddress plus addressId, which appears in all three places: the key
		// list, the map and the form.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("addressId");
		signParamKeys.add("consignee");
		signParamKeys.add("detailAddr");
		signParamKeys.add("phoneNum");
		signParamKeys.add("setDefault");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("addressId", addressId + "");
		signParamValues.put("consignee", consignee + "");
		signParamValues.put("detailAddr", detailAddr + "");
		signParamValues.put("phoneNum", phoneNum + "");
		signParamValues.put("setDefault", setDefault + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("addressId", addressId));
		params.add(new BasicNameValuePair("consignee", consignee));
		params.add(new BasicNameValuePair("detailAddr", detailAddr));
		params.add(new BasicNameValuePair("phoneNum", phoneNum));
		params.add(new BasicNameValuePair("setDefault", setDefault));

		String result = postToServer("/userApi/updateAddress", params);

		return result;
	}

	/**
	 * 
	 * 删除地址
	 * 
	 * @param context
	 * @param addressId
	 * @return
	 */
	public static String deleteAddress(Context context, String addressId) {
		// Signs and posts only the address id after the session fields.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("addressId");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("addressId", addressId + "");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("addressId", addressId));

		String result = postToServer("/userApi/deleteAddress", params);

		return result;
	}

	/**
	 * 
	 * 获取用户的地址信息
	 * 
	 * @param context
	 * @return
	 */
	public static String getAddressList(Context context) {
		// Another three-field signed request, with no extra values.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");

		Map<String, String> signParamValues = new HashMap<String, String>();

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));

		String result = postToServer("/userApi/getAddressList", params);

		return result;
	}

	/**
	 * 
	 * 微信支付请求
	 * 
	 * @param context
	 * @param orderId
	 * @return
	 */
	public static String doWeixinPayRequest(Context context, String orderId) {
		// The key list names orderId before sysType, while the form below adds sysType first. The
		// sign is given the key list, not the form's order.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("orderId");
		signParamKeys.add("sysType");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("orderId", orderId);
		signParamValues.put("sysType", "1");

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("sysType", "1"));
		params.add(new BasicNameValuePair("orderId", orderId));

		// The endpoint path is spelled as shown and must match the server's path exactly.
		String result = postToServer("/userApi/doWeinXinPayRequest", params);

		return result;
	}

	/**
	 * 
	 * 上传异常日志
	 * 
	 * @param context
	 * @param errorLog
	 * @return
	 */
	public static String updateErrorLog(Context context, String errorLog) {
		// The whole error log text is both a signed value and a form field, so its full length
		// goes into the sign map and into the request body.
		List<String> signParamKeys = new ArrayList<String>();
		signParamKeys.add("userId");
		signParamKeys.add("loginToken");
		signParamKeys.add("sysType");
		signParamKeys.add("errorLog");

		Map<String, String> signParamValues = new HashMap<String, String>();
		signParamValues.put("sysType", "1");
		signParamValues.put("errorLog", errorLog);

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("userId", AppPrefs.getAppInfo(
				context, "userId")));
		params.add(new BasicNameValuePair("loginToken", AppPrefs.getAppInfo(
				context, "loginToken")));
		params.add(new BasicNameValuePair("sign", AppUtil.buildSign(
				signParamKeys, context, signParamValues)));
		params.add(new BasicNameValuePair("sysType", "1"));
		params.add(new BasicNameValuePair("errorLog", errorLog));

		String result = postToServer("/userApi/updateErrorLog", params);

		return result;
	}

	// 状态码非 200 时返回 null，请求异常时返回空字符串
	public static String postToServer(String path, List<NameValuePair> fields) {
		// Starts as "", so a request that throws returns "". Only a completed non-200 response
		// sets it to null.
		String res = "";
		// Built outside the try block: if BASE_URL plus path is not a valid URI, the constructor
		// throws IllegalArgumentException, which leaves this method uncaught.
		HttpPost requestPost = new HttpPost(BASE_URL + path);
		BasicHttpParams params = new BasicHttpParams();
		// Waits at most 5000 ms to connect and 10000 ms between bytes of the response. Either
		// timeout throws an IOException, and the method returns "".
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		// A new client is created on every call and shut down in the finally block, so no
		// connection is reused between requests.
		HttpClient client = new DefaultHttpClient(params);
		try {
			// Form-encodes the fields as UTF-8; for example, a space in a value is sent as "+",
			// and non-ASCII text as percent-escaped UTF-8 bytes.
			requestPost.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));

			// Blocks the calling thread until the status line and headers arrive, or a timeout or
			// I/O error is thrown.
			HttpResponse response = client.execute(requestPost);

			int statusCode = response.getStatusLine().getStatusCode();
			// Only status 200 reads the body; any other code, such as 201, 302 or 500, returns
			// null without reading it.
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				// Reads the whole body into memory as one String before the connection manager is
				// shut down.
				res = EntityUtils.toString(entity);
			} else {
				res = null;
			}

		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first.
			// Both handlers only print the stack trace and leave res as "".
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on success, on a non-200 status and on any caught exception, so each call's
			// connection resources are released before it returns.
			client.getConnectionManager().shutdown();
		}

		// Callers must tell the three outcomes apart: body text for 200, null for another status,
		// "" for a thrown request.
		return res;

	}
}
