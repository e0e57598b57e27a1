/*
 * Recharges a fresh card twice, with the second attempt refused with code 1, then reads balance,
 * history and index. It next exchanges two goods found by name and reads the exchange records: the
 * code list holds just the 外卖红包 exchange, and the entity list has one page.
 */
package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import bg.CdKeyInfo;
import bg.CommodityItem;

/** ServerApi's wallet calls that no screen makes: recharge, balance, history, index, exchange records. */
public class MoneyApiTest extends ApiTestBase {

	@Test
	public void serverApiRechargeBalanceAndExchangeRecords() {
		clientUser("abc123");
		shareLoginWithServerApi();
		// The nanoTime suffix keeps the card new on the shared server across tests.
		String card = "card-" + System.nanoTime();
		server.addCard(card, 100);
		// The recharge answers the new balance, so a new user reads 100 after one card.
		assertEquals("100", ResponseParser.parseDataField(ServerApi.recharge(activity, card), "balance"));
		assertEquals(1, JsonHelper.parseCode(ServerApi.recharge(activity, card)));
		assertEquals("100", ResponseParser.parseDataField(ServerApi.getMyBalance(activity), "balance"));
		assertEquals("1", JsonHelper.parseTotalPage(ServerApi.getMyAccountHistory(activity, 1)).get("totalPage"));
		assertEquals(0, JsonHelper.parseCode(ServerApi.getIndexInfo(activity)));

		for (String name : new String[] { "外卖红包", "数据线" }) {
			// Each search by name takes its first match and exchanges it by id.
			CommodityItem item = (CommodityItem) JsonHelper.parseCommodityList(ServerApi.listExchanges(activity, "0", 0, name, null), activity).get(0);
			assertEquals("0", JsonHelper.parseMsgAndCode(ServerApi.executeExchange(activity, item.id + "")).get("code"));
		}
		ArrayList<CdKeyInfo> codes = JsonHelper.parseExchangeRecords(ServerApi.getMyExchangeCode(activity, "1"), activity);
		assertEquals(1, codes.size());
		assertEquals("外卖红包", codes.get(0).serveName);
		assertEquals("1", JsonHelper.parseTotalPage(ServerApi.getMyExchangeEntity(activity, 1)).get("totalPage"));
	}
}
