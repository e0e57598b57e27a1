/*
 * Static helpers that turn server JSON responses into string maps, lists of item objects, detail
 * objects or WeChat PayReq objects. Most responses are read as an envelope with an integer code, a
 * msg and a Data object or array. Fields are read with opt* calls, so a missing field becomes a
 * default (empty string, 0, false, or NaN for doubles) instead of an error. Unparsable text, or a
 * required array read with getJSONArray, throws JSONException; each method then prints the stack
 * trace and returns null, except parseCode. Methods that take a Context prefix image names with
 * the filePath read from AppPrefs.
 */
package com.obverix.bangbangapp.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import bg.AddressItem;
import bg.CdKeyInfo;
import bg.CommodityItem;
import bg.OrderDetail;
import bg.SecKillDetail;

public class JsonHelper {
	private static final String TAG = "JSONHelper";

	/**
	 *  Parse 'code' 'msg' from Json, and 'balance' 'userId' 'loginToken' 'filePath' 'activityUrl' 'hasAddress'
	 *  and the 'sysVersion' fields from 'Data'.
	 */
	public static HashMap parseLoginResult(String jsonStr) {

		HashMap map = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);

			Log.i(TAG,
					jsonObj.optString("key") + "----------------------------");
			map.put("msg",
					jsonObj.optString("msg", ""));
			// Default 1 here, so a response without "code" reads as "1"; parseMsgAndCode and the
			// other map parsers default to 0 instead.
			map.put("code",
					jsonObj.optInt("code", 1)
							+ "");

			// Data is optional; without it the map holds only msg and code.
			JSONObject data = jsonObj.optJSONObject("Data");
			if (data != null) {
				// Numbers and booleans are stored as strings, e.g. balance 25 becomes "25" and
				// hasAddress becomes "true" or "false"; a missing field gives "0" or "false".
				map.put("balance", data.optInt("balance")
						+ "");
				map.put("userId", data.optLong("userId")
						+ "");
				map.put("loginToken", data.optString("loginToken"));
				map.put("filePath", data.optString("filePath"));
                map.put("activityUrl",data.optString("activityUrl"));
				map.put("hasAddress",data.optBoolean("hasAddress")+"");
				// Version keys go into the same flat map as the login keys, under the names
				// parseVersionInfo also uses.
				if (data.has("sysVersion")) {
					JSONObject versionData = data.optJSONObject("sysVersion");
					if(versionData!=null){
						map.put("intro", versionData.optString("intro"));
						map.put("now", versionData.optBoolean("now") + "");
						map.put("url",  versionData.optString("url"));
						map.put("version",  versionData.optString("version"));
					}
				} 
			}

		} catch (JSONException e) {
			// Unparsable text returns null rather than a partial map, so callers must check for
			// null.
			e.printStackTrace();
			return null;
		}
		return map;
	}

	/**
	 * Parse 'code ' 'msg' from Json.
	 */
	public static HashMap parseMsgAndCode(String jsonStr) {

		HashMap map = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			map.put("msg",
					jsonObj.optString("msg"));
			map.put("code",
					jsonObj.optInt("code") + "");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}

	/**
	 * Parse 'code ' 'Data' from Json.
	 */
	public static HashMap parseDataAndCode(String jsonStr) {

		HashMap map = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// optString returns a nested Data object or array as its JSON text, so the caller can
			// parse it again; a missing Data gives an empty string.
			map.put("Data", jsonObj.optString("Data"));
			map.put("code",
					jsonObj.optInt("code") + "");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}


	public static String parseDataAsInt(String jsonStr){
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// Reads lowercase "data", unlike the "Data" key the other methods use, and JSON keys
			// are case-sensitive; a missing or non-numeric value gives "0".
			return  jsonObj.optInt("data")+"";
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}


	public static String parseDataField(String jsonStr){
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			// Lowercase "data" again; a missing key gives an empty string and a nested object
			// gives its JSON text.
			return jsonObj.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}


	/**
	 * Parse code from Json.
	 */
	public static int parseCode(String jsonStr) {
		// Stays 1 only when the text cannot be parsed; parsed JSON without "code" yields 0 from
		// optInt.
		int code = 1;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			code = jsonObj.optInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Parse 'msg' 'code' 'now' 'version' 'url' 'intro' from Json .
	 */
	public static HashMap parseVersionInfo(String jsonStr) {

		HashMap map = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			map.put("msg",
					jsonObj.optString("msg"));
			map.put("code",
					jsonObj.optInt("code") + "");


			JSONObject data = jsonObj.optJSONObject("Data");
			if (data != null) {
				map.put("intro", data.optString("intro"));
				map.put("now", data.optBoolean("now") + "");
				map.put("url",  data.optString("url"));
				map.put("version",  data.optString("version"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}

	/**
	 * Parse 'msg' 'code' and the total page count from Json .
	 */
	public static HashMap parseTotalPage(String jsonStr) {

		HashMap map = new HashMap();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			map.put("msg",
					jsonObj.optString("msg"));
			map.put("code",
					jsonObj.optInt("code") + "");
			JSONObject data = jsonObj.optJSONObject("Data");
			if (data != null) {
                  // Read as a long and stored as text; with no Data object the map has no
                  // totalPage key, so a lookup returns null.
                  String totalPage = data.optLong("totalPage")+"";
				Log.i(TAG,"Allpage "+ totalPage);
				  map.put("totalPage",totalPage);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return map;
	}

	/**
	 * Parse records of exchage from 'Data' of Json
	 */
	public static ArrayList parseExchangeRecords(String json,Context context) {
		// Base path for images, joined to each icon name with a slash, e.g. base "img" and icon
		// "a.png" give "img/a.png".
		String filePath = AppPrefs.getAppInfo(context,"filePath");
		Log.i(TAG,filePath+"");
		ArrayList arr = new ArrayList();
		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONObject data = jsonObj.optJSONObject("Data");
			if (data != null) {
				// getJSONArray throws when "list" is missing or not an array, which makes the
				// whole method return null; a missing Data gives an empty list instead.
				JSONArray array = data.getJSONArray("list");
				 for(int i=0;i<array.length();i++){

				     CdKeyInfo info = new CdKeyInfo();
					 JSONObject dataItem = array.optJSONObject(i);
					 // A null entry still adds a CdKeyInfo with its defaults, so the list length
					 // always matches the array length.
					 if(dataItem!=null){
						 info.exchangeCode = dataItem.optString("exchangeCode");
						 info.exchangeTime = dataItem.optLong("exchangeTime");
						 // Optional fields are set only when present, leaving the object's own
						 // defaults otherwise.
						 if(dataItem.has("icon")){
							 info.iconUrl = filePath+"/"+dataItem.optString("icon");
						 }
						 Log.i(TAG,info.iconUrl+"");
						 if(dataItem.has("serveIntro")){
							 info.serveIntro = dataItem.optString("serveIntro");
						 }
						 if(dataItem.has("serveName")){
							 info.serveName = dataItem.optString("serveName");
						 }
						 info.status = dataItem.optInt("status");
					 }
					  arr.add(info);
				 }
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return arr;
	}

	/**
	 * Parse commodityList from Json
	 */
	public static ArrayList parseCommodityList(String json,Context context){
		String filePath = AppPrefs.getAppInfo(context,"filePath");
		Log.i(TAG,filePath+"");
		ArrayList arr = new ArrayList();
		try{
			JSONObject jsonObj = new JSONObject(json);
			// Data must be an array here; anything else throws and returns null. Entries that are
			// not objects are skipped.
			JSONArray array = jsonObj.getJSONArray("Data");
			for(int i=0;i<array.length();i++){
				  CommodityItem item = new CommodityItem();
				  JSONObject oneItem = array.optJSONObject(i);
				  if(oneItem!=null){
					  item.commodityName = oneItem.optString("commodityName");
					  item.exchangePrice = oneItem.optString("exchangePrice");
					  // Prefixed unconditionally, so a missing cover still yields the base path
					  // plus a slash.
					  item.coverUrl = filePath+"/"+oneItem.optString("cover");
					  item.pics = oneItem.optString("pics");
					  item.serveIntro = oneItem.optString("serveIntro");
                      item.id = oneItem.optInt("id");
					  item.cTime = oneItem.optLong("cTime");
					  item.sellTag = oneItem.optInt("sellTag");
					  arr.add(item);
				  }
			}
		}catch (JSONException e){
			e.printStackTrace();
			return null;
		}
		return arr;
	}

	/**
	 * Parse SecKillDetail from Json: the commodity detail from the 'secKillCommodity' part and the summary
	 * of the SecKill from the 'activity' part
	 */
	public static SecKillDetail parseSecKillDetail(String json,Context context){
		String filePath = AppPrefs.getAppInfo(context,"filePath");
		// Returned even when Data or both parts are absent, holding only defaults; only unparsable
		// text gives null.
		SecKillDetail detail = new SecKillDetail();
		try{
			JSONObject jsonObj = new JSONObject(json);
			JSONObject jsonData = jsonObj.optJSONObject("Data");
			if(jsonData!=null){
				//get detail info of SecKillCommodity :name,pic,price
				if(jsonData.has("secKillCommodity")){
					JSONObject commodityDetail = jsonData.optJSONObject("secKillCommodity");
					if(commodityDetail!=null){
						detail.commodityIntro = commodityDetail.optString("commodityIntro");
						detail.commodityName = commodityDetail.optString("commodityName");
						detail.coverUrl = filePath+"/"+commodityDetail.optString("cover");
						detail.endDate = commodityDetail.optLong("endDate");
						detail.commodityId = commodityDetail.optInt("id");
						detail.no = commodityDetail.optString("no");
						detail.pics = commodityDetail.optString("pics");
						// optDouble yields NaN when the value is missing or not numeric.
						detail.price = commodityDetail.optDouble("price");
						detail.remaindStock = commodityDetail.optInt("remaindStock");
						detail.sendGold = commodityDetail.optInt("sendGold");
						detail.commodityStatus = commodityDetail.optInt("status");
						detail.transPrice = commodityDetail.optDouble("transPrice");
					}
				}
				//get SecKilActivity summary
				if(jsonData.has("activity")){
					JSONObject activityDetail = jsonData.optJSONObject("activity");
					if(activityDetail!=null){
                        detail.activityType = activityDetail.optInt("activityType");
						detail.ctime = activityDetail.optLong("ctime");
						detail.iconUrl = filePath+"/"+activityDetail.optString("icon");
						detail.activityId = activityDetail.optInt("id");
						detail.intro = activityDetail.optString("intro");
						detail.reward = activityDetail.optInt("reward");
						// Unlike icon, which is always prefixed, shareIcon and shareUrl are set
						// only when present.
						if(activityDetail.has("shareIcon")){
							detail.shareIconUrl = filePath+"/"+activityDetail.optString("shareIcon");
						}
						if(activityDetail.has("shareUrl")){
							detail.shareUrl = activityDetail.optString("shareUrl");
						}
						detail.shareText = activityDetail.optString("shareText");
						detail.title = activityDetail.optString("title");
						detail.activityStatus = activityDetail.optInt("status");
					}
				}
			}
		}catch (JSONException e){
			e.printStackTrace();
			return null;
		}
		return detail;
	}


	/**
	 * Parse OrderDetail from 'Data' of Json
	 */
	public static OrderDetail parseOrderDetail(String json){
		// No Context is taken, so commodityIcon is kept as sent, without the base path prefix.
		OrderDetail detail = new OrderDetail();
		try{
			JSONObject jsonObj = new JSONObject(json);
			JSONObject jsonData = jsonObj.optJSONObject("Data");
			if(jsonData!=null){
               detail.commodityIcon = jsonData.optString("commodityIcon");
                  detail.commodityId = jsonData.optInt("commodityId");
                  detail.commodityIntro = jsonData.optString("commodityIntro");
                detail.commodityName  = jsonData.optString("commodityName");
                detail.commodityPrice = jsonData.optDouble("commodityPrice");
                detail.orderNo = jsonData.optString("orderNo");
				detail.orderId = jsonData.optString("orderId");
                detail.price = jsonData.optDouble("price");
                 detail.status = jsonData.optInt("status");
                 detail.transPrice = jsonData.optDouble("transPrice");
                detail.secKillNo = jsonData.optString("secKillNo");

				detail.consignee = jsonData.optString("consignee");
				detail.detailAddr = jsonData.optString("detailAddr");
				detail.phoneNum = jsonData.optString("phoneNum");
			}
		}catch (JSONException e){
			e.printStackTrace();
			return null;
		}
		return detail;
	}


	public static ArrayList parseAddressList(String jsonStr){
		ArrayList arr = new ArrayList();
		try{
			JSONObject jsonObj = new JSONObject(jsonStr);
			// Keys in this response are capitalised; a missing or non-array Data throws and the
			// method returns null.
			JSONArray arrData = jsonObj.getJSONArray("Data");
			if(arrData!=null){
				for(int i=0;i<arrData.length();i++){
					AddressItem addressItem = new AddressItem();
					JSONObject oneItem = arrData.optJSONObject(i);
					if(oneItem!=null){
						addressItem.addressId = oneItem.optString("AddressId");
						addressItem.name = oneItem.optString("Name");
						addressItem.address = oneItem.optString("Address");
						addressItem.mobile= oneItem.optString("Mobile");
						// IsDefault is kept as a string, not a boolean.
						addressItem.isDefault = oneItem.optString("IsDefault");
						arr.add(addressItem);
					}

				}
			}

		}catch (JSONException e){
			e.printStackTrace();
			return null;
		}
		return arr;
	}

	/**
	 * return a PayReq object for wechat payment
	 */
	public static PayReq parsePayRequest(String json){
		PayReq req = new PayReq();
		try{
			// Only the Data object is read; without it the PayReq keeps empty fields.
			JSONObject jsonData = new JSONObject(json).optJSONObject("Data");
			if(jsonData!=null){
				// Wire keys are lowercase; "package" maps to packageValue because package is a
				// Java keyword. Values are copied as strings with no checks.
				req.appId = jsonData.optString("appid");
				req.sign = jsonData.optString("sign");
				req.timeStamp = jsonData.optString("timestamp");
				req.partnerId = jsonData.optString("partnerid");
				req.nonceStr = jsonData.optString("noncestr");
				req.prepayId = jsonData.optString("prepayid");
				req.packageValue = jsonData.optString("package");
			}
		}catch (JSONException e){
			e.printStackTrace();
			return null;
		}
		return req;
	}

	/**
	 * return a PayReq object for wechat payment .whose arguments are parsed from json directly
	 */
	public static PayReq parsePayRequestDirect(String json){
		PayReq req = new PayReq();
		try{
			// Same mapping as parsePayRequest, but the fields are read from the top-level object.
			JSONObject jsonData = new JSONObject(json);
			if(jsonData!=null){
				req.appId = jsonData.optString("appid");
				req.sign = jsonData.optString("sign");
				req.timeStamp = jsonData.optString("timestamp");
				req.partnerId = jsonData.optString("partnerid");
				req.nonceStr = jsonData.optString("noncestr");
				req.prepayId = jsonData.optString("prepayid");
				req.packageValue = jsonData.optString("package");
			}
		}catch (JSONException e){
			e.printStackTrace();
			return null;
		}
		return req;
	}
}
