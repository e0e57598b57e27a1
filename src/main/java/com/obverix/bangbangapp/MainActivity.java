/*
 * Hosts the app's three main pages in a swipeable pager with a bottom tab bar, in the order earn,
 * exchange, me. onCreate tints the status bar and starts push messaging with the saved user id as
 * alias. It also builds the fragments and pager, wires page and tab listeners, registers a
 * connectivity receiver and starts SessionTask to refresh the saved session. A push Intent's name
 * extra picks the starting page: success opens the me page plus the goods exchange screen, while
 * failure and cancel open the exchange page.
 */
package com.obverix.bangbangapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.obverix.bangbangapp.broadcastreceiver.ConnectionReceiver;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.obverix.bangbangapp.utils.AppPrefs;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.LoginPrefs;
import com.obverix.bangbangapp.utils.ServerApi;
import com.obverix.bangbangapp.utils.SysApplication;
import com.obverix.bangbangapp.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;

// 首页
public class MainActivity extends FragmentActivity {
	private static final String TAG = "MainActivity";
	CustomViewPager viewPager; // 主Page控件

	private LinearLayout listTab; // tab1

	private LinearLayout foundTab; // tab2

	private LinearLayout userTab; // tab3

	private FrameLayout bottomLayout; // bottom

	private ImageView earnIcon; // 赚积分图标

	private ImageView exchangeIcon; // 兑礼品图标

	private ImageView meIcon; // 我的图标

	int selectedTab = 0; // 当前默认选择tab

	private ArrayList fragments = new ArrayList<Fragment>();

	private HomeFragment earnFragment; // 赚积分Fragment

	private PayFragment exchangeFragment; // 兑奖Fragment

	private WalletFragment meFragment; // 我Fragment

	private FragmentManager fragmentManager;

	/**
	 * Starts at 0, so the first Back press is always more than 1500 ms after it and only shows the
	 * toast.
	 */
	long lastBackPressTime = 0; // 上次点击返回的时间

	private String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addSecondaryActivity(this);
		setContentView(R.layout.activity_main);
		MainActivity.applyStatusBar(this);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// Keeps at most the 10 most recent notifications.
		JPushInterface.setLatestNotificationNumber(getApplicationContext(), 10);
		// The saved UserId, trimmed, becomes the push alias; no tags are set, and
		// PushAliasCallback receives the outcome.
		JPushInterface.setAliasAndTags(this, LoginPrefs
				.getPreference(this, "UserId").toString().trim(), null,
				new PushAliasCallback(this));

		viewPager = (CustomViewPager) findViewById(R.id.pg_all);
		listTab = (LinearLayout) findViewById(R.id.ly_list_pager);
		foundTab = (LinearLayout) findViewById(R.id.ly_found_pager);
		userTab = (LinearLayout) findViewById(R.id.ly_user_pager);
		bottomLayout = (FrameLayout) findViewById(R.id.fl_bottom);
		earnIcon = (ImageView) findViewById(R.id.iv_earn);
		exchangeIcon = (ImageView) findViewById(R.id.iv_exchange);
		meIcon = (ImageView) findViewById(R.id.iv_me);
		helpWebView = (WebView) findViewById(R.id.wv_help);
		// Highlights the first tab's icon to match the pager's starting page.
		updateTabIcons(0);

		earnFragment = new HomeFragment();
		exchangeFragment = new PayFragment();
		meFragment = new WalletFragment();
		// List order is page order: index 0 earn, 1 exchange, 2 me, matching updateTabIcons and
		// the push handling below.
		fragments.add(earnFragment);
		fragments.add(exchangeFragment);
		fragments.add(meFragment);
		fragmentManager = getSupportFragmentManager();
		viewPager.setAdapter(new TabPagerAdapter(fragmentManager, fragments));
		viewPager.setCurrentItem(0);
		// A limit of 2 keeps both other pages alive, so all three fragments stay loaded while
		// switching.
		viewPager.setOffscreenPageLimit(2);
		bottomLayout.setAlpha(0.9f);

		action = getIntent().getAction();

		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		listTab.setOnClickListener(new ListTabClickListener(this));
		foundTab.setOnClickListener(new FoundTabClickListener(this));
		userTab.setOnClickListener(new UserTabClickListener(this));
		dialogHelper = new DialogHelper();
		// Losing the network shows the dialog whose button opens the system settings.
		connectionReceiver = new ConnectionReceiver(dialogHelper);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		new SessionTask().execute();

		Intent pushIntent = getIntent();

		try {
			if (pushIntent != null) {
				// If the name extra is missing, getStringExtra returns null and equals throws; the
				// empty catch absorbs this and the pager stays on page 0.
				if (pushIntent.getStringExtra("name")
						.equals("success")) {
					viewPager.setCurrentItem(2);
					Intent toBeansIntent = new Intent(MainActivity.this,
							GoodsExchangeActivity.class);
					startActivity(toBeansIntent);
				} else if (pushIntent.getStringExtra(
						"name").equals("failure")) {
					viewPager.setCurrentItem(1);
				} else if (pushIntent.getStringExtra(
						"name").equals("cancel")) {
					viewPager.setCurrentItem(1);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(connectionReceiver);
		super.onDestroy();
	}

	/**
	 * 监听按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back returns true and must be pressed twice within 1500 ms to exit; other keys go on to
		// the default handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			long currentTime = System.currentTimeMillis();

			// With a first press at 10000 ms, a second at 11000 exits, while one at 12000 shows
			// the toast again and becomes the new reference time.
			if ((currentTime - lastBackPressTime) > 1500) {

				Toast.makeText(MainActivity.this, "再按一次退出程序...", 500)
						.show();

				lastBackPressTime = currentTime;

			} else {

				// Ends the whole process rather than only finishing this activity.
				System.exit(0);

			}

			return true;

		}

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 设置当前tab图标
	 */
	@SuppressLint("NewApi")
	public void updateTabIcons(int selectedTab) {
		// 0 highlights earn, 1 exchange and any other value me; each branch sets all three icons,
		// so exactly one uses its _s drawable.
		if (selectedTab == 0) {

			earnIcon.setBackground(getResources().getDrawable(
					R.drawable.mainzhuan_s));

			exchangeIcon.setBackground(getResources().getDrawable(
					R.drawable.dui));

			meIcon.setBackground(getResources().getDrawable(R.drawable.wo));

		} else if (selectedTab == 1) {

			earnIcon.setBackground(getResources().getDrawable(
					R.drawable.mainzhuan));

			exchangeIcon.setBackground(getResources().getDrawable(
					R.drawable.dui_s));

			meIcon.setBackground(getResources().getDrawable(R.drawable.wo));

		} else {

			earnIcon.setBackground(getResources().getDrawable(
					R.drawable.mainzhuan));

			exchangeIcon.setBackground(getResources().getDrawable(
					R.drawable.dui));

			meIcon.setBackground(getResources().getDrawable(R.drawable.wo_s));
		}

	}

	/**
	 * 通过Fragment装载Pager
	 */
	/**
	 * Asks the exchange server for the saved login's session and keeps what it answers (the image
	 * path, the activity address) where the exchange and activity screens read it.
	 */
	private class SessionTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			// Runs on a background thread with the app version string from resources; the raw
			// response goes to onPostExecute.
			return ServerApi.autoLogin(MainActivity.this, getString(R.string.app_ver));
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result or a code other than "0" saves nothing, so the stored info is left as
			// it was.
			HashMap map = result == null ? null : JsonHelper.parseLoginResult(result);
			if (map != null && "0".equals(map.get("code"))) {
				AppPrefs.saveAppInfo(MainActivity.this, (String) map.get("msg"), (String) map.get("code"),
						(String) map.get("userId"), (String) map.get("loginToken"), (String) map.get("filePath"),
						(String) map.get("activityUrl"), (String) map.get("hasAddress"));
			}
		}
	}

	/**
	 * Holds the same list object as the activity's fragments field, so that list's order sets the
	 * page order.
	 */
	class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		private ArrayList fragmentList;

		public TabPagerAdapter(FragmentManager fm,
				ArrayList fragments) {

			super(fm);

			fragmentList = fragments;

		}

		/**
		 * getItem returns the page fragment by position and getCount the page count; both read the list given
		 * to the constructor.
		 */
		@Override
		public Fragment getItem(int position) {

			return (Fragment) fragmentList.get(position);

		}

		@Override
		public int getCount() {

			return fragmentList.size();

		}

	}

	private DialogHelper dialogHelper;

	private ConnectionReceiver connectionReceiver;

	private WebView helpWebView;

	/**
	 * 显示网络错误
	 */
	private void showNetworkError() {

		// Shows the dialog only when none exists or it is hidden, so repeated calls do not stack
		// dialogs.
		if (dialogHelper.dialog == null
				|| !dialogHelper.dialog.isShowing()) {

			if (getWindow() != null) {

				dialogHelper
						.showDialog(MainActivity.this,
								"提示",
								"网络似乎有问题，请检查您的网络。",
								"设置", true);

				dialogHelper
						.setCallback(new NetworkSettingListener(
								MainActivity.this));

			}

		}

	}

	/**
	 * Static so any activity can call it: on KitKat and later the status bar is made translucent,
	 * then tinting is enabled with the title color.
	 */
	public static void applyStatusBar(Activity activity) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			setTranslucentStatus(activity, true);

		}

		SystemBarTintManager tintHelper = new SystemBarTintManager(activity);

		tintHelper.setStatusBarTintEnabled(true);

		tintHelper.setStatusBarTintResource(R.color.title);

	}

	private static void setTranslucentStatus(Activity activity, boolean on) {

		Window win = activity.getWindow();

		WindowManager.LayoutParams winParams = win.getAttributes();

		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

		// True sets the translucent-status bit and false clears it; other window flags keep their
		// values, and setAttributes applies the change.
		if (on) {

			winParams.flags |= bits;

		} else {

			winParams.flags &= ~bits;

		}

		win.setAttributes(winParams);

	}

}
