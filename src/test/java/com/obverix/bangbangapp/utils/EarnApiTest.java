package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import bg.OrderDetail;

public class EarnApiTest extends ApiTestBase {

	private String balance() {
		return ResponseParser.parseDataField(ApiClient.getBalance(activity), "balance");
	}

	@Test
	public void tasksAdsSharesAndDownloads() {
		clientUser("abc123");
		List<Models.TaskItem> page1 = ResponseParser.parseTaskList(ApiClient.getTaskIndex(activity, "1"), activity);
		List<Models.TaskItem> page2 = ResponseParser.parseTaskList(ApiClient.getTaskIndex(activity, "2"), activity);
		assertEquals(3, page1.size());
		assertEquals(1, page2.size());
		assertEquals("2", page1.get(1).taskType);
		ArrayList<Models.AdItem> ads = ResponseParser.parseAdList(ApiClient.getAdIndex(activity), activity);
		assertEquals(2, ads.size());
		assertTrue(ads.get(0).adImage.startsWith("/files/"));

		String shareId = page1.get(1).childId;
		Models.ShareInfo share = ResponseParser.parseShareTask(ApiClient.getShareDetail(activity, shareId), activity);
		assertEquals(shareId, share.stId);
		assertEquals("0", ResponseParser.parseCode(ApiClient.completeShare(activity, shareId)));
		assertEquals("1", ResponseParser.parseCode(ApiClient.completeShare(activity, shareId)));
		assertEquals(share.stGold + ".00", balance());
		assertEquals("2", ((Models.TaskItem) ResponseParser.parseTaskList(ApiClient.getTaskIndex(activity, "1"), activity).get(1)).taskStatus);

		String downloadId = page2.get(0).childId;
		HashMap download = ResponseParser.parseDownloadInfo(ApiClient.getDownloadDetail(activity, downloadId), activity);
		assertTrue(((String) download.get("downurl")).startsWith(server.base));
		assertFalse(((String) download.get("packagename")).isEmpty());
		assertEquals("0", ResponseParser.parseCode(ApiClient.completeDownload(activity, downloadId)));
		assertEquals("1", ResponseParser.parseCode(ApiClient.completeDownload(activity, downloadId)));
		assertEquals(Double.parseDouble(share.stGold) + 10, Double.parseDouble(balance()), 0.001);

		int runs = server.firstRuns;
		assertEquals("0", ResponseParser.parseCode(ApiClient.reportFirstRun(activity)));
		assertEquals(runs + 1, server.firstRuns);
	}

	@Test
	public void flashSaleBuyAndPay() throws Exception {
		clientUser("abc123");
		server.stock = 2;
		HashMap sale = ResponseParser.parsePromotion(ApiClient.flashBuyCommodity(activity, "1", "101"), activity);
		assertEquals("2", sale.get("Quantity"));
		String buy = ApiClient.flashBuy(activity, "1", "101", "张三", "13800000001", "北京市海淀区1号", "0");
		assertEquals("0", ResponseParser.parseCode(buy));
		Models.OrderNotes order = ResponseParser.parseOrderDetail(buy, activity);
		assertEquals("张三", order.receiverName);
		assertEquals("1", ResponseParser.parsePromotion(ApiClient.flashBuyCommodity(activity, "1", "101"), activity).get("Quantity"));
		assertEquals("10008", ResponseParser.parseCode(ApiClient.flashBuy(activity, "1", "101", "张三", "13800000001", "北京", "0")));

		ArrayList<Models.OrderNotes> orders = ResponseParser.parseOrderList(ApiClient.getFlashBuyOrders(activity, "1"), activity);
		assertEquals(1, orders.size());
		assertEquals("2", orders.get(0).orderStatus);
		assertEquals(0, ResponseParser.parseOrderList(ApiClient.getFlashBuyOrders(activity, "2"), activity).size());

		String wx = ApiClient.submitPayment(activity, order.totalAmount, "3", order.orderId);
		assertEquals("wx" + order.orderId, JsonHelper.parsePayRequest(wx).prepayId);
		assertTrue(ResponseParser.parseData(ApiClient.submitPayment(activity, order.totalAmount, "2", order.orderId)).contains(order.orderId));
		assertEquals("1", ResponseParser.parseCode(ApiClient.submitPayment(activity, "0.01", "2", order.orderId)));
		assertEquals("0", ResponseParser.parseCode(ApiClient.payCallback(activity, order.orderId, "2")));
		assertEquals("3", ((Models.OrderNotes) ResponseParser.parseOrderList(ApiClient.getFlashBuyOrders(activity, "1"), activity).get(0)).orderStatus);
		assertEquals("1", ResponseParser.parseCode(ApiClient.submitPayment(activity, order.totalAmount, "2", order.orderId)));

		// ServerApi's seckill orders take the same stock: the last one, then none
		shareLoginWithServerApi();
		String made = ServerApi.createOrderWithAddress(activity, "101", "李四", "上海市2号", "13800000002", "1");
		OrderDetail detail = JsonHelper.parseOrderDetail(made);
		assertEquals(0, JsonHelper.parseCode(made));
		assertEquals("李四", detail.consignee);
		String addressId = ((bg.AddressItem) JsonHelper.parseAddressList(ServerApi.getAddressList(activity)).get(0)).addressId;
		String again = ServerApi.createOrder(activity, "101", addressId);
		assertEquals(10008, JsonHelper.parseCode(again));
		assertEquals(detail.orderId, JsonHelper.parseOrderDetail(again).orderId);
		assertEquals("1", JsonHelper.parseTotalPage(ServerApi.getSecKillOrderList(activity, 1)).get("totalPage"));
		assertEquals("NO" + detail.orderId, detail.orderNo);
		assertEquals(0, JsonHelper.parseCode(ServerApi.getPayInfo(activity, detail.orderId)));
		assertEquals("wx" + detail.orderId, JsonHelper.parsePayRequest(ServerApi.doWeixinPayRequest(activity, detail.orderId)).prepayId);
		assertEquals("0", ResponseParser.parseCode(ApiClient.payCallback(activity, detail.orderId, "3")));
		assertEquals("0", ResponseParser.parsePromotion(ApiClient.flashBuyCommodity(activity, "1", "101"), activity).get("Quantity"));
		assertEquals(1, JsonHelper.parseCode(ServerApi.createOrder(activity, "101", addressId)));
	}
}
