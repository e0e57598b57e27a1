/*
 * Plain holders with public fields and no logic. OrderNotes and HomePageItem implement
 * Serializable, which lets them be put into an Intent or Bundle as extras. The other classes are
 * used only as in-memory objects.
 */
package com.obverix.bangbangapp.utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/** The things ResponseParser reads, one class each, with the parser's field names. */
public class Models {

	public static class TaskItem {
		public String taskType, countdown, taskStatus, childId, childTitle, childAmount, childGold, childType;
		/**
		 * Kept as the raw JSONArray, so readers index and convert its entries themselves.
		 */
		public JSONArray childImages;
	}

	public static class AdItem {
		public String adId, adUrl, adStatus, adRemark, adImage;
	}

	public static class ShareInfo {
		public String stId, vendorId, taskSubject, taskIntroduction, taskUrl, shareSubject, shareIntroduction,
				shareUrl, stType, stStatus, stGold, taskImg, shareImg;
	}

	public static class BalanceRecord {
		public String amount, operate, operateId, tranDate;
	}

	public static class OrderNotes implements Serializable {
		public String orderId, commodityId, commodityName, commodityIntroduction, commodityImg, amount, freight,
				totalAmount, orderStatus, orderCreated, receiverName, receiverMobile, receiverAddress, proSubject;
	}

	public static class ExchangeOrder {
		public String orderId, shippingFee, amount, status, time;
		/**
		 * A raw ArrayList with no declared element type, so readers cast each element they take
		 * out.
		 */
		public ArrayList goodsList;
	}

	public static class OrderGoods {
		public String goodsName, goodsPrice, entityIcon, goodsNum;
	}

	/** A page to share, handed to ShareActivity as the "homePage" extra. */
	public static class HomePageItem implements Serializable {
		public String id, title, content, imageUrl, targetUrl;
	}
}
