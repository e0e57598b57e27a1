/*
 * Checks three goods grids as they load from the test server in the background: the exchange goods
 * list, keyword search and services. Small helpers reach the grid and its pull-to-refresh layout
 * by view id. The pull helper calls the layout's refresh listener directly, in place of a finger
 * gesture. Each check of loaded rows waits first, since rows arrive after setup. The goods test
 * also covers paging by the last item's time, a failed reload, and taps that start other screens.
 */
package com.obverix.bangbangapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import bg.CommodityItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ExchangeGoodsListTest extends ExchangeTestBase {

	static GridView grid(Activity screen) {
		return (GridView) screen.findViewById(R.id.ggv_infor);
	}

	/**
	 * Reports 0 while the grid has no adapter yet, so the waits below can poll before the first
	 * load without a null failure.
	 */
	static int count(Activity screen) {
		ListAdapter rows = grid(screen).getAdapter();
		return rows == null ? 0 : rows.getCount();
	}

	static String cell(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static PullToRefreshBase<?> pull(Activity screen) {
		return (PullToRefreshBase<?>) screen.findViewById(R.id.psv_layout);
	}

	/** What the grid's pull layout does when the user pulls down (true) or up and lets go. */
	static void pull(Activity screen, boolean down) {
		// The listener sits in a private field of the pull layout and is read by reflection.
		// Calling it runs the screen's reload or next-page load without any touch events.
		PullToRefreshBase.OnRefreshListener2 listener = ReflectionHelpers.getField(pull(screen), "mOnRefreshListener2");
		if (down) {
			listener.onPullDownToRefresh(pull(screen));
		} else {
			listener.onPullUpToRefresh(pull(screen));
		}
	}

	@Test
	public void goodsGridPagesByLastItemAndOpensExchangeAndHelp() throws Exception {
		loggedInUser();
		final GoodsListActivity screen = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
		waitFor(() -> count(screen) == 3);
		View first = grid(screen).getAdapter().getView(0, null, grid(screen));
		assertEquals("蓝牙耳机", cell(first, R.id.tv_name));
		assertEquals("500", cell(first, R.id.tv_yuanbao));
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_new_or_hot_goods).getVisibility());
		View third = grid(screen).getAdapter().getView(2, null, grid(screen));
		assertEquals("数据线", cell(third, R.id.tv_name));
		// The first good carries the new-or-hot badge and the third does not. INVISIBLE hides the
		// badge but keeps its space in the cell.
		assertEquals(View.INVISIBLE, third.findViewById(R.id.iv_new_or_hot_goods).getVisibility());
		// the cover picture arrives from the server (8 pixels wide; the placeholder is 48)
		final ImageView picture = (ImageView) first.findViewById(R.id.iv_main);
		waitFor(() -> {
			Drawable d = picture.getDrawable();
			return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 8;
		});

		// pull up: the page after the last item (untagged, its time)
		assertEquals(0, screen.hasTag);
		pull(screen, false);
		// Pull up adds one item to the three already shown rather than replacing them.
		waitFor(() -> count(screen) == 4);
		assertEquals("保温杯", cell(grid(screen).getAdapter().getView(3, null, grid(screen)), R.id.tv_name));
		// The screen keeps the fourth item's cTime as the key for the next page, so paging follows
		// the last item shown.
		assertEquals(((CommodityItem) grid(screen).getAdapter().getItem(3)).cTime, (long) screen.lastMillSeconds);
		// A second pull up finds nothing past that time. The toast says so, the four rows stay,
		// and the mode drops to pull-from-start, which turns pull up off.
		pull(screen, false);
		waitFor(() -> "木有咯~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(4, count(screen));
		assertEquals(Mode.PULL_FROM_START, pull(screen).getMode());
		// pull down: the first page again
		pull(screen, true);
		// Pull down replaces the four rows with the first page of three and sets the mode back to
		// BOTH, turning pull up on again.
		waitFor(() -> count(screen) == 3 && pull(screen).getMode() == Mode.BOTH);
		// a reload the server fails keeps the goods shown
		server.failing = "1";
		// The finally clears the failing flag even if the wait times out, so the server does not
		// keep failing for the remaining steps.
		try {
			pull(screen, true);
			// The mode returning to pull-from-start is the sign that the failed reload has
			// finished.
			waitFor(() -> pull(screen).getMode() == Mode.PULL_FROM_START);
		} finally {
			server.failing = null;
		}
		assertEquals(3, count(screen));

		// Tapping cell 0 starts the detail screen with that CommodityItem as the serializable
		// goodsList extra.
		grid(screen).performItemClick(first, 0, 0);
		Intent exchange = shadowOf(screen).getNextStartedActivity();
		assertEquals(ExchangeActivity.class.getName(), exchange.getComponent().getClassName());
		assertEquals("蓝牙耳机", ((CommodityItem) exchange.getSerializableExtra("goodsList")).commodityName);
		// The title's function text opens the help text for the goods list, marked by the
		// GoodsList action.
		screen.findViewById(R.id.tv_title_text_fun).performClick();
		Intent help = shadowOf(screen).getNextStartedActivity();
		assertEquals(DescriptionActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("GoodsList", help.getAction());
	}

	@Test
	public void searchShowsMatchesOrTheBlankBackground() throws Exception {
		loggedInUser();
		// The search keyword travels in the goodsId extra. 卡 matches two goods.
		final SearchActivity found = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("goodsId", "卡")).setup().get();
		waitFor(() -> count(found) == 2);
		assertEquals("话费充值卡10元", cell(grid(found).getAdapter().getView(0, null, grid(found)), R.id.tv_name));
		assertEquals("视频会员月卡", cell(grid(found).getAdapter().getView(1, null, grid(found)), R.id.tv_name));

		final SearchActivity none = Robolectric.buildActivity(SearchActivity.class,
				new Intent().putExtra("goodsId", "冰箱")).setup().get();
		// With no match the screen turns pulling off entirely and shows the blank-search
		// background with no rows.
		waitFor(() -> pull(none).getMode() == Mode.DISABLED);
		assertEquals(R.drawable.bg_blank_search, shadowOf(pull(none).getBackground()).getCreatedFromResId());
		assertEquals(0, count(none));
	}

	@Test
	public void servicesListThenSayNoMore() throws Exception {
		loggedInUser();
		final ServiceListActivity screen = Robolectric.buildActivity(ServiceListActivity.class).setup().get();
		waitFor(() -> count(screen) == 3);
		assertEquals("话费充值卡10元", cell(grid(screen).getAdapter().getView(0, null, grid(screen)), R.id.tv_name));
		assertEquals("外卖红包", cell(grid(screen).getAdapter().getView(1, null, grid(screen)), R.id.tv_name));
		pull(screen, false);
		waitFor(() -> "没有咯~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, count(screen));
		assertTrue(pull(screen).getMode() == Mode.PULL_FROM_START);
		// No row view is passed, so the opened item follows from position 1 alone.
		grid(screen).performItemClick(null, 1, 1);
		assertEquals("外卖红包", ((CommodityItem) shadowOf(screen).getNextStartedActivity().getSerializableExtra("goodsList")).commodityName);
	}
}
