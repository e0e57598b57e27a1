/*
 * Shows one flash-sale product. onCreate binds the layout views and registers the WeChat share
 * handlers, then reads the promotion and product ids from the launching Intent and starts
 * LoadDetailTask. That task fetches the product on a background thread. Back on the UI thread it
 * fills the name, price, gold and stock texts, builds the cover banner from frontCovers, starts
 * the countdown view with the shared handler and lists the detail pictures. LoadShareInfoTask
 * fills the share fields, shareToWeixin builds WeChat content from them, and postShare sends that
 * content through the shared Umeng service.
 */
package com.obverix.bangbangapp;

import adapter.DetailImageAdapter;
import adapter.ImagePagerAdapter;
import com.obverix.bangbangapp.utils.Models.AdItem;
import com.obverix.bangbangapp.utils.Models.TaskItem;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DensityUtils;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.obverix.bangbangapp.utils.UrlConfig;
import com.obverix.bangbangapp.view.MyListView;
import com.obverix.bangbangapp.view.RushBuyCountDownTimerView;
import com.obverix.bangbangapp.view.ads.CircleFlowIndicator;
import com.obverix.bangbangapp.view.ads.ViewFlow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class LowBuyActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private TextView titleTipText;

	private ImageView titleImage;

	private LinearLayout baikuangLayout;

	private ViewFlow adsViewFlow; // 广告

	private CircleFlowIndicator adsIndicator;

	PullToRefreshScrollView refreshScrollView;

	private ScrollView scrollView;

	LinearLayout loadMoreLayout;

	private ImageView rushImage;

	private TextView nameText;

	private TextView priceText;

	private TextView goldText;

	private TextView storeText;

	MyListView detailImagesList;

	String promotionsId;

	String commodityId;

	private String promotionsType;

	private TaskItem taskItem;

	DetailImageAdapter detailImageAdapter;

	String[] detailImages;

	ImageLoader imageLoader;

	/**
	 * Cover picture names split from the product's FrontCovers value; it stays null until a detail
	 * response whose value is longer than two characters arrives, and bindAds reads it.
	 */
	private String[] frontCovers = null;

	// 倒计时所需设置
	private long countdownSeconds = 0;

	/**
	 * Hours, minutes and seconds are split from countdownSeconds in showDetail, with hours capped
	 * at 99.
	 */
	private int countdownHours = 0;

	private int countdownMinutes = 0;

	private int countdownRemainSeconds = 0;

	private RushBuyCountDownTimerView countDownView;

	private DialogHelper dialogHelper;

	// 分享所需设置
	private String shareTitle = null;

	/**
	 * Like shareTitle, these stay null until LoadShareInfoTask applies a non-empty response.
	 */
	private String shareUrl = null;

	private String shareIntroduction = null;

	private String shareImageUrl = null;

	// 友盟分享控制类
	private UMSocialService shareService = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	/**
	 * Passed to the countdown view in startCountdown; the handler class is given this activity.
	 */
	private Handler handler = new LowBuyHandler(this);

	/**
	 * postShare passes this listener on each call to receive the share outcome.
	 */
	SocializeListeners.SnsPostListener shareListener = new LowBuyShareListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lowbuy);
		// Sets up the shared ImageLoader singleton before any view that loads pictures is bound or
		// filled.
		initImageLoader(imageLoader);
		bindViews();
		initShare();
		setupViews();
	}

	private void initImageLoader(ImageLoader imageLoader) {
		// Configures the global ImageLoader singleton: three low-priority threads, a weak memory
		// cache keeping one size per image, a 10 MB disk cache of at most 1000 files processed at
		// up to 480x800, 15 s connect and 30 s read timeouts, and newest requests served first.
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.threadPriority(2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.diskCacheSize(10 * 1024 * 1024)
				.diskCacheExtraOptions(480, 800, null)
				.diskCacheFileCount(1000)
				.imageDownloader(new BaseImageDownloader(this, 15 * 1000, 30 * 1000))
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build());
	}

	public void bindViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleTipText = (TextView) findViewById(R.id.tv_img_title_tip);
		titleImage = (ImageView) findViewById(R.id.tv_title_img_fun);
		adsViewFlow = (ViewFlow) findViewById(R.id.vf_ads);
		baikuangLayout = (LinearLayout) findViewById(R.id.ll_baikuang);
		adsIndicator = (CircleFlowIndicator) findViewById(R.id.cfi_ads_point);
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.psv_layout);
		rushImage = (ImageView) findViewById(R.id.iv_qiang);
		countDownView = (RushBuyCountDownTimerView) findViewById(R.id.timerView);
		// The scroll view is the content hosted inside the pull-to-refresh wrapper, so it is taken
		// from the wrapper rather than found by id.
		scrollView = (ScrollView) refreshScrollView.getRefreshableView();
		loadMoreLayout = (LinearLayout) findViewById(R.id.ll_loadmore);
		nameText = (TextView) findViewById(R.id.tv_name);
		priceText = (TextView) findViewById(R.id.tv_price);
		goldText = (TextView) findViewById(R.id.tv_gold);
		storeText = (TextView) findViewById(R.id.tv_store);
		detailImagesList = (MyListView) findViewById(R.id.lv_DetailImages);

		refreshScrollView.scrollTo(0, 0);
		// Only pulling down from the top triggers the refresh listener; there is no pull-up mode.
		refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	public void setupViews() {
		titleTipText.setText("抢购");
		titleImage.setBackgroundResource(R.drawable.zhuanfa);

		// 广告图片高度与屏幕宽度相同
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams layoutParams = adsViewFlow.getLayoutParams();
		layoutParams.height = windowWidth;
		adsViewFlow.setLayoutParams(layoutParams);

		// 设置百况布局的高度
		baikuangLayout.getLayoutParams().height = getWindowManager()
				.getDefaultDisplay().getHeight()
				- DensityUtils.dipToPx(this, 120.0f);

		// The ids must be read before the task starts, because loadDetail sends promotionsId and
		// commodityId from its background thread.
		Intent detailIntent = getIntent();
		promotionsId = detailIntent.getStringExtra("PromotionsId");
		commodityId = detailIntent.getStringExtra("CommodityId");
		promotionsType = detailIntent.getStringExtra("PromotionsType");
		// The share icon in the title bar starts hidden.
		titleImage.setVisibility(View.INVISIBLE);
		new LoadDetailTask().execute();
		Log.i("FrontCovers", "" + frontCovers);

		rushImage.setOnClickListener(new LowBuyAddressClickListener(this));
		titleBackLayout.setOnClickListener(new LowBuyCloseListener(this));
		refreshScrollView.setOnRefreshListener(new LowBuyRefreshListener(this));
		titleImage.setOnClickListener(new LowBuyShareIconListener(this));
	}

	protected void bindAds() {
		// The adapter is rebuilt with the current covers each time detail arrives; the side buffer
		// is the cover count, so three covers give 3, and no covers give 1.
		adsViewFlow.setAdapter(new ImagePagerAdapter(this, frontCovers));
		if (frontCovers == null || frontCovers.equals("")) {
			adsViewFlow.setmSideBuffer(1);
		} else {
			adsViewFlow.setmSideBuffer(frontCovers.length); // 实际图片张数
		}
		adsViewFlow.setFlowIndicator(adsIndicator);
		adsViewFlow.setTimeSpan(4500);
		adsViewFlow.setSelection(3000);
	}

	/**
	 * 初始化分享内容所需配置
	 */
	private void initShare() {
		// Two handlers are registered: the first for WeChat chats, the second with timeline
		// sharing switched on; neither refreshes automatically.
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.register();
		wxHandler.setAutoRefresh(false);
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxCircleHandler.setTimelineShare(true);
		wxCircleHandler.register();
		wxCircleHandler.setAutoRefresh(false);

		// Turns off the share service's built-in toasts.
		shareService.getConfig().closeToast();
	}

	final void shareToWeixin() {

		// Only stores the WeChat content on the share service; nothing is sent until postShare is
		// called.
		UMImage image = new UMImage(this, shareImageUrl);
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent.setShareContent(shareIntroduction + "");
		// 设置title
		weixinContent.setTitle(shareTitle + "");
		// 设置分享图片
		weixinContent.setShareImage(image);
		shareService.setShareMedia(weixinContent);
	}

	/**
	 * 发送分享请求
	 */
	void postShare(SHARE_MEDIA platform) {

		// Without a network the request is never sent and the user only sees a toast.
		if (!AppUtil.isNetworkAvailable(LowBuyActivity.this)) {
			Toast.makeText(LowBuyActivity.this, "网络连接失败，请检查本机网络",
					Toast.LENGTH_SHORT).show();
		} else {
			shareService.postShare(this, platform, shareListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK's sign-on flow returns through this activity, so the result is forwarded
		// to the handler registered for this request code; codes with no handler are ignored.
		UMSsoHandler resultHandler = shareService.getConfig().getSsoHandler(
				requestCode);

		if (resultHandler != null) {

			resultHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown started in showDetail before the activity is torn down.
		countDownView.stopCountdown(false);
		super.onDestroy();
	}

	// 通过任务执行
	class LoadDetailTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			Log.i("LowBuy", promotionsId + "/////" + commodityId);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			// Runs the network request off the UI thread; the returned text reaches showDetail on
			// the UI thread through onPostExecute.
			return loadDetail(strings);
		}

		@Override
		protected void onPostExecute(String result) {
			showDetail(result);
		}

		protected String loadDetail(String... arg) {
			String result = "";
			// Returns the raw response text; showDetail treats null or empty as nothing to show.
			result = ApiClient.flashBuyCommodity(LowBuyActivity.this,
					promotionsId, commodityId);
			return result;
		}

		protected void showDetail(String result) {
			super.onPostExecute(result);

			Log.i("LowBuy", "LowBuy=" + result);
			// A null or empty response leaves the screen unchanged and shows no message.
			if (result != null && !result.equals("")) {
				String resultCode = "";
				resultCode = ResponseParser.parseCode(result);
				// Only code "0" fills the screen; any other code shows the server's message in a
				// toast.
				if (resultCode.equals("0")) {
					HashMap<String, Object> lowBuyMap = new HashMap<String, Object>();
					try {
						// On a JSON error the empty map created above is kept, so the isEmpty
						// check below skips filling the views.
						lowBuyMap = ResponseParser.parsePromotion(result,
								LowBuyActivity.this);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (lowBuyMap != null && !lowBuyMap.isEmpty()) {
						nameText.setText(lowBuyMap.get("Name") + "");
						// ProPrice is parsed as a float and printed after the yen sign, so "12.50"
						// shows as "￥12.5" and "3" as "￥3.0".
						priceText.setText("￥"
								+ Float.parseFloat((String) lowBuyMap
										.get("ProPrice")));

						goldText.setText(AppUtil.formatGold((String) lowBuyMap.get("Gold")) + "");

						storeText.setText("库存"
								+ (String) lowBuyMap.get("Quantity") + "");

						String showImages = (String) lowBuyMap
								.get("FrontCovers");
						// Drops the first and last character and splits on commas: "[a.jpg,b.jpg]"
						// gives {"a.jpg", "b.jpg"}. An empty value or "[]" gives no covers (null).
						frontCovers = null;
						if (showImages.length() > 2) {
							String showNoLeft = showImages.substring(1,
									showImages.length() - 1);
							frontCovers = showNoLeft.split(",");
						}
						bindAds();

						String detailImages = (String) lowBuyMap
								.get("DetailImages");

						// 倒计时
						countDownView.setVisibility(View.VISIBLE);
						// Countdown is a whole number of seconds. For 3725: hours 1, minutes (3725
						// - 3600) / 60 = 2, seconds 3725 - 3600 - 120 = 5.
						countdownSeconds = Long.parseLong((String) lowBuyMap
								.get("Countdown"));
						countdownHours = (int) (countdownSeconds / 3600);
						// Any value of 100 hours or more, such as 360000 seconds, is shown as
						// 99:59:59.
						if (countdownHours > 99) {
							countdownHours = 99;
							countdownMinutes = 59;
							countdownRemainSeconds = 59;
						} else {
							countdownHours = (int) (countdownSeconds / 3600);
							countdownMinutes = (int) ((countdownSeconds - countdownHours * 3600) / 60);
							countdownRemainSeconds = (int) (countdownSeconds
									- countdownHours * 3600 - countdownMinutes * 60);
						}

						// A zero countdown hides the view, but the time is still set and the
						// countdown still started below.
						if (countdownHours == 0 && countdownMinutes == 0
								&& countdownRemainSeconds == 0) {
							countDownView.setVisibility(View.INVISIBLE);
						}

						countDownView.setTime(countdownHours, countdownMinutes,
								countdownRemainSeconds);
						countDownView.startCountdown(handler);

						// 设置当前广告详细图片
						// 将详细图片地址处理
						if (detailImages != null && !detailImages.equals("")) {
							// DetailImages is a bracketed list of quoted names such as
							// ["a.jpg","b.jpg"]. The brackets are dropped and the rest is split on
							// commas. Each piece then loses its first and last character, giving
							// a.jpg with adUrl imageBaseUrl + a.jpg.
							String showDetailImages = detailImages.substring(1,
									detailImages.length() - 1);
							detailImages = showDetailImages;
							String[] detailImageMap = detailImages.split(",");
							// The outer field is named explicitly because the local string
							// detailImages shadows it; the stored pieces still carry their quotes.
							LowBuyActivity.this.detailImages = detailImageMap;
							// each picture without its quotes, as the banner shows them; a tap opens it
							ArrayList<AdItem> detailItems = new ArrayList<AdItem>();
							for (String image : LowBuyActivity.this.detailImages) {
								AdItem item = new AdItem();
								item.adImage = image.substring(1, image.length() - 1);
								item.adUrl = UrlConfig.imageBaseUrl + item.adImage;
								detailItems.add(item);
							}
							detailImageAdapter = new DetailImageAdapter(LowBuyActivity.this, detailItems);
							detailImagesList.setAdapter(detailImageAdapter);
						}
					}
				} else {
					Toast.makeText(LowBuyActivity.this,
							ResponseParser.parseMsg(result) + "",
							Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	// 通过任务执行
	class LoadShareInfoTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			Log.i("LowBuy", promotionsId + "/////" + commodityId);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... strings) {
			return loadShareInfo(strings);
		}

		@Override
		protected void onPostExecute(String result) {
			applyShareInfo(result);
		}

		protected String loadShareInfo(String... arg) {
			String result = "";
			result = ApiClient
					.getShareDetail(LowBuyActivity.this, commodityId);
			return result;
		}

		protected void applyShareInfo(String result) {
			super.onPostExecute(result);
			Log.i("ShareInfo", "ShareInfo=" + result);
			// A null or empty response keeps whatever share values were set before.
			if (result == null || result.equals("")) {
				return;
			}
			HashMap<String, Object> shareInfoMap = new HashMap<String, Object>();
			// Each of the four keys is read from the response's data with parseDataField and
			// copied into the matching share field; FrontCovers becomes the share image URL.
			for (String key : new String[] { "Title", "ShareUrl", "Introduction", "FrontCovers" }) {
				shareInfoMap.put(key, ResponseParser.parseDataField(result, key));
			}
			shareTitle = (String) shareInfoMap.get("Title");
			shareUrl = (String) shareInfoMap.get("ShareUrl");
			shareIntroduction = (String) shareInfoMap.get("Introduction");
			shareImageUrl = (String) shareInfoMap.get("FrontCovers");
		}
	}

}
