package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import bg.CdKeyInfo;
import bg.CommodityItem;

public class MoneyApiTest extends ApiTestBase {

	private double balance() {
		return Double.parseDouble(ResponseParser.parseDataField(ApiClient.getBalance(activity), "balance"));
	}

	private ArrayList<CommodityItem> goods(String type, int hasTag, String name, Long last) {
		String answer = ServerApi.listExchanges(activity, type, hasTag, name, last);
		assertEquals(0, JsonHelper.parseCode(answer));
		return JsonHelper.parseCommodityList(answer, activity);
	}

	@Test
	public void balanceCardsAndTransactions() {
		clientUser("abc123");
		String card = "card-" + System.nanoTime();
		server.addCard(card, 100);
		assertEquals(0, balance(), 0.001);
		assertEquals("0", ResponseParser.parseCode(ApiClient.yuanBaoRecharge(activity, card)));
		String twice = ApiClient.yuanBaoRecharge(activity, card);
		assertEquals("1", ResponseParser.parseCode(twice));
		assertFalse(ResponseParser.parseMsg(twice).isEmpty());
		assertEquals("1", ResponseParser.parseCode(ApiClient.yuanBaoRecharge(activity, "no-such-card")));
		assertEquals(100, balance(), 0.001);

		ArrayList<Models.BalanceRecord> records = ResponseParser.parseBalanceList(ApiClient.getTransactionSerial(activity, "1"), activity);
		assertEquals(1, records.size());
		assertEquals("2", records.get(0).operateId);
		assertEquals("100.00", records.get(0).amount);
		assertTrue(records.get(0).tranDate.contains("T"));

		shareLoginWithServerApi();
		String second = "card-" + System.nanoTime();
		server.addCard(second, 20);
		assertEquals("120", ResponseParser.parseDataField(ServerApi.recharge(activity, second), "balance"));
		assertEquals(1, JsonHelper.parseCode(ServerApi.recharge(activity, second)));
		assertEquals("120", ResponseParser.parseDataField(ServerApi.getMyBalance(activity), "balance"));
		assertEquals("1", JsonHelper.parseTotalPage(ServerApi.getMyAccountHistory(activity, 1)).get("totalPage"));
		assertEquals(0, JsonHelper.parseCode(ServerApi.getIndexInfo(activity)));
	}

	@Test
	public void goodsListPagesByTagAndTime() {
		clientUser("abc123");
		shareLoginWithServerApi();
		Set<Integer> seen = new HashSet<Integer>();
		ArrayList<CommodityItem> page = goods("0", 0, "", null);
		assertTrue(page.get(0).sellTag != 0);
		while (!page.isEmpty()) {
			for (CommodityItem item : page) {
				assertTrue(seen.add(item.id));
			}
			CommodityItem last = page.get(page.size() - 1);
			page = goods("0", last.sellTag == 0 ? 0 : 1, "", last.cTime);
		}
		assertEquals(7, seen.size());
		ArrayList<CommodityItem> found = goods("2", 0, "耳机", null);
		assertEquals(1, found.size());
		assertEquals(2, found.get(0).getAdUrls().length);
		assertTrue(found.get(0).coverUrl.startsWith(server.base + "/files/"));
	}

	@Test
	public void exchangesDebitTheBalance() {
		String phone = clientUser("abc123");
		shareLoginWithServerApi();
		String card = "card-" + System.nanoTime();
		server.addCard(card, 100);
		ApiClient.yuanBaoRecharge(activity, card);
		CommodityItem dear = goods("2", 0, "蓝牙耳机", null).get(0);
		CommodityItem service = goods("1", 0, "外卖红包", null).get(0);
		CommodityItem entity = goods("2", 0, "数据线", null).get(0);

		assertEquals("1", JsonHelper.parseMsgAndCode(ServerApi.executeExchange(activity, dear.id + "")).get("code"));
		assertEquals(100, server.balance(phone), 0.001);
		assertEquals("0", JsonHelper.parseMsgAndCode(ServerApi.executeExchange(activity, service.id + "")).get("code"));
		assertEquals("0", JsonHelper.parseMsgAndCode(ServerApi.executeExchange(activity, entity.id + "")).get("code"));
		assertEquals(20, balance(), 0.001);

		ArrayList<CdKeyInfo> codes = JsonHelper.parseExchangeRecords(ServerApi.getMyExchangeCode(activity, "1"), activity);
		assertEquals(1, codes.size());
		assertEquals("外卖红包", codes.get(0).serveName);
		assertEquals(12, codes.get(0).exchangeCode.length());
		assertEquals("1", JsonHelper.parseTotalPage(ServerApi.getMyExchangeEntity(activity, 1)).get("totalPage"));
		ArrayList<Models.ExchangeOrder> orders = ResponseParser.parseExchangeOrderList(ApiClient.getExchangeList(activity, "1"), activity);
		assertEquals(2, orders.size());
		assertEquals("数据线", ((Models.OrderGoods) orders.get(0).goodsList.get(0)).goodsName);
		assertEquals(3, ResponseParser.parseBalanceList(ApiClient.getTransactionSerial(activity, "1"), activity).size());
		assertEquals(0, ResponseParser.parseBalanceList(ApiClient.getTransactionSerial(activity, "2"), activity).size());
	}

	@Test
	public void updatesLogsAndShareActivities() {
		String phone = clientUser("abc123");
		shareLoginWithServerApi();
		assertEquals("2.0", JsonHelper.parseVersionInfo(ServerApi.getSysUpdateByVersion(activity)).get("version"));
		assertEquals(0, JsonHelper.parseCode(ServerApi.updateErrorLog(activity, "java.lang.IllegalStateException: " + phone)));
		assertTrue(server.errorLogs.contains("java.lang.IllegalStateException: " + phone));
		assertEquals(0, JsonHelper.parseCode(ServerApi.completeShareActivity(activity, "1", "WEIXIN")));
		assertEquals(1, JsonHelper.parseCode(ServerApi.completeShareActivity(activity, "1", "WEIXIN_CIRCLE")));
		assertEquals(5, server.balance(phone), 0.001);
	}
}
