/*
 * Shows a share screen for one home-page item passed in the launching intent and posts it to
 * WeChat friends, WeChat Moments or Sina Weibo through the Umeng social service. onCreate
 * registers the WeChat handlers and the Sina single sign-on handler on the shared service, binds
 * the views, reads the item and then loads its image. A tap stores that platform's content on the
 * service and calls share, which posts only when a network is present. Sign-on results return
 * through onActivityResult to the handler the service holds for that request code. ShareTask sends
 * the item id and an integer to the server and turns the JSON reply into a toast or a login alert.
 */
package com.obverix.bangbangapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ServerApi;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obverix.bangbangapp.utils.Models.HomePageItem;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;

public class ShareActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "ShareActivity";

	/**
	 * Item being shared, read from the "homePage" intent extra in initData; every share builder
	 * and ShareTask read it, so it is null until initData runs.
	 */
	private HomePageItem homePage;

	private LinearLayout backLayout;
	private TextView titleView;
	private ImageView weixinIcon;
	private ImageView pyqIcon;
	private ImageView weiboIcon;
	private TextView shareTitleView;
	private TextView shareInfoView;
	private ImageView shareIconView;

	private IWXAPI wxApi;
	/**
	 * Created in initData; only the Weibo tap shows it, and both onPause and an offline share
	 * dismiss it.
	 */
	DialogHelper loadingDialog;

	private int shareState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		// Both configuration calls use shareService, which its field initializer has already built
		// by the time onCreate runs.
		configWeiXin();
		configSso();

		bindViews();
		// initData must run before loadShareIcon, because it initialises the global ImageLoader
		// and sets homePage, whose imageUrl loadShareIcon displays.
		initData();
		loadShareIcon();
		bindClickListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the Weibo wait dialog whenever another screen takes the foreground.
		loadingDialog.dismiss();
	}

	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleView = (TextView) findViewById(R.id.tv_title_tip);

		weixinIcon = (ImageView) findViewById(R.id.iv_weixin);
		pyqIcon = (ImageView) findViewById(R.id.iv_pyq);
		weiboIcon = (ImageView) findViewById(R.id.iv_weibo);

		shareTitleView = (TextView) findViewById(R.id.tv_shareTitle);
		shareInfoView = (TextView) findViewById(R.id.tv_shareInfo);
		shareIconView = (ImageView) findViewById(R.id.iv_shareIcon);
	}

	private void loadShareIcon() {
		titleView.setText("分享");

		// The same loading drawable is used while loading, for an empty URL and on failure; loaded
		// images are kept in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory()
				.cacheOnDisc()
				.showImageOnLoading(R.drawable.img_loding)
				.showImageForEmptyUri(R.drawable.img_loding)
				.showImageOnFail(R.drawable.img_loding)
				.build();
		ImageLoader.getInstance().displayImage(homePage.imageUrl, shareIconView, options);
	}

	private void initData() {
		// Sets up the process-wide ImageLoader singleton: images kept at up to 480x800, five
		// worker threads, one size per image in memory, and the newest request served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(5).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheSize(20 * 1024 * 1024) // 20 Mb
				.discCacheExtraOptions(480, 800, null).tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs().build();
		ImageLoader.getInstance().init(config);

		// The launching intent must carry a HomePageItem under "homePage"; without it the next
		// line dereferences null.
		homePage = (HomePageItem) getIntent().getSerializableExtra("homePage");
		shareTitleView.setText(homePage.title);
		shareInfoView.setText(homePage.content);

		loadingDialog = new DialogHelper();
	}

	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		weixinIcon.setOnClickListener(this);
		pyqIcon.setOnClickListener(this);
		weiboIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// When isRapidClick reports a repeat tap, the click is dropped, so one tap never starts two
		// shares.
		if (AppUtil.isRapidClick()) {
			return;
		}

		switch (v.getId()) {
		case R.id.ly_title_back:
			finish();
			break;
		// Each platform case first stores that platform's content on shareService, then calls
		// share with the matching SHARE_MEDIA type.
		case R.id.iv_weixin:
			// 通过友盟进行分享
			shareToWeiXin();

			// 分享
			share(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.iv_pyq:

			shareToCircle();

			// 分享
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.iv_weibo:
			// Only the Weibo path shows a wait dialog before sharing.
			loadingDialog.showLoading(this, "请稍候...",
					0);

			// 分享
			shareToWeibo();

			// 分享
			share(SHARE_MEDIA.SINA);
			break;
		}
	}

	/**
	 * Builds a bitmap from the icon view's drawing cache, enabling the cache only for this read
	 * and disabling it afterwards.
	 */
	public Bitmap captureIcon() {
		shareIconView.setDrawingCacheEnabled(true);
		// 获取截屏
		Bitmap bmp = Bitmap.createBitmap(shareIconView.getDrawingCache());
		shareIconView.setDrawingCacheEnabled(false);

		return bmp;
	}

	// 设置SSO处理器
	private void configSso() {
		// Registers Sina single sign-on so that onActivityResult can later find its handler by
		// request code.
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
	}

	/**
	 * Registers two WeChat handlers, one for friend chats and one for Moments, both with auto
	 * refresh off, and turns off the service's own toasts.
	 */
	private void configWeiXin() {
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(this, appId,
				appSecret);
		wxHandler.register();
		wxHandler.setAutoRefresh(false);

		// Both handlers use the same credentials; the second differs only by the setTimelineShare(true) call.
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId,
				appSecret);
		wxCircleHandler.setTimelineShare(true);
		wxCircleHandler.register();
		wxCircleHandler.setAutoRefresh(false);

		shareService.getConfig().closeToast();
	}

	// 社会化分享服务
	private UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	/**
	 * Listener passed to every postShare and directShare call; it is given this activity.
	 */
	SocializeListeners.SnsPostListener postListener = new SharePostListener(this);

	// 微信
	private void shareToWeiXin() {
		// 设置图片
		UMImage image = new UMImage(this, homePage.imageUrl);// 网络图片
		Log.i("-------------", homePage.imageUrl);

		// 设置微信标题、内容、目标Url、图片
		WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
		// The image is referenced by its URL rather than taken from the displayed icon; title,
		// text and link all come from homePage.
		weiXinShareContent.setShareContent(homePage.content);
		weiXinShareContent.setTitle(homePage.title);
		weiXinShareContent.setTargetUrl(homePage.targetUrl);
		weiXinShareContent.setShareImage(image);
		// 设置分享内容
		shareService.setShareMedia(weiXinShareContent);
	}

	/**
	 * Same fields as the friend-chat content, but wrapped in CircleShareContent for the Moments
	 * post.
	 */
	private void shareToCircle() {
		// 设置图片
		UMImage image = new UMImage(this, homePage.imageUrl);// 网络图片

		// 设置朋友圈标题、内容、目标Url、图片
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(homePage.content);
		circleMedia.setTitle(homePage.title);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(homePage.targetUrl);
		// 设置分享内容
		shareService.setShareMedia(circleMedia);
	}

	/**
	 * Same fields again, wrapped in SinaShareContent for the Weibo post.
	 */
	private void shareToWeibo() {
		// 设置图片
		UMImage image = new UMImage(this, homePage.imageUrl);// 网络图片

		// 设置微博标题、内容、目标Url、图片
		SinaShareContent sinaMedia = new SinaShareContent();
		sinaMedia.setShareContent(homePage.content);
		sinaMedia.setTitle(homePage.title);
		sinaMedia.setShareImage(image);
		sinaMedia.setTargetUrl(homePage.targetUrl);
		// 设置分享内容
		shareService.setShareMedia(sinaMedia);
	}

	private void share(SHARE_MEDIA type) {
		// Without a network only the toast is shown (and Weibo's "please wait" closed); the content
		// already set stays on the service.
		if (!AppUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "网络连接失败，请检查本机网络", 500).show();
			loadingDialog.dismiss();
			return;
		} else {
			// The outcome of the post is delivered to postListener, not returned here.
			shareService.postShare(this, type, postListener);
		}
	}

	/**
	 * Posts through directShare with the same listener, skipping the network check that share
	 * makes.
	 */
	private void authorize(SHARE_MEDIA type) {
		shareService.directShare(this, type, postListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null handler means none of the service's SSO handlers is registered for this request
		// code, so the result is ignored.
		UMSsoHandler ssoHandler = shareService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Maps code 2 to a login-timeout alert and code 3 to a logged-in-elsewhere alert; any other
	 * code shows the alert with an empty message. LoginErrorListener is attached after the alert
	 * is shown.
	 */
	private void showLoginError(int errorCode) {
		String message = "";
		DialogHelper alertDialog = new DialogHelper();
		if (errorCode == 2) {
			message = "登录超时";
		} else if (errorCode == 3) {
			message = "异地登录";
		}
		alertDialog
				.showAlert(ShareActivity.this, "提示", message);
		alertDialog
				.setCallback(new LoginErrorListener(ShareActivity.this));
	}
	
	/**
	 * Runs requestShare off the main thread and handleResult on it; execute must receive at least
	 * one Integer because params[0] is read.
	 */
	class ShareTask extends AsyncTask<Integer, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Integer... params) {
			return requestShare(params);
		}

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		protected String requestShare(Integer... params) {
			// Both the item id and the first parameter are sent as strings.
			return ServerApi.completeShareActivity(ShareActivity.this, homePage.id + "", params[0] + "");
		}

		/**
		 * A null or empty reply shows a failure toast, and a reply JsonHelper cannot parse shows a
		 * server-connection toast.
		 */
		protected void handleResult(String result) {
			super.onPostExecute(result);
			if (result == null || result.equals("")) {
				Toast.makeText(ShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
			} else {
				Map map = JsonHelper
						.parseDataAndCode(result);
				if (map == null) {
					Toast.makeText(ShareActivity.this, "服务器连接失败", 500)
							.show();
					return;
				} else {
					// code must be a numeric string; codes 2 and 3 show the login alert and then
					// also the failure toast, since only code 0 counts as success.
					int code = Integer.parseInt((String) map.get("code"));
					String integral = (String) map.get("Data");
					if (code == 3 || code == 2) {
						showLoginError(code);
					}
					// On success a Data value of "0" gives a plain success toast, while any other
					// value such as "5" is appended as a reward, ending in +5.
					if(code == 0) {
						if(integral.equals("0")) {
							Toast.makeText(ShareActivity.this, "分享成功 ", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ShareActivity.this, "分享成功  元宝+" + integral, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(ShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
	}

}
