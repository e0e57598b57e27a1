/*
 * Tests the address screens against the test server: choosing an address to make an order, the
 * address book's check, add, edit and delete, the add form's field checks, and a stale session.
 * Server state is read back through ApiClient, so each change is checked where it is stored, not
 * only on screen. Rows are built fresh from the adapter with getView, and dialogs are read and
 * confirmed through FlashTestBase helpers.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.Models;

import java.util.ArrayList;

import bg.AddressItem;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlashAddressTest extends FlashTestBase {

	/**
	 * Fetches and parses the current address list from the server, independent of any screen's
	 * copy.
	 */
	ArrayList<AddressItem> serverAddresses() {
		return JsonHelper.parseAddressList(ApiClient.getAddress(activity));
	}

	/**
	 * Builds the row anew and returns the resource id its check icon was created from. A changed
	 * check therefore shows only once the adapter's data has changed.
	 */
	static int checkIcon(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return shadowOf(((ImageView) row.findViewById(R.id.iv_choose_check)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void chosenAddressMakesTheOrderAndOpensBuy() throws Exception {
		clientUser("abc123");
		server.stock = 5;
		ApiClient.saveAddress(activity, null, "北京市海淀区1号", "张三", "13800000001", "1");
		Intent intent = new Intent().putExtra("PromotionsId", "1").putExtra("CommodityId", "101");
		ChooseAddressActivity screen = Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();
		final ListView list = (ListView) screen.findViewById(R.id.lv_address);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		settle();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The confirm dialog shows the receiver's name and address on two lines.
		assertEquals("张三\n北京市海淀区1号", dialogText());
		confirmDialog();
		// The order is made in the background. peek waits without taking the intent, which
		// getNextStartedActivity then takes.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent buy = shadowOf(screen).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		Models.OrderNotes order = (Models.OrderNotes) buy.getSerializableExtra("orderNotes");
		// the order the server made carries the chosen address's name, mobile and address
		assertEquals("张三", order.receiverName);
		assertEquals("13800000001", order.receiverMobile);
		assertEquals("北京市海淀区1号", order.receiverAddress);
		// Stock is 5 before and 4 after: making the order takes one unit.
		assertEquals(4, server.stock);

		screen.findViewById(R.id.btn_add_address).performClick();
		assertEquals("chooseAddress", shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void addressBookListsChecksAddsEditsAndDeletes() throws Exception {
		clientUser("abc123");
		ApiClient.saveAddress(activity, null, "上海市1号", "李四", "13800000002", "1");
		ApiClient.saveAddress(activity, null, "上海市2号", "王五", "13800000003", "0");
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class).setup().get();
		final ListView list = (ListView) book.findViewById(R.id.lv_address);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("王五", text(row, R.id.tv_choose_name));
		assertEquals("13800000003", text(row, R.id.tv_choose_phone));
		assertEquals("上海市2号", text(row, R.id.tv_choose_address));
		assertEquals(R.drawable.img_checked, checkIcon(list, 0));
		settle();
		// Tapping row 1 moves the check from row 0 to row 1.
		list.performItemClick(row, 1, 1);
		assertEquals(R.drawable.img_uncheck, checkIcon(list, 0));
		assertEquals(R.drawable.img_checked, checkIcon(list, 1));

		book.findViewById(R.id.btn_add_address).performClick();
		AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, shadowOf(book).getNextStartedActivity()).setup().get();
		// The & and + in the address must reach the server unchanged, as the check on index 2
		// below confirms.
		fill(add, "赵六", "广州市3号A&B座+1", "13800000004");
		add.findViewById(R.id.btn_confirm_add).performClick();
		waitFor(add::isFinishing);
		assertTrue(toasted("新增成功"));
		// Three addresses now, with the new one last at index 2.
		assertEquals(3, serverAddresses().size());
		assertEquals("广州市3号A&B座+1", serverAddresses().get(2).address);

		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_edit_address).performClick();
		Intent editIntent = shadowOf(book).getNextStartedActivity();
		assertEquals("editAddress", editIntent.getAction());
		AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, editIntent).setup().get();
		assertEquals("编辑收货地址", text(edit.getWindow().getDecorView(), R.id.tv_title_tip));
		assertEquals("王五", ((EditText) edit.findViewById(R.id.et_add_name)).getText().toString());
		assertEquals("13800000003", ((EditText) edit.findViewById(R.id.et_add_phone)).getText().toString());
		((EditText) edit.findViewById(R.id.et_add_name)).setText("王小五");
		edit.findViewById(R.id.btn_confirm_add).performClick();
		waitFor(edit::isFinishing);
		assertTrue(toasted("编辑成功"));
		assertEquals("王小五", serverAddresses().get(1).name);

		// Deletes row 0 (李四) after confirmation. The list keeps only 王五, and the server drops from
		// three addresses to two.
		list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete_address).performClick();
		confirmDialog();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("王五", ((AddressItem) list.getAdapter().getItem(0)).name);
		assertEquals(2, serverAddresses().size());
	}

	static void fill(Activity form, String name, String address, String phone) {
		((EditText) form.findViewById(R.id.et_add_name)).setText(name);
		((EditText) form.findViewById(R.id.et_add_detailed_address)).setText(address);
		((EditText) form.findViewById(R.id.et_add_phone)).setText(phone);
	}

	@Test
	public void addressFormChecksFieldsInOrderAndLowBuyReturnsTheAddress() {
		AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class, new Intent("lowBuy")).setup().get();
		// Each step leaves the next field wrong: no name, then no address, then no phone, then a
		// 10-digit phone. The form checks in that order and puts the error on the field listed in
		// fields.
		String[][] steps = { { "", "", "", "请输入收货人" }, { "孙七", "", "", "请输入详细地址" }, { "孙七", "深圳市4号", "", "请输入收货人号码" },
				{ "孙七", "深圳市4号", "1380000000", "请输入正确的手机号码" } };
		int[] fields = { R.id.et_add_name, R.id.et_add_detailed_address, R.id.et_add_phone, R.id.et_add_phone };
		for (int i = 0; i < steps.length; i++) {
			fill(form, steps[i][0], steps[i][1], steps[i][2]);
			form.findViewById(R.id.btn_confirm_add).performClick();
			// String.valueOf turns a missing error into the text null, so a field without an error
			// fails the match instead of throwing.
			assertEquals(steps[i][3], String.valueOf(((EditText) form.findViewById(fields[i])).getError()));
		}
		fill(form, "孙七", "深圳市4号", "13800000005");
		form.findViewById(R.id.btn_confirm_add).performClick();
		// With the lowBuy action, a valid form finishes with RESULT_OK and hands the AddressItem
		// back under UserAddress, starting no screen.
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		AddressItem back = (AddressItem) shadowOf(form).getResultIntent().getSerializableExtra("UserAddress");
		assertEquals("孙七 13800000005 深圳市4号", back.name + " " + back.mobile + " " + back.address);
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void sessionLostElsewhereAlertsAndLeadsToLogin() throws Exception {
		String phone = clientUser("abc123");
		ApiClient.login(phone, "abc123"); // a newer login elsewhere
		ChooseAddressActivity screen = Robolectric.buildActivity(ChooseAddressActivity.class).setup().get();
		// The screen's first load uses the replaced session and gets the 异地登录 alert. Confirming it
		// opens LoginActivity.
		waitFor(() -> "异地登录".equals(dialogText()));
		confirmDialog();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
