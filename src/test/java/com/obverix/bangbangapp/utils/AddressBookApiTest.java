package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import bg.AddressItem;

public class AddressBookApiTest extends ApiTestBase {

	private ArrayList<AddressItem> clientList() {
		String answer = ApiClient.getAddress(activity);
		assertEquals(0, JsonHelper.parseCode(answer));
		return JsonHelper.parseAddressList(answer);
	}

	@Test
	public void clientAddressBook() {
		clientUser("abc123");
		String first = ResponseParser.parseDataField(ApiClient.saveAddress(activity, null, "北京市海淀区1号", "张三", "13800000001", "1"), "AddressId");
		String second = ResponseParser.parseDataField(ApiClient.saveAddress(activity, null, "上海市浦东新区2号", "李四", "13800000002", "1"), "AddressId");
		ArrayList<AddressItem> list = clientList();
		assertEquals(2, list.size());
		assertEquals("0", list.get(0).isDefault);
		assertEquals("1", list.get(1).isDefault);

		assertEquals("0", ResponseParser.parseCode(ApiClient.saveAddress(activity, first, "北京市朝阳区3号", "张三丰", "13800000003", "0")));
		assertEquals("张三丰", clientList().get(0).name);
		assertEquals("北京市朝阳区3号", clientList().get(0).address);
		assertEquals("0", ResponseParser.parseCode(ApiClient.deleteAddress(activity, second)));
		assertEquals("1", ResponseParser.parseCode(ApiClient.deleteAddress(activity, second)));
		assertEquals(1, clientList().size());
		assertEquals(first, clientList().get(0).addressId);
	}

	@Test
	public void serverApiAddressBook() {
		clientUser("abc123");
		shareLoginWithServerApi();
		assertEquals(0, JsonHelper.parseCode(ServerApi.insertAddress(activity, "王五", "广州市天河区4号", "13800000004", "1")));
		assertEquals(0, JsonHelper.parseCode(ServerApi.insertAddress(activity, "赵六", "深圳市南山区5号", "13800000005", "0")));
		ArrayList<AddressItem> list = JsonHelper.parseAddressList(ServerApi.getAddressList(activity));
		assertEquals(2, list.size());
		assertEquals("13800000004", list.get(0).mobile);

		assertEquals(0, JsonHelper.parseCode(ServerApi.updateAddress(activity, list.get(1).addressId, "赵六", "深圳市福田区6号", "13800000006", "1")));
		list = JsonHelper.parseAddressList(ServerApi.getAddressList(activity));
		assertEquals("深圳市福田区6号", list.get(1).address);
		assertEquals("1", list.get(1).isDefault);
		assertEquals("0", list.get(0).isDefault);
		// one address book for both servers
		assertEquals(2, clientList().size());
		assertEquals(0, JsonHelper.parseCode(ServerApi.deleteAddress(activity, list.get(0).addressId)));
		assertEquals(1, JsonHelper.parseAddressList(ServerApi.getAddressList(activity)).size());
		AppPrefs.putAppInfo(activity, "loginToken", "no-such-token");
		assertEquals(2, JsonHelper.parseCode(ServerApi.getAddressList(activity)));
	}
}
