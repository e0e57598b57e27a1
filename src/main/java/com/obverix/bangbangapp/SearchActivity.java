/*
 * Shows search results for the goodsId passed in the launching Intent as a grid, with the same
 * paging scheme as the goods list. onCreate runs initData (image loader, goodsId, loading dialog),
 * then initViews and initListeners, then starts SearchLoadGoodsTask. That task replaces goodsList
 * and installs SearchGoodsAdapter; SearchLoadMoreGoodsTask appends to goodsList and notifies the
 * adapter. Both send hasTag and lastMillSeconds, which updateLastItemTag rewrites from the last
 * item after each non-empty load, and both hand codes 2 and 3 to checkResponse without stopping
 * the parse.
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
 * <p>
 * 搜索结果展示页面
 * </p>
 * 
 */
public class SearchActivity extends Activity implements View.OnClickListener {

	/** log类标注 */
	private static final String LOG_TAG = "SearchActivity";
	/** 返回键 */
	private LinearLayout titleBack;
	/** 标题问号 */
	private TextView titleFunText;
	/** 标题提示文字 */
	private TextView titleTip;
	/** 下拉刷新，上拉加载 */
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
	private SearchGoodsAdapter goodsAdapter;
	/** 搜索的商品的id */
	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search);

		// initData runs first so the ImageLoader singleton is initialized before initListeners
		// hands it to PauseOnScrollListener, and goodsId is set before the task builds its
		// request.
		initData();
		initViews();
		initListeners();
		new SearchLoadGoodsTask().execute();
	}

	/** 初始化视图view */
	private void initViews() {
		titleTip = (TextView) findViewById(R.id.tv_title_tip);
		titleBack = (LinearLayout) findViewById(R.id.ly_title_back);
		titleFunText = (TextView) findViewById(R.id.tv_title_text_fun);
		refreshLayout = (PullToRefreshScrollView) findViewById(R.id.psv_layout);
		scrollView = refreshLayout.getRefreshableView();
		gridView = (GrapeGridview) findViewById(R.id.ggv_infor);

	}

	/** 初始化数据 */
	private void initData() {
		/** 图片缓存 */
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPoolSize(10).threadPriority(4).denyCacheImageMultipleSizesInMemory()
				.diskCacheSize(209715200).diskCacheExtraOptions(480, 800, null)
				.imageDownloader(new BaseImageDownloader(this, 15000, 30000))
				.tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(1000)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
		// Same settings as the goods list except thread priority 4 and no memoryCacheExtraOptions;
		// 209715200 bytes is 200 MB of disk cache. Both activities initialize this one singleton.
		ImageLoader.getInstance().init(config);

		// Null when the extra is missing, and passed to listExchanges as it is.
		goodsId = getIntent().getStringExtra("goodsId");
		loadingDialog = new DialogHelper();
		// Closed in onGoodsLoaded whatever the reply is.
		loadingDialog.showLoading(this, "加载中...", 0);
	}

	private void initListeners() {
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
		titleTip.setText("搜索");
		titleBack.setOnClickListener(this);
		// The question mark is hidden and, unlike the back button, gets no click listener here.
		titleFunText.setVisibility(View.INVISIBLE);
		refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
		gridView.setOnItemClickListener(new SearchItemClickListener(this));
	}

	/** 返回按钮、问号按钮的点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_title_back:
			finish();
			break;
		case R.id.tv_title_text_fun:
			Intent intent = new Intent(SearchActivity.this,
					DescriptionActivity.class);
			startActivity(intent);
			break;
		}
	}

	/** 检查返回结果 */
	private void checkResponse(String result) {
		// Only shows the dialog for codes 2 and 3 and returns nothing, so callers go on parsing
		// the same reply after it appears.
		int error = JsonHelper.parseCode(result);
		// 3：异地登录，2：登录超时
		if (error == 3 || error == 2) {
			showErrorDialog(error);
		}
	}

	/** 获取货物列表 */
	class SearchLoadGoodsTask extends AsyncTask<String, String, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Only warns; the search request is still sent.
			if (!AppUtil.isNetworkAvailable(SearchActivity.this)) {
				Toast.makeText(SearchActivity.this, "网络连接失败，请检查本机网络",
						500).show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchGoods(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onGoodsLoaded(result);
		}

		/** 提交参数 并获取搜索结果 */
		protected String fetchGoods(String[] params) {
			// Passes "0" and goodsId where the goods list passes "2" and an empty string; the
			// paging arguments come from the same fields.
			String result = ServerApi.listExchanges(SearchActivity.this, "0",
					hasTag, goodsId, lastMillSeconds);
			return result;
		}

		/** 请求之后获取请求结果 */
		protected void onGoodsLoaded(String result) {
			super.onPostExecute(result);
			refreshLayout.onRefreshComplete();
			// Ends the refresh animation and closes the dialog before the reply is checked, so
			// both stop even for a null or empty result.
			loadingDialog.dismiss();
			if (result != null && !result.equals("")) {
				checkResponse(result);
				// A reply that does not parse leaves goodsList, which the adapter reads, as it was.
				ArrayList<CommodityItem> newGoodsList = JsonHelper.parseCommodityList(result,
						SearchActivity.this);
				// Null means the reply could not be parsed; only pull-down stays enabled, so the
				// next pull repeats the search.
				if (newGoodsList == null) {
					Toast.makeText(SearchActivity.this, "服务器连接失败",
							500).show();
					refreshLayout.setMode(Mode.PULL_FROM_START);
				} else if (newGoodsList.isEmpty()) {
					// No results shows the blank-search background and disables both pulls; no
					// adapter is set and the cursor is not moved.
					goodsList = newGoodsList;
					refreshLayout.setBackground(getResources().getDrawable(
							R.drawable.bg_blank_search));
					refreshLayout.setMode(Mode.DISABLED);
				} else {
					goodsList = newGoodsList;
					// Must follow the assignment above because it reads goodsList; BOTH then
					// allows a pull-up for the next page.
					updateLastItemTag();
					goodsAdapter = new SearchGoodsAdapter(SearchActivity.this,
							goodsList);
					gridView.setAdapter(goodsAdapter);
					refreshLayout.setMode(Mode.BOTH);
				}
			}
		}

	}

	/** 加载更多搜索结果 */
	class SearchLoadMoreGoodsTask extends AsyncTask<String, String, String> {


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Unlike the goods list's load-more task, this one also warns when offline; it still
			// fetches.
			if (!AppUtil.isNetworkAvailable(SearchActivity.this)) {
				Toast.makeText(SearchActivity.this, "网络连接失败，请检查本机网络",
						500).show();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			return fetchMoreGoods(params);
		}

		@Override
		protected void onPostExecute(String result) {
			onMoreGoodsLoaded(result);
		}

		protected String fetchMoreGoods(String[] params) {
			String result = ServerApi.listExchanges(SearchActivity.this, "0",
					hasTag, goodsId, lastMillSeconds);
			return result;
		}

		protected void onMoreGoodsLoaded(String result) {
			super.onPostExecute(result);
			// There is no loading dialog to close for a load-more.
			refreshLayout.onRefreshComplete();
			if (result != null && !result.equals("")) {
				checkResponse(result);
				ArrayList<CommodityItem> moreGoodsList = JsonHelper
						.parseCommodityList(result, SearchActivity.this);
				// Precondition: goodsList and goodsAdapter were set by an earlier non-empty
				// search, since the branch below appends to the one and notifies the other.
				if (moreGoodsList == null) {
					Toast.makeText(SearchActivity.this, "服务器连接失败",
							500).show();
				} else {
					if (moreGoodsList.isEmpty()) {
						// 不需要再加载更多
						Toast.makeText(SearchActivity.this, "没有咯~",
								500).show();
						// Leaves only pull-down, so pull-up stops requesting pages; the empty
						// addAll below then changes nothing and the cursor keeps its values.
						refreshLayout.setMode(Mode.PULL_FROM_START);
					}
					goodsList.addAll(moreGoodsList);
					// For example, a page whose last item has sellTag 0 and cTime T sets hasTag 0
					// and lastMillSeconds T for the next request.
					updateLastItemTag();
					goodsAdapter.notifyDataSetChanged();
				}
			}

		}
	}

	/** gridview适配器 */
	class SearchGoodsAdapter extends BaseAdapter {

		public SearchGoodsAdapter(Context context, ArrayList<CommodityItem> list) {

		}

		/** 获得有效列表长度 */
		@Override
		public int getCount() {
			// Reads the activity's goodsList field directly, so appends show up once
			// notifyDataSetChanged runs.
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
			SearchViewHolder holder;
			// Inflates item_exchange only when no recycled row is given, keeping its four child
			// views in a SearchViewHolder stored as the row's tag.
			if (convertView == null) {
				holder = new SearchViewHolder();
				convertView = View.inflate(SearchActivity.this,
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
				holder = (SearchViewHolder) convertView.getTag();
			}
			// Resets the recycled row to ic_launcher before displayImage, which then shows
			// img_loding while loading according to the options below.
			holder.image.setImageResource(R.drawable.ic_launcher);
			holder.name.setText(goodsList.get(position).commodityName);
			holder.price.setText(goodsList.get(position).exchangePrice);

			// 图片显示选项
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc()
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.showImageOnLoading(R.drawable.img_loding)
					.showImageForEmptyUri(R.drawable.img_loding)
					.showImageOnFail(R.drawable.img_loding).build();

			// Options built for each row: memory and disk caching, integer sample-size decoding,
			// RGB_565 (2 bytes per pixel), and img_loding while loading, for an empty URL and on
			// failure.
			ImageLoader.getInstance().displayImage(
					goodsList.get(position).coverUrl, holder.image, options);
			// 判断标记赋图标
			switch (goodsList.get(position).sellTag) {
			// 标记为0，就隐藏掉
			case 0:
				// A sellTag other than 0, 1 or 2 matches no case and leaves the icon as the
				// recycled row last set it.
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
	 * Holds the four child views of one item_exchange row so recycled rows skip findViewById.
	 */
	static class SearchViewHolder {
		ImageView image; // 获得商品图片
		TextView name; // 获得名称
		TextView price; // 获得所需多少元宝
		ImageView tag; // 获得new或者hot的图标
	}

	/**
	 * <p>
	 * 刷新或者加载更多时，更新最后一个显示项目的标签--“隐含标签”
	 * </p>
	 * 
	 */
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
		// Codes other than 2 and 3 give an empty message; checkResponse passes only 2 or 3.
		if (errorCode == 2) {
			message = "登录超时";
		} else if (errorCode == 3) {
			message = "异地登录";
		}
		errorDialog.showAlert(this, "提示", message);
		errorDialog
				.setCallback(new SearchErrorDialogCallback(this));
	}

}
