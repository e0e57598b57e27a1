/*
 * Shows an existing order passed in the "orderNotes" extra and lets the user pay for it through
 * one of two radio choices. The pay button starts BuyAlipayTask or BuyWechatPayTask. Each one
 * calls ApiClient.submitPayment with the total, a type code ("2" or "3") and the order number. A
 * "0" reply is paid through PayHttpRequest with payHandler or as a PayReq sent to WeChat, while
 * "2" and "3" show a login alert. A successful WeChat result arrives through EventBus in
 * onEventMainThread and triggers onPaySuccess, which reports the payment to the server.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.ImageLoader;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;
import com.obverix.bangbangapp.utils.Models.OrderNotes;
import pay.PayHttpRequest;

public class BuyActivity extends BaseActivity implements View.OnClickListener {
	IWXAPI wxApi;

	private final static String TAG = "BuyActivity";
	private LinearLayout titleBack;
	private TextView titleText;

	private TextView goodsNameText;
	private TextView goodsInfoText;
	private TextView consigneeText;
	private TextView phoneText;
	private TextView addressText;
	private TextView priceText;
	private TextView transPriceText;
	private TextView totalPriceText;
	private TextView orderNoText;
	private TextView goodsNoText;
	private Button payButton;
	private ImageView goodsImage;
	private RadioButton alipayButton;
	private RadioButton wechatButton;
	private RadioGroup payTypeGroup;

	private String intentAction;
	private String orderNo;
	private String orderId;
	private String goodsNo;
	private String goodsName;
	private String goodsInfo;
	private String goodsPrice;
	private String transPrice;
	private String totalPrice;
	private String consigneeName;
	private String phone;
	private String address;
	private String goodsImageUrl;
	private String goodsSpec;
	private PayHttpRequest payRequest;
	private Handler payHandler;
	private DialogHelper loadingDialog;

	String payStatus;

	public BuyActivity() {
		// Built in the constructor because readIntentData, run from onCreate, passes payHandler to
		// PayHttpRequest.
		payHandler = new PayResultHandler2(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		// readIntentData runs first because it creates loadingDialog and payRequest and registers
		// with EventBus; bindListeners and fillViews then use the views bound in between.
		readIntentData();
		bindViews();
		bindListeners();
		fillViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any loading dialog still on screen is closed whenever the activity leaves the
		// foreground, including while another app is in front.
		loadingDialog.dismiss();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		// Pairs with the register call made in readIntentData.
		EventBus.getDefault().unregister(this);
	}

	private void bindViews() {
		payButton = (Button) findViewById(R.id.btPay);
		titleBack = (LinearLayout) findViewById(R.id.ly_title_back);
		titleText = (TextView) findViewById(R.id.tv_title_tip);

		orderNoText = (TextView) findViewById(R.id.tv_orderNo);
		goodsImage = (ImageView) findViewById(R.id.iv_pic);
		goodsNoText = (TextView) findViewById(R.id.tv_no);
		goodsNameText = (TextView) findViewById(R.id.tv_name);
		goodsInfoText = (TextView) findViewById(R.id.tv_info);
		priceText = (TextView) findViewById(R.id.tv_price);
		transPriceText = (TextView) findViewById(R.id.tv_transPrice);
		totalPriceText = (TextView) findViewById(R.id.tv_totalPrice);
		consigneeText = (TextView) findViewById(R.id.tv_consignee);
		phoneText = (TextView) findViewById(R.id.tv_phone_num);
		addressText = (TextView) findViewById(R.id.tv_address);
		payTypeGroup = (RadioGroup) findViewById(R.id.rgp_pay);
		alipayButton = (RadioButton) findViewById(R.id.rgb_zfb);
		wechatButton = (RadioButton) findViewById(R.id.rgb_wxzf);
	}

	private void readIntentData() {
		Intent intent = getIntent();
		// The extra must be present, because its fields are read below without a null check.
		OrderNotes orderNotes = (OrderNotes) intent.getSerializableExtra("orderNotes");
		
		// Appending "" turns each field into a string, so a null field becomes the text "null"
		// rather than null.
		orderNo = orderNotes.orderId + "";
		goodsNo = orderNotes.commodityId + "";
		goodsName = orderNotes.commodityName + "";
		goodsInfo = orderNotes.commodityIntroduction + "";
		goodsImageUrl = orderNotes.commodityImg + "";
		goodsPrice = orderNotes.amount + "";
		transPrice = orderNotes.freight + "";

		// totalAmount is used without the "" append, so it must be numeric text that BigDecimal
		// can parse; null or other text throws here.
		totalPrice = orderNotes.totalAmount;
		
		BigDecimal bigDecimal = new BigDecimal(totalPrice);
		// The pattern 0.### keeps at most three decimals and drops trailing zeros: "12.500"
		// becomes "12.5", "3.00" becomes "3", and "12.3456" rounds to "12.346". This formatted
		// value is what both pay tasks send.
		totalPrice = new DecimalFormat("0.###").format(bigDecimal);
		consigneeName = orderNotes.receiverName + "";
		address = orderNotes.receiverAddress + "";
		phone = orderNotes.receiverMobile + "";
		intentAction = intent.getAction();
		wxApi = WXAPIFactory.createWXAPI(this, null);
		wxApi.registerApp("YOUR_WX_APP_ID");
		payRequest = new PayHttpRequest(payHandler, this);
		loadingDialog = new DialogHelper();
		// Registered for the whole lifetime of the activity, so WeChat results reach
		// onEventMainThread whichever screen started the payment.
		EventBus.getDefault().register(this);
	}

	private void fillViews() {
		titleText.setText("购买");
		orderNoText.setText(orderNo + "");// orderNo
		goodsNameText.setText(goodsName + "");// goodsName
		goodsInfoText.setText("      " + goodsInfo);// goodsInfo
		priceText.setText(goodsPrice + "");// price
		transPriceText.setText(transPrice + "");// transprice
		totalPriceText.setText(totalPrice + "");// totalPrice
		addressText.setText("收货地址：" + address);// address
		phoneText.setText("手机：" + phone);// phone
		consigneeText.setText("收货人：" + consigneeName);// consignee
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.displayImage(goodsImageUrl, goodsImage, false, false);
		// With no order number the pay button stays disabled.
		if (orderNo == null || orderNo.equals("")) {
			payButton.setEnabled(false);
		}
	}

	private void bindListeners() {
		payButton.setOnClickListener(this);
		titleBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btPay:
			// isRapidClick filters out repeated taps. The network check runs before the radio
			// choice, and if neither button is checked a toast asks the user to pick one.
			if (!AppUtil.isRapidClick()) {
				if (!AppUtil.isNetworkAvailable(this)) {
					Toast.makeText(BuyActivity.this, "网络连接失败，请检查本机网络",
							500).show();
				} else if (this.alipayButton.isChecked()) {
					new BuyAlipayTask().execute(new String[0]);
				} else if (this.wechatButton.isChecked()) {
					// WeChat must be installed before BuyWechatPayTask starts, since its reply is
					// sent to the WeChat app through sendReq.
					if (!wxApi.isWXAppInstalled()) {
						Toast.makeText(BuyActivity.this, "您没有安装微信", 500)
								.show();
					} else {
						new BuyWechatPayTask().execute(new String[0]);
					}

				}else {
					Toast.makeText(BuyActivity.this, "请选择支付方式", 500)
					.show();
				}
			}
			break;
		case R.id.ly_title_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void onEventMainThread(BaseResp resp) {

		// Only code 0 changes state, by setting payStatus and calling onPaySuccess; -1 and -2 only
		// show a toast, and other codes do nothing.
		switch (resp.errCode) {

		case 0:
			Toast.makeText(BuyActivity.this, "支付成功", 500).show();
			payStatus = "3";
			onPaySuccess();
			break;

		case -1:
			Toast.makeText(BuyActivity.this, "支付失败", 500).show();
			break;

		case -2:
			Toast.makeText(BuyActivity.this, "取消支付", 500).show();
			break;
		}

	}

	/**
	 * Starts the server callback in the background and shows the success alert right away, without
	 * waiting for the callback's result. loadingDialog.dialog is read straight after showAlert, so
	 * showAlert must have set it by then.
	 */
	final void onPaySuccess() {
		new BuyPayCallbackTask().execute();
		loadingDialog.showAlert(this, "提示", "支付成功");
		loadingDialog.setCallback(new BuyEmptyCallback(this));
		loadingDialog.dialog.setOnDismissListener(new BuyDismissListener(this));
	}

	/**
	 * finish removes this screen, so pressing back from OrderNotesActivity does not return to the
	 * paid order.
	 */
	final void goToOrderNotes() {
		startActivity(new Intent(this, OrderNotesActivity.class));
		finish();
	}

	// 抢购支付回调：告诉服务器订单已支付（payStatus 为支付方式）
	class BuyPayCallbackTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			// orderNo and payStatus are read when the worker runs; onEventMainThread sets
			// payStatus before execute, so the value seen here is "3".
			return ApiClient.payCallback(BuyActivity.this, orderNo, payStatus);
		}
	}

	/**
	 * Disables the pay button while the request runs and re-enables it in handlePayResponse
	 * whatever the reply.
	 */
	class BuyWechatPayTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPreExecute() {
			payButton.setEnabled(false);
			payButton.setText("支付中...");
			super.onPreExecute();
			loadingDialog.showLoading(BuyActivity.this, "请稍等...", 0);
		}

		@Override
		protected Object doInBackground(Object... params) {
			return requestPayInfo((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handlePayResponse((String) result);
		}

		protected String requestPayInfo(String... params) {
			// Sends the formatted total with type code "3" and the order number.
			String responseText = ApiClient.submitPayment(BuyActivity.this,
					totalPrice + "", "3", orderNo);
			Log.i(TAG, "pay" + responseText);
			return responseText;
		}

		protected void handlePayResponse(String responseText) {
			super.onPostExecute(responseText);
			payButton.setEnabled(true);

			payButton.setText("去付款");
			if (responseText != null && !responseText.equals("")) {
				String code = ResponseParser.parseCode(responseText);
				// On code "0" the loading dialog is left open; onPause closes it once another app
				// comes to the front.
				if (code.equals("2") || code.equals("3")) {
					showLoginFailure(code);
				} else if (code.equals("0")) {
					PayReq req = JsonHelper.parsePayRequest(responseText);
					wxApi.sendReq(req);
				} else {
					Toast.makeText(BuyActivity.this, "请求失败", 500)
							.show();
					loadingDialog.dismiss();
				}
			} else {
				Toast.makeText(BuyActivity.this, "请求失败", 500).show();
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Same flow as BuyWechatPayTask but with type code "2". On code 0, the data field of the reply
	 * goes to PayHttpRequest, which reports back through payHandler.
	 */
	class BuyAlipayTask extends AsyncTask<Object, Void, Object> {

		@Override
		protected void onPreExecute() {
			payButton.setEnabled(false);
			payButton.setText("支付中...");
			super.onPreExecute();
			loadingDialog.showLoading(BuyActivity.this, "请稍等...", 0);

		}

		@Override
		protected Object doInBackground(Object... params) {
			return requestPayInfo((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handlePayResponse((String) result);
		}

		protected String requestPayInfo(String... params) {
			return ApiClient.submitPayment(BuyActivity.this, totalPrice, "2",
					orderNo);
		}

		protected void handlePayResponse(String responseText) {
			super.onPostExecute(responseText);
			payButton.setEnabled(true);

			payButton.setText("去付款");
			Log.i("Pay", responseText + "");
			if (responseText != null && !responseText.equals("")) {
				String code = ResponseParser.parseCode(responseText);
				if (code.equals("3") || code.equals("2")) {
					showLoginFailure(code);
				} else if (code.equals("0")) {
					String data = ResponseParser.parseData(responseText);
					Log.i("zmc", data + "");
					// The dialog is closed before pay starts, so nothing covers that step.
					loadingDialog.dismiss();
					payRequest.pay(data);
				} else {
					Toast.makeText(BuyActivity.this, "请求失败", 500)
							.show();
					loadingDialog.dismiss();
				}
			} else {
				Toast.makeText(BuyActivity.this, "请求失败", 500).show();
				loadingDialog.dismiss();
			}
		}
	}

	/**
	 * Maps "2" and "3" to their alert messages; any other code shows an empty message. The
	 * redirect callback is attached after the alert is shown.
	 */
	private void showLoginFailure(String errMsgCode) {
		DialogHelper helper = new DialogHelper();
		String errMsg = "";
		if (errMsgCode.equals("2"))
			errMsg = "登录超时";
		else if (errMsgCode.equals("3"))
			errMsg = "异地登录";
		helper.showAlert(this, "提示", errMsg);
		helper.setCallback(new BuyLoginRedirectCallback(this));
	}

	
}
