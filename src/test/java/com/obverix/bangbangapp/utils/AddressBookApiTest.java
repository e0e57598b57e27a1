/*
 * Adds two addresses through ServerApi, makes the second the default while editing it, deletes the
 * first, and finally swaps in an unknown token to get code 2.
 */
package com.obverix.bangbangapp.utils;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Test;

import bg.AddressItem;

/** ServerApi's address book, which no screen uses. */
public class AddressBookApiTest extends ApiTestBase {

	@Test
	public void serverApiAddressBook() {
		clientUser("abc123");
		shareLoginWithServerApi();
		assertEquals(0, JsonHelper.parseCode(ServerApi.insertAddress(activity, "王五", "广州市天河区4号", "13800000004", "1")));
		assertEquals(0, JsonHelper.parseCode(ServerApi.insertAddress(activity, "赵六", "深圳市南山区5号", "13800000005", "0")));
		ArrayList<AddressItem> list = JsonHelper.parseAddressList(ServerApi.getAddressList(activity));
		assertEquals(2, list.size());
		// Addresses come back in the order they were added.
		assertEquals("13800000004", list.get(0).mobile);

		assertEquals(0, JsonHelper.parseCode(ServerApi.updateAddress(activity, list.get(1).addressId, "赵六", "深圳市福田区6号", "13800000006", "1")));
		list = JsonHelper.parseAddressList(ServerApi.getAddressList(activity));
		assertEquals("深圳市福田区6号", list.get(1).address);
		assertEquals("1", list.get(1).isDefault);
		// Making the second address default clears the flag on the first, so one address stays
		// default.
		assertEquals("0", list.get(0).isDefault);
		assertEquals(0, JsonHelper.parseCode(ServerApi.deleteAddress(activity, list.get(0).addressId)));
		assertEquals(1, JsonHelper.parseAddressList(ServerApi.getAddressList(activity)).size());
		AppPrefs.putAppInfo(activity, "loginToken", "no-such-token");
		// An unknown token answers code 2, the same code autoLogin gives after logout.
		assertEquals(2, JsonHelper.parseCode(ServerApi.getAddressList(activity)));
	}
}
