/*
 * Creates a seckill order with a new address, then shows that ordering the same goods again is
 * refused with code 10008. The refusal hands back the still unpaid order. The order number, the
 * list's page count and the pay calls all follow from that order's id.
 */
package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import org.junit.Test;

import bg.OrderDetail;

/** ServerApi's seckill order calls that no screen makes; an unpaid order stands in the way of another. */
public class EarnApiTest extends ApiTestBase {

	@Test
	public void serverApiSeckillOrders() {
		clientUser("abc123");
		// Stock of 2 leaves goods for a second order, so the refusal comes from the unpaid order.
		server.stock = 2;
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
		// The order number is "NO" plus the id, and below the WeChat prepay id is "wx" plus the
		// id.
		assertEquals("NO" + detail.orderId, detail.orderNo);
		assertEquals(0, JsonHelper.parseCode(ServerApi.getPayInfo(activity, detail.orderId)));
		assertEquals("wx" + detail.orderId, JsonHelper.parsePayRequest(ServerApi.doWeixinPayRequest(activity, detail.orderId)).prepayId);
	}
}
