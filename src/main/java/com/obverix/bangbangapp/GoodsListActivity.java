/*
 * Shows a grid of exchangeable goods in a pull-to-refresh scroll view, loading them through
 * ServerApi.listExchanges. onCreate sets up the shared image loader, views and listeners, shows a
 * loading dialog and starts LoadGoodsTask, whose result replaces goodsList and installs the
 * adapter; LoadMoreGoodsTask appends to that same list and notifies the adapter. Both tasks send
 * hasTag and lastMillSeconds as a paging cursor, and updateLastItemTag rewrites them from the last
 * item after each non-empty load. The refresh mode set after each load decides whether a pull-up
 * can load more, and server codes 2 and 3 go to showErrorDialog instead of being parsed.
 */
package com.obverix.bangbangapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ServerApi;
import com.obverix.bangbangapp.view.GrapeGridview;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import bg.CommodityItem;

/**
 * 
 * 类描述：兑换中心商品列表（整个页面）
 * 
 * 
 */
public class GoodsListActivity extends Activity implements View.OnClickListener {

	private static final String LOG_TAG = "GoodsListActivity";

	/** 指向软件左上角的返回键 */
	private LinearLayout titleBack;
	/** 指向软件右上角的问号 */
	private TextView titleFunText;
	/** 指向标题字段 */
	private TextView titleTip;
	/** 存放gridview的下拉刷新布局 */
	private PullToRefreshScrollView refreshLayout;
	/** 等待的dialog */
	private DialogHelper loadingDialog;

	/** 隐含标签：最后一项的标记为0时为0，否则为1 */
	int hasTag = 1;
	/** 最后一项的时间戳，加载时作为参数传递 */
	Long lastMillSeconds = null;
	/** 商品列表 */
	ArrayList<CommodityItem> goodsList;
	/** 展示gridview */
	private GrapeGridview gridView;
	/** 可刷新的ScrollView */
	private ScrollView scrollView;
	/** gridview的适配器 */
	private GoodsAdapter goodsAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		// 图片缓存
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).memoryCacheExtraOptions(480, 800).threadPoolSize(10).threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheExtraOptions(480, 800, null).diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this, 15000, 30000)).diskCacheSize(209715200)
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(1000).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
		// Sets up the process-wide ImageLoader singleton with these limits: images at most 480x800
		// in memory and on disk, 10 download threads, and connect and read timeouts of 15000 and
		// 30000 ms. The disk cache holds 209715200 bytes (200 × 1024 × 1024, so 200 MB) or 1000
		// files named by MD5. LIFO order loads the most recently requested images first.
		// SearchActivity initializes the same singleton with its own configuration.
		ImageLoader.getInstance().init(config);
		// Views must be found before initListeners attaches listeners to them, so this order is
		// required.
		initViews();
		initListeners();

		loadingDialog = new DialogHelper();
		// Closed in onGoodsLoaded whatever the reply is.
		loadingDialog.showLoading(this, "加载中...", 0);

		// The first request goes out with the field defaults, hasTag 1 and lastMillSeconds null,
		// since no item has been loaded yet.
		new LoadGoodsTask().execute();
	}

	/** 初始化组件 */
	private void initViews() {
		titleTip = (TextView) findViewById(R.id.tv_title_tip);

		titleBack = (LinearLayout) findViewById(R.id.ly_title_back);
		titleFunText = (TextView) findViewById(R.id.tv_title_text_fun);

		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.psv_layout);
		scrollView = refreshLayout.getRefreshableView();
		gridView = (GrapeGridview) findViewById(R.id.ggv_infor);
	}

	/** 初始化点击事件 */
	private void initListeners() {
		// Pauses image loading while the user drags the grid (second argument) but keeps loading
		// during a fling (third argument).
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		// 为title的tip赋值
		titleTip.setText("实物礼品");
		titleBack.setOnClickListener(this);

		// 设置点击标题右侧问号事件
		titleFunText.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(new GoodsRefreshListener(this));
		gridView.setOnItemClickListener(new GoodsItemClickListener(this));

	}

	/** 自定义adapter */
	class GoodsAdapter extends BaseAdapter {
		public GoodsAdapter(Context context, ArrayList<CommodityItem> list) {
		}

		@Override
		public int getCount() {
			// Reads the activity's goodsList field directly, so replacing or appending to that
			// field changes what the grid shows once setAdapter or notifyDataSetChanged runs.
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates item_exchange only when no recycled row is given, keeping its four child
			// views in a ViewHolder stored as the row's tag; recycled rows reuse that holder.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(GoodsListActivity.this,
						R.layout.item_exchange, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_main);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.price = (TextView) convertView
						.findViewById(R.id.tv_yuanbao);
				holder.tag = (ImageView) convertView
						.findViewById(R.id.iv_new_or_hot_goods);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Resets the image first so a row reused for another item does not show the previous
			// item's picture while the new one loads.
			holder.image.setImageResource(R.drawable.img_loding);
			holder.name.setText(goodsList.get(position).commodityName);
			holder.price.setText(goodsList.get(position).exchangePrice);

			// 图片显示选项
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.img_loding)
					.showImageForEmptyUri(R.drawable.img_loding)
					.showImageOnFail(R.drawable.img_loding).build();

			// Options built for each row: cache in memory and on disk, decode with an integer
			// sample size and RGB_565 (2 bytes per pixel), and show img_loding while loading, for
			// an empty URL and on failure.
			ImageLoader.getInstance().displayImage(
					goodsList.get(position).coverUrl, holder.image, options);

			// 判断标记赋图标
			switch (goodsList.get(position).sellTag) {
			// 标记为0，就隐藏掉
			case 0:
				// INVISIBLE keeps the icon's layout space. A sellTag other than 0, 1 or 2 matches
				// no case and leaves the icon as the recycled row last set it.
				holder.tag.setVisibility(View.INVISIBLE);
				break;
			// 标记为1，显示为new
			case 1:
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setImageResource(R.drawable.img_new);
				break;
			// 标记为2，显示为hot
			case 2:
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setImageResource(R.drawable.img_hot);
				break;
			}
			return convertView;
		}
	}

	/**
	 * Holds the four child views of one item_exchange row so getView does not call findViewById
	 * again on recycled rows.
	 */
	static class ViewHolder {
		ImageView image; // 获得商品图片
		TextView name; // 获得名称
		TextView price; // 获得所需多少元宝
		ImageView tag; // 获得new或者hot的图标
	}

	// ----------------下面是点击事件----------------

	@Override
	public void onClick(View v) {
		// Back closes the page; the question mark opens DescriptionActivity with the action
		// "GoodsList".
		switch (v.getId()) {
		case R.id.ly_title_back:
			finish();
			break;
		case R.id.tv_title_text_fun:
			Intent intent = new Intent(GoodsListActivity.this,
					DescriptionActivity.class);
			intent.setAction("GoodsList");
			startActivity(intent);
			break;

		}
	}

	/** 获取货物列表task */
	class LoadGoodsTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only warns: the task still runs and fetches when no network is available.
			if (!AppUtil.isNetworkAvailable(GoodsListActivity.this)) {
				Toast.makeText(GoodsListActivity.this, "网络连接失败，请检查本机网络",
						500).show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on a background thread; the returned string reaches onPostExecute on the UI
			// thread.
			return fetchGoods(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onGoodsLoaded(result);
		}

		/**
		 * 网络连接获取货物信息
		 * 
		 * @param params
		 * @return 结果 json
		 */
		protected String fetchGoods(String[] params) {
			// LoadMoreGoodsTask sends the same arguments, so what each task gets depends only on
			// hasTag and lastMillSeconds at the moment it runs.
			String result = ServerApi.listExchanges(GoodsListActivity.this, "2",
					hasTag, "", lastMillSeconds);
			return result;
		}

		/**
		 * 获取货物信息之后操作
		 * 
		 * @param result
		 */
		protected void onGoodsLoaded(String result) {
			super.onPostExecute(result);
			// Ends the refresh animation and closes the loading dialog before the reply is
			// checked, so both stop even for a null or empty result.
			refreshLayout.onRefreshComplete();

			loadingDialog.dismiss();
			// A null or empty reply changes nothing else: list, adapter and refresh mode stay as
			// they were.
			if (result != null && !result.equals("")) {
				int error = JsonHelper.parseCode(result);
				// 3：异地登录，2：登录超时
				if (error == 3 || error == 2) {
					showErrorDialog(error);
				} else {
					// Replaces the whole list rather than appending to it. A reply that does not
					// parse leaves goodsList, which the adapter reads, as it was.
					ArrayList<CommodityItem> newGoodsList = JsonHelper.parseCommodityList(result,
							GoodsListActivity.this);
					// Null means the reply could not be parsed; only pull-down stays enabled, so
					// the next pull starts a fresh load.
					if (newGoodsList == null) {
						// 加载不出来
						Toast.makeText(GoodsListActivity.this, "服务器连接失败",
								500).show();
						refreshLayout.setMode(Mode.PULL_FROM_START);
					} else if (newGoodsList.isEmpty()) {
						// An empty result shows the blank-goods background and disables both
						// pulls; no adapter is set and the cursor is not moved.
						goodsList = newGoodsList;
						refreshLayout.setBackground(getResources().getDrawable(
								R.drawable.bg_blank_goods_server));
						refreshLayout.setMode(Mode.DISABLED);
					} else {
						goodsList = newGoodsList;
						// Must follow the assignment above because it reads goodsList; BOTH then
						// allows a pull-up for the next page.
						updateLastItemTag();
						goodsAdapter = new GoodsAdapter(GoodsListActivity.this,
								goodsList);
						gridView.setAdapter(goodsAdapter);
						refreshLayout.setMode(Mode.BOTH);
					}
				}
			}
		}

	}

	/** 加载更多货物列表 */
	class LoadMoreGoodsTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchMoreGoods(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onMoreGoodsLoaded(result);
		}

		/**
		 * 网络连接加载更多货物
		 * 
		 * @param params
		 * @return 得到的json结果
		 */
		protected String fetchMoreGoods(String[] params) {
			String result = ServerApi.listExchanges(GoodsListActivity.this, "2",
					hasTag, "", lastMillSeconds);
			return result;
		}

		/**
		 * 加载更多的操作
		 * 
		 * @param result
		 */
		protected void onMoreGoodsLoaded(String result) {
			super.onPostExecute(result);
			// Unlike the first load, there is no loading dialog to close here.
			refreshLayout.onRefreshComplete();
			if (result != null && !result.equals("")) {
				int error = JsonHelper.parseCode(result);
				// 3：异地登录，2：登录超时
				if (error == 3 || error == 2) {
					showErrorDialog(error);
				} else {
					ArrayList<CommodityItem> moreGoodsList = JsonHelper
							.parseCommodityList(result, GoodsListActivity.this);
					// Precondition: goodsList and goodsAdapter were set by an earlier non-empty
					// first load, since the branch below appends to the one and notifies the
					// other.
					if (moreGoodsList == null) {
						Toast.makeText(GoodsListActivity.this, "服务器连接失败",
								500).show();
					} else {
						// An empty page tells the user there is nothing more and leaves only
						// pull-down, so pull-up stops requesting pages; addAll of an empty list
						// then changes nothing and the cursor keeps its values.
						if (moreGoodsList.isEmpty()) {
							Toast.makeText(GoodsListActivity.this, "木有咯~",
									500).show();
							refreshLayout.setMode(Mode.PULL_FROM_START);
						}
						goodsList.addAll(moreGoodsList);
						// For example, a page whose last item has sellTag 2 and cTime T sets
						// hasTag 1 and lastMillSeconds T for the next request.
						updateLastItemTag();
						goodsAdapter.notifyDataSetChanged();
					}
				}
			}
		}

	}

	/** 账号异地登录，跳转到登录页面 */
	private void showAccountLoggedInElsewhere() {
		Toast.makeText(GoodsListActivity.this, "账号已异地登录", 500).show();
		// NEW_TASK with CLEAR_TASK makes LoginActivity the only activity in a new task, and finish
		// then closes this page as well.
		Intent toLogin = new Intent(this, LoginActivity.class);
		toLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(toLogin);
		finish();
	}

	/** 刷新或者加载更多，更新最后item的标签---隐含标签 */
	private void updateLastItemTag() {
		// 判断是否为空，防止数组越界
		if (!goodsList.isEmpty()) {
			// The cursor always comes from the last item, which after an append is the last item
			// of the newest page.
			CommodityItem goodsItem = goodsList.get(goodsList.size() - 1);
			// 时间戳：加载时传递的参数
			lastMillSeconds = goodsItem.cTime;
			// 隐含标签
			if (goodsItem.sellTag == 0) {
				// hasTag folds sellTag into two values: 0 stays 0, while 1, 2 or any other value
				// becomes 1.
				hasTag = 0;
			} else {
				hasTag = 1;
			}
			Log.i(LOG_TAG, "lastMillSeconds ---" + lastMillSeconds
					+ "------hasTag---" + hasTag);
		}
	}

	/**
	 * 详细错误信息
	 * 
	 * @param errorCode
	 *            错误码
	 */
	private void showErrorDialog(int errorCode) {
		DialogHelper errorDialog = new DialogHelper();
		String message = "";
		// Codes other than 2 and 3 give an empty message; both callers pass only 2 or 3.
		if (errorCode == 2) {
			message = "登录超时";
		} else if (errorCode == 3) {
			message = "异地登录";
		}
		errorDialog.showAlert(this, "提示", message);
		errorDialog
				.setCallback(new GoodsErrorCallback(this));
	}

}
