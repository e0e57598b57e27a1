/*
 * Shows one commodity passed in the launching Intent, with auto-scrolling ad images, its name,
 * price and intro, and lets the user confirm an exchange of it. onCreate calls loadGoods before
 * the view setup because setupAds and showGoodsInfo read the goods and adUrls fields that it
 * fills. A tap on the exchange button opens a confirmation dialog whose callback is an
 * ExchangeDialogListener, unless AppUtil reports a rapid click. ExchangeTask sends goodsId to
 * ServerApi on a background thread. It turns the reply's code into a success dialog, a login-error
 * dialog for "2" or "3", or a failure dialog.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import adapter.ImagePagerAdapter;
import bg.CommodityItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ServerApi;
import com.obverix.bangbangapp.view.ads.CircleFlowIndicator;
import com.obverix.bangbangapp.view.ads.ViewFlow;

import java.util.ArrayList;
import java.util.Map;

/**
 * 完成兑换业务
 *
 */
public class ExchangeActivity extends BaseActivity implements
        OnClickListener {
    private static final String TAG = "ExchangeActivity";

    /* Views */
    private TextView exchangeButton;

    private LinearLayout backLayout;

    private TextView titleTip;
    private TextView goodsNameView;
    private TextView goodsMoneyView;
    private TextView goodsIntroView;
    private ViewFlow adsFlow;
    private CircleFlowIndicator adsIndicator;
    private ScrollView detailScroll;

    private ArrayList items;
    /**
     * One DialogHelper is shared by the confirmation, loading and result dialogs, and each dialog
     * sets its own callback on it right after showing.
     */
    private DialogHelper dialogHelper;

    /**
     * Read once from the Intent in loadGoods; its id, name, price, intro and ad URLs feed the rest
     * of the screen.
     */
    private CommodityItem goods;

    /* Data */
    private int index = 0;
    private int goodsId;

    /**
     * Stays null until loadGoods runs; setupAds reads its length, so setupAds must run after
     * loadGoods.
     */
    private String[] adUrls = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up views by id.
        setContentView(R.layout.activity_exchange);

        //显示按钮的对话框
        dialogHelper = new DialogHelper();

        //获取商品信息
        loadGoods();

        //初始化按钮以及广告位
        initViews();

        // 绑定监听事件
        bindListeners();

        //设置广告页面
        setupAds();

        showGoodsInfo();
    }


    /**
     * 初始化按钮以及广告位
     */
    private void initViews() {
        exchangeButton = (TextView) findViewById(R.id.tv_exchange);

        backLayout = (LinearLayout) findViewById(R.id.ly_title_back);

        titleTip = (TextView) findViewById(R.id.tv_title_tip);
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        goodsMoneyView = (TextView) findViewById(R.id.tv_goods_money);
        goodsIntroView = (TextView) findViewById(R.id.tv_goods_intro);
        detailScroll = (ScrollView) findViewById(R.id.sc_ex_detial);
        adsFlow = (ViewFlow) findViewById(R.id.vf_ex_ads);
        adsIndicator = (CircleFlowIndicator) findViewById(R.id.cfi_ex_ads_point);

    }

    /**
     * 绑定点击事件到按钮控件当中
     */
    private void bindListeners() {
        exchangeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    /**
     * 设置广告位
     */
    private void setupAds() {
        adsFlow.setViewGroup(detailScroll);
        adsFlow.setAdapter(new ImagePagerAdapter(this, adUrls));
        // Both the side buffer and the starting position are derived from the ad count.
        adsFlow.setmSideBuffer(adUrls.length);
        adsFlow.setFlowIndicator(adsIndicator);
        adsFlow.setTimeSpan(4500);
        // Starts at a large position that is an exact multiple of the ad count, e.g. 3 ads gives
        // 300 and 5 ads gives 500.
        adsFlow.setSelection(adUrls.length * 100);
        adsFlow.startAutoFlow();
    }

    /**
     * 初始化加载器，并从Intent中获取商品信息
     */
    private void loadGoods() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .build();
        // Sets up the image loader before any request from this screen.
        ImageLoader.getInstance().init(config);

        Intent intent = getIntent();

        // The caller must put a CommodityItem under the "goodsList" extra; the next line
        // dereferences it, so a missing extra ends onCreate with an exception.
        goods = (CommodityItem) this.getIntent().getSerializableExtra("goodsList");

        adUrls = goods.getAdUrls();

        // Kept separately because ExchangeTask sends it as a string.
        goodsId = goods.id;

    }

    /**
     * 展示商品界面
     */
    private void showGoodsInfo() {
        titleTip.setText("兑换");

        Log.i(TAG, " ------------" + goods.commodityName);

        // Appending "" turns the field into text before setText; the price line appends the 元宝
        // unit instead.
        goodsNameView.setText(goods.commodityName + "");
        goodsMoneyView.setText(goods.exchangePrice + "元宝");
        goodsIntroView.setText(goods.serveIntro + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_title_back:
                finish();
                break;

            case R.id.tv_exchange:
                // A tap flagged as rapid is ignored without opening a dialog.
                if (AppUtil.isRapidClick()) {
                    break;
                }
                confirmExchange();
                break;
        }
    }

    private void showDialog(String title, String message) {
        dialogHelper.showAlert(this, title, message);
        // The callback is set after showAlert, on the same shared helper that confirmExchange
        // uses.
        dialogHelper.setCallback(new ExchangeEmptyCallback(this));
    }

    /**
     * 彈出提示：是否確認兌換
     */
    private void confirmExchange() {
        dialogHelper.showDialog(this, "提示", "确定兑换该商品？", "兑换", true);
        dialogHelper.setCallback(new ExchangeDialogListener(this));
    }


    /**
     * 展示因为登录超时或者异地登录而展示出的界面
     */
    private void showLoginError(int code){
        // A local helper shadows the field here; code 2 gives the timeout text, 3 the remote-login
        // text, and any other code an empty message.
        DialogHelper dialogHelper = new DialogHelper();
        String errorMsg = "";
        if(code == 2){
            errorMsg = "登录超时";
        }else if(code ==3){
            errorMsg = "异地登录";
        }
        dialogHelper.showAlert(this,"提示",errorMsg);
        dialogHelper.setCallback(new ExchangeLoginCallback(this));
    }
    /**
     * 完成兑换请求的异步任务
     */
    class ExchangeTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a network the task only shows a toast, and doInBackground still runs either
            // way; the loading dialog appears only when a network is reported.
            if (!AppUtil.isNetworkAvailable(ExchangeActivity.this)) {
                Toast.makeText(ExchangeActivity.this, "网络连接失败，请检查本机网络", 500).show();
            } else
                dialogHelper.showLoading(ExchangeActivity.this, "请稍候...", 0);
        }

        @Override
        protected String doInBackground(String... params) {
            return requestExchange(params);
        }

        protected String requestExchange(String... params) {
            // goodsId is concatenated with "" so the request gets its decimal text, e.g. 42
            // becomes "42".
            return ServerApi.executeExchange(ExchangeActivity.this,
                    goodsId + "");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            handleResult(result);
        }

        protected void handleResult(String result) {

            // Dismissed first so the loading dialog closes on every outcome, including the early
            // returns below.
            dialogHelper.dismiss();

            // A null or empty reply closes the dialog and shows nothing else.
            if (result == null || result.equals("")) {
                return;
            }

            // A null map is reported as a server connection failure; otherwise the "code" and
            // "msg" entries choose the dialog.
            Map<String, String> jsonMap = JsonHelper.parseMsgAndCode(result);
            if (jsonMap == null) {
                Toast.makeText(ExchangeActivity.this, "服务器连接失败！", 500).show();
                return;
            }

            String codeStr = jsonMap.get("code");

            String msg = jsonMap.get("msg");

            if (codeStr.equals("0")) {
                showDialog("兑换成功", msg);
            } else if(codeStr.equals("3") || codeStr.equals("2")){
                // Only "2" or "3" reach this line, so parsing cannot fail and showLoginError gets
                // 2 or 3.
                int code = Integer.parseInt(codeStr);
                showLoginError(code);
            }
            else {
                showDialog("兑换失败", msg);
            }
        }
    }
}
