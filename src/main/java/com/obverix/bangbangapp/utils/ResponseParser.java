/*
 * Turns JSON response text from the server into strings, maps, lists and model objects for the
 * app. Each method parses the whole response and reads its top-level "Code", "Msg" or "Data" keys.
 * Most then pull fields out of "Data", either as one nested object that is parsed a second time or
 * as an array of objects copied one-to-one into model items. The methods are static and share no
 * state, so they can be called in any order. Failure handling differs by method: most catch
 * JSONException and return an empty or partly filled result, parsePromotion passes the exception
 * to its caller, and parsePayReq returns null.
 */
package com.obverix.bangbangapp.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
	/**
	 * Reads the top-level "Code" as text. optString gives "" when the key is absent, and the
	 * preset "" is returned when the input is not a JSON object, so a caller cannot tell a missing
	 * code from unparseable input.
	 */
	public static String parseCode(String data) {
		String str = "";
		try {
			JSONObject json = new JSONObject(data);
			str = json.optString("Code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * Uses the same pattern as parseCode for the top-level "Msg"; parseData below does the same
	 * for "Data".
	 */
	public static String parseMsg(String data) {
		String str = "";
		try {
			JSONObject json = new JSONObject(data);
			str = json.optString("Msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	public static String parseData(String data) {
		String str = "";
		try {
			JSONObject json = new JSONObject(data);
			str = json.optString("Data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * The key here is lowercase "openid", unlike the capitalised envelope keys above, and lookups
	 * are case-sensitive.
	 */
	public static String parseOpenId(String data) {
		String str = "";
		try {
			JSONObject json = new JSONObject(data);
			str = json.optString("openid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return str;
	}
	
	/**
	 * Unlike parseResultMap, this method uses getString, which throws when a key is missing. The
	 * exception is caught, so the map keeps only the entries put before the failing key. For
	 * example, a response with Code and Msg but no Data returns a map holding just those two.
	 */
	public static Map parseLoginResult(String data) {
		Map  map=new HashMap();
		try {
			JSONObject json = new JSONObject(data);
			map.put("Code",json.getString("Code"));
			map.put("Msg", json.getString("Msg"));
			String dataText=json.getString("Data");
			if(dataText!=null){
				map.put("Data", dataText);
				// Data is parsed again as its own object. getString returns a nested object as its
				// JSON text, so this works whether the server sends Data as an object or as a
				// string holding JSON.
				JSONObject dataJson = new JSONObject(dataText);
				map.put("UserToken", dataJson.getString("UserToken"));
				map.put("UserId", dataJson.getString("UserId"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;
	}
//获取返回码，返回信息和返回数据
	 public static Map parseResultMap(String json) {
			// All three keys are put with optString, so valid input always yields three entries,
			// with "" for any absent one. Only unparseable input returns an empty map.
			Map map = new HashMap();
			try {
				JSONObject resultJson = new JSONObject(json);
				// 返回码 Code，服务器交互数据
				map.put("Code", resultJson.optString("Code"));
				map.put("Msg", resultJson.optString("Msg"));
				map.put("Data", resultJson.optString("Data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return map;
		}
	 
	 
	 /**
	  * Returns one field from inside the Data object. A missing inner key gives "", while str
	  * stays null only when a parse step throws.
	  */
	 public static String parseDataField(String data,String key){
		 String str = null;
		 try{ 
	             JSONObject resultJson = new JSONObject(data);  
	             String result = resultJson.optString("Data");
	             // If Data is absent or is not the text of a JSON object, this constructor throws
	             // and the method returns null. For example, {"Code":"0"} with key "UserId" gives
	             // null, while {"Data":{}} with the same key gives "".
	             JSONObject dataJson=new JSONObject(result);
	             str = dataJson.optString(key);
					return str;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return str;
	 }
	
	 /**
	  * Copies each element of the Data array into one item, in array order, so list positions
	  * match array positions. Unparseable input, or a Data that is missing or not an array, gives
	  * an empty list. Parse errors are dropped without logging.
	  */
	 public static ArrayList parseTaskList(String json, Context context) {
			ArrayList data=new ArrayList();
			try {
				JSONObject resultJson=new JSONObject(json);  
				// optJSONArray returns null instead of throwing, which is why the loop is guarded
				// by the null check.
				JSONArray dataArray=resultJson.optJSONArray("Data");
				if (dataArray !=null) {
					for (int i = 0; i < dataArray.length(); i++) {
					Models.TaskItem taskItem=new Models.TaskItem();
						JSONObject jsonObject = dataArray.optJSONObject(i);
						// Absent keys become "".
						taskItem.taskType = jsonObject.optString("TaskType");
						taskItem.countdown = jsonObject.optString("Countdown");
						taskItem.taskStatus = jsonObject.optString("TaskStatus");
						taskItem.childId = jsonObject.optString("ChildId");
						taskItem.childTitle = jsonObject.optString("ChildTitle");
						taskItem.childAmount = jsonObject.optString("ChildAmount");
						taskItem.childGold = jsonObject.optString("ChildGold");
						taskItem.childType = jsonObject.optString("ChildType");
						taskItem.childImages = jsonObject.optJSONArray("ChildImages");
					data.add(taskItem);
					}
					return data;
				}

			} catch (JSONException e) {
			}
			return data;
		}
	 
	 /**
	  * Has the same shape as parseTaskList, with one ad item per Data element. Any failure gives
	  * an empty list.
	  */
	 public static ArrayList parseAdList(String json, Context context) {
			ArrayList data=new ArrayList();
			try {
				JSONObject resultJson=new JSONObject(json);  
				JSONArray dataArray=resultJson.optJSONArray("Data");
				if (dataArray !=null) {
					for (int i = 0; i < dataArray.length(); i++) {
						Models.AdItem adItem=new Models.AdItem();
						JSONObject jsonObject = dataArray.optJSONObject(i);
						adItem.adId = jsonObject.optString("AdId");
						adItem.adUrl = jsonObject.optString("AdUrl");
						adItem.adStatus = jsonObject.optString("AdStatus");
						adItem.adRemark = jsonObject.optString("AdRemark");
						adItem.adImage = jsonObject.optString("AdImage");
					data.add(adItem);
				}
					return data;
				}
			} catch (JSONException e) {
			}
			return data;
		}
	 
	 /**
	  * This is the only parser here that passes JSONException to its caller. getString throws when
	  * Data or any of the ten listed keys is missing, so a caller gets either a map with all ten
	  * String values or an exception, never a partial map.
	  */
	 public static HashMap parsePromotion(String json,Context context) throws JSONException {

	  	    HashMap data=new HashMap();
		     JSONObject resultJson=new JSONObject(json);  
		     // getString also accepts Data sent as a nested object and returns its JSON text,
		     // which the next line parses again.
		     String dataText=resultJson.getString("Data");
		     JSONObject jsonObject=new JSONObject(dataText);
					data.put("Countdown", ""+jsonObject.getString("Countdown"));
					data.put("PromotionsId",""+ jsonObject.getString("PromotionsId"));
					data.put("PromotionsStatus", ""+jsonObject.getString("PromotionsStatus"));
					data.put("CommodityId", ""+jsonObject.getString("CommodityId"));
					data.put("Name", ""+jsonObject.getString("Name"));
					data.put("ProPrice", ""+jsonObject.getString("ProPrice"));
					data.put("Gold", ""+jsonObject.getString("Gold"));
					data.put("Quantity", ""+jsonObject.getString("Quantity"));
					data.put("FrontCovers", ""+jsonObject.getString("FrontCovers"));
					data.put("DetailImages", ""+jsonObject.getString("DetailImages"));
				return data;
		
	}

	 
	 
	 /**
	  * Fills one share-info object from the Data object. It catches every Exception, not only
	  * JSONException. Since optString does not throw, a failure can only come from one of the two
	  * parse steps, which run before any field is set. In that case the object is returned as
	  * constructed.
	  */
	 public static Models.ShareInfo parseShareTask(String json,Context context) {
	  	    HashMap data=new HashMap();
		 Models.ShareInfo shareInfo =new Models.ShareInfo();
			try {
				JSONObject resultJson = new JSONObject(json);
					String result = resultJson.optString("Data");
					JSONObject dataJson=new JSONObject(result);
					shareInfo.stId = dataJson.optString("STId");
					shareInfo.vendorId = dataJson.optString("VendorId");
					shareInfo.taskSubject = dataJson.optString("TSubject");
					shareInfo.taskIntroduction = dataJson.optString("TIntroduction");
					shareInfo.taskUrl = dataJson.optString("TUrl");
					shareInfo.shareSubject = dataJson.optString("SSubject");
					shareInfo.shareIntroduction = dataJson.optString("SIntroduction");
					shareInfo.shareUrl = dataJson.optString("SUrl");
					shareInfo.stType = dataJson.optString("STType");
					shareInfo.stStatus = dataJson.optString("STStatus");
					shareInfo.stGold = dataJson.optString("STGold");
					shareInfo.taskImg = dataJson.optString("TaskImg");
					shareInfo.shareImg = dataJson.optString("ShareImg");
			} catch (Exception e) {
			}
		return shareInfo;
	}
	 /**
	  * Returns a map with keys "packagename", "downurl" and "TUrl", taken from DReadme, DUrl and
	  * TUrl inside Data. Data is read with getString, so a response without Data throws inside the
	  * try and yields an empty map. Missing inner keys give "".
	  */
	 public static HashMap parseDownloadInfo(String json,Context context) {
		 HashMap packageMap=new HashMap();
			try {
				JSONObject resultJson = new JSONObject(json);
					String result = resultJson.getString("Data");
					JSONObject dataJson=new JSONObject(result);
					packageMap.put("packagename", dataJson.optString("DReadme"));
					packageMap.put("downurl", dataJson.optString("DUrl"));
					packageMap.put("TUrl", dataJson.optString("TUrl"));
			} catch (Exception e) {
			}
		return packageMap;
	}
	 
	
	 
	 /**
	  * Unlike the other list parsers, this one uses getJSONArray, which throws when Data is
	  * missing or not an array. The catch turns that into an empty list, so callers see the same
	  * result as with the optJSONArray versions.
	  */
	 public static ArrayList parseBalanceList(String json, Context context) {
			ArrayList data=new ArrayList();
			try {
				JSONObject resultJson=new JSONObject(json);
				JSONArray dataArray=resultJson.getJSONArray("Data");
				if (dataArray !=null) {
					for (int i = 0; i < dataArray.length(); i++) {
						Models.BalanceRecord balanceRecord=new Models.BalanceRecord();
						JSONObject jsonObject = dataArray.optJSONObject(i);
						balanceRecord.amount = jsonObject.optString("Amount");
						balanceRecord.operate = jsonObject.optString("Operate");
						balanceRecord.operateId = jsonObject.optString("OperateId");
						balanceRecord.tranDate = jsonObject.optString("TranDate");
					data.add(balanceRecord);
				}
					return data;
				}
				
				
			} catch (JSONException e) {
			}
			return data;
		}	 
	 
	 /**
	  * Creates one order item per Data element, in array order. Data is logged first, and the log
	  * prints "null" when Data is absent or not an array.
	  */
	 public static ArrayList parseOrderList(String json, Context context) {
			ArrayList data=new ArrayList();
			try {
				JSONObject resultJson=new JSONObject(json);  
				JSONArray dataArray=resultJson.optJSONArray("Data");
			    Log.i("ordernote",String.valueOf(dataArray));
				if (dataArray !=null) {
					for (int i = 0; i < dataArray.length(); i++) {
					Models.OrderNotes	orderNotes=new Models.OrderNotes();
						JSONObject jsonObject = dataArray.optJSONObject(i);
						orderNotes.proSubject = jsonObject.optString("ProSubject");
						orderNotes.commodityName = jsonObject.optString("CommodityName");
						orderNotes.orderStatus = jsonObject.optString("OrderStatus");
						orderNotes.amount = jsonObject.optString("Amount");
						orderNotes.commodityImg = jsonObject.optString("CommodityImg");
					    orderNotes.orderId = jsonObject.optString("OrderId");
					    orderNotes.orderCreated = jsonObject.optString("OrderCreated");
					    orderNotes.receiverAddress = jsonObject.optString("ReceiverAddress");
					    orderNotes.receiverMobile = jsonObject.optString("ReceiverMobile");
					    orderNotes.receiverName = jsonObject.optString("ReceiverName");
					    orderNotes.freight = jsonObject.optString("Freight");
					    orderNotes.totalAmount = jsonObject.optString("TotalAmount");
					    orderNotes.commodityIntroduction = jsonObject.optString("CommodityIntroduction");
					data.add(orderNotes);
					}
					return data;
				}

			} catch (JSONException e) {
			}
			return data;
		} 
	 


	 /**
	  * Reads a single order from the Data object into the same type that parseOrderList fills, but
	  * sets fewer fields. Fields it skips, such as order status and creation time, are left as
	  * constructed.
	  */
	 public static Models.OrderNotes parseOrderDetail(String json,Context context) {
		  	 Models.OrderNotes	orderNotes=new Models.OrderNotes();
				try {
					JSONObject resultJson = new JSONObject(json);
						String result = resultJson.optString("Data");
						JSONObject dataJson=new JSONObject(result);
						orderNotes.orderId = dataJson.optString("OrderId");
						orderNotes.commodityName = dataJson.optString("CommodityName");
						orderNotes.commodityIntroduction = dataJson.optString("CommodityIntroduction");
						orderNotes.amount = dataJson.optString("Amount");
						orderNotes.freight = dataJson.optString("Freight");
						orderNotes.totalAmount = dataJson.optString("TotalAmount");
						orderNotes.receiverName = dataJson.optString("ReceiverName");
						orderNotes.receiverAddress = dataJson.optString("ReceiverAddress");
						orderNotes.receiverMobile = dataJson.optString("ReceiverMobile");
						orderNotes.commodityImg = dataJson.optString("CommodityImg");
						Log.i("orderNotes.Amount", orderNotes.amount+"safdsfa");
				} catch (JSONException e) {
			}
			return orderNotes;
		}
	 
	 
	 /**
	  * Builds exchange orders from the Data array, each with its own goods list read from
	  * "goods_list". The result can be shorter than Data, so result positions do not always line
	  * up with positions in the source array.
	  */
	 public static ArrayList parseExchangeOrderList(String json, Context context) {
			ArrayList orders=new ArrayList();
			
			try {
				JSONObject resultJson=new JSONObject(json);  
				JSONArray exchangeOrderList=resultJson.optJSONArray("Data");
				if (exchangeOrderList !=null) {
					for (int i = 0; i < exchangeOrderList.length(); i++) {
					Models.ExchangeOrder	exchangeOrder=new Models.ExchangeOrder();
						JSONObject jsonObject = exchangeOrderList.optJSONObject(i);
						exchangeOrder.orderId = jsonObject.optString("order_id");
						exchangeOrder.shippingFee = jsonObject.optString("shipping_fee");
						exchangeOrder.amount = jsonObject.optString("amount");
						exchangeOrder.status = jsonObject.optString("status");
						exchangeOrder.time = jsonObject.optString("time");
					  JSONArray goodsArray=jsonObject.optJSONArray("goods_list"); 
					  Log.i("goods_list", String.valueOf(goodsArray));
					  // A new list is made for each order, so orders never share goods entries.
					  ArrayList goodsList=new ArrayList();
					  		// orders without a goods list are skipped
					  		if (goodsArray !=null) 
					  		{
					  			Log.i("goods_list.length()", goodsArray.length()+"");
					  			for (int j = 0; j < goodsArray.length(); j++) 
					  			{
					  				Models.OrderGoods 	goods=new Models.OrderGoods();
					  				JSONObject goodsJson = goodsArray.optJSONObject(j);
					  				goods.goodsName = goodsJson.optString("goods_name");
					  				Log.i("goods_name","goodsExchangeOrder.entityIntro===="+goods.goodsName);
					  				goods.goodsPrice = goodsJson.optString("goods_price");
					  				goods.entityIcon = goodsJson.optString("entityIcon");
					  				goods.goodsNum = goodsJson.optString("goods_num");
					  			    goodsList.add(goods);
					  			// goodsList.get(j) is the goods item added just above, because
					  			// each pass adds exactly one item. If anything skipped an add
					  			// before this line, the index would point at the wrong item or run
					  			// past the end.
					  			Log.i("arrayList2//string",((Models.OrderGoods) goodsList.get(j)).goodsName);
					  			}
					  			// Orders are added in the order they appear, and only after their
					  			// goods list is attached.
					  			exchangeOrder.goodsList=goodsList;
					  			orders.add(exchangeOrder);
					  		}
					}
				}
			} catch (JSONException e) {
			}
			return orders;
		}
	 
	 /**
	  * Sets the same fields as parseOrderDetail plus commodityId. A caller that needs the
	  * commodity id must use this method rather than parseOrderDetail.
	  */
	 public static Models.OrderNotes parseOrderInfo(String json, Context context) {
			 Models.OrderNotes orderNotes=new Models.OrderNotes();
			 try {
					JSONObject resultJson = new JSONObject(json);
						String result = resultJson.optString("Data");
						JSONObject orderInfoJson=new JSONObject(result);
						orderNotes.orderId = orderInfoJson.optString("OrderId");
						orderNotes.commodityId = orderInfoJson.optString("CommodityId");
						orderNotes.commodityName = orderInfoJson.optString("CommodityName");
						orderNotes.commodityIntroduction = orderInfoJson.optString("CommodityIntroduction");
						orderNotes.amount = orderInfoJson.optString("Amount");
						orderNotes.freight = orderInfoJson.optString("Freight");
						orderNotes.totalAmount = orderInfoJson.optString("TotalAmount");
						orderNotes.receiverName = orderInfoJson.optString("ReceiverName");
						orderNotes.receiverAddress = orderInfoJson.optString("ReceiverAddress");
						orderNotes.receiverMobile = orderInfoJson.optString("ReceiverMobile");
						orderNotes.commodityImg = orderInfoJson.optString("CommodityImg");
						Log.i("orderNotes.Amount", orderNotes.amount+"safdsfa");
					} catch (JSONException e) {
			}

		 
		 
		
		return orderNotes;
	}
		    
	 /**
	  * Builds a payment request object from the WeChat SDK using the Data object. It returns null
	  * when the text is not valid JSON. When Data is missing or is not a nested object, it returns
	  * a PayReq with none of these fields assigned.
	  */
	 public static PayReq parsePayReq(String result) {
		 PayReq req = new PayReq();;
			try {
				JSONObject json = new JSONObject(result);
				// optJSONObject requires Data to be a real JSON object. Unlike the getString and
				// optString paths above, a Data sent as a string holding JSON gives null here.
				JSONObject data = json.optJSONObject("Data");
				if (data !=null) {
					// The server keys are lowercase and partly snake_case, and each one maps to a
					// PayReq field. For example, "nonce_str" fills nonceStr and "package" fills
					// packageValue.
					req.appId			= data.optString("appid");
					req.sign			= data.optString("sign");
					req.timeStamp		= data.optString("timestamp");
					req.partnerId		=data.optString("partnerid"); 
					req.nonceStr		=data.optString("nonce_str");
					req.prepayId		=data.optString("prepayid");
					req.packageValue	=data.optString("package");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				req = null;
			}
			return req;
		}
	 
	 
	 
}
