/*
 * Shows the wallet screen: the user's balance and a set of entries that each open another
 * activity. onCreateView binds the views, registers this fragment as their click listener and
 * starts a BalanceTask; onResume starts another one each time the fragment resumes. BalanceTask
 * fetches the balance off the main thread. It then shows the balance with two decimals, reports
 * that it could not be read, or, for session codes 2 and 3, shows a dialog whose confirm opens the
 * login screen in a fresh task.
 */
package com.obverix.bangbangapp;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.text.DecimalFormat;

public class WalletFragment extends Fragment implements View.OnClickListener {
    private TextView balanceText;
    private ImageButton settingsButton;
    private LinearLayout orderNotesLayout, historyLayout, exchangeLayout, addressLayout, cardsLayout, scanLayout;
    private static final String TAG="Fragment_main3";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_main3, container, false);
        // Order matters: the listeners and the balance request use the views found by bindViews.
        this.bindViews(rootView);
        this.setClickListeners();
        // loadBalance shows the placeholder text and starts a request. onResume then starts a
        // second one, so the first display sends two requests, and each sets the text when it
        // returns.
        this.loadBalance();

        return rootView;
    }

    /* * 重载，获取余额
     */
    public void onResume(){
        super.onResume();
        Log.i(TAG,"开始获取余额...");
        // Refreshes the balance on every resume, for example after coming back from the recharge
        // screen, without first resetting the text to the placeholder.
        new BalanceTask().execute();
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
    }

    @Override
    public void setHasOptionsMenu(boolean value) {
        super.setHasOptionsMenu(value);
    }


    /*
    * 关联控件
    */
    private void bindViews(View mainView) {
        settingsButton = (ImageButton) mainView.findViewById(R.id.ibtn_title_wo);//设置按钮
        balanceText = (TextView) mainView.findViewById(R.id.tv_account_balance);//余额
        orderNotesLayout = (LinearLayout) mainView.findViewById(R.id.ly_order_notes);//订单存根
        historyLayout = (LinearLayout) mainView.findViewById(R.id.ly_income_expenses_history);//收支查询
        exchangeLayout = (LinearLayout) mainView.findViewById(R.id.ly_goods_exchange);//商品兑换
        addressLayout = (LinearLayout) mainView.findViewById(R.id.ly_my_cdkey);//管理收货地址
        cardsLayout = (LinearLayout) mainView.findViewById(R.id.ly_cards);//充值卡充值
        scanLayout = (LinearLayout) mainView.findViewById(R.id.ly_scan);//扫一扫

    }

    /**
     * Every entry shares this fragment's onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        settingsButton.setOnClickListener(this);
        orderNotesLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        cardsLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
    }

    /**
     * 显示余额
     */
    private void loadBalance(){
        //余额获取
        settingsButton.bringToFront();
        settingsButton.setAlpha(1.0f);//显示
        balanceText.setText("获取中...");
        BalanceTask balanceTask=new BalanceTask();
        balanceTask.execute();

    }


    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {

        // Each case opens one activity with no extras; an id not listed does nothing.
        switch(v.getId()) {

            case R.id.ibtn_title_wo://设置
                openSettings();
                break;
            case R.id.ly_order_notes://订单存根
                openOrderNotes();
                break;
            case R.id.ly_income_expenses_history://收支查询
                openPaymentHistory();
                break;
            case R.id.ly_goods_exchange://商品兑换
                openGoodsExchange();
                break;
            case R.id.ly_my_cdkey://管理地址
                openAddress();
                break;
            case R.id.ly_cards://充值卡充值
                openRechargeCard();
                break;
            case R.id.ly_scan:
                openScanner();
                break;
        }
    }

    private void openSettings(){  //打开设置界面
        Intent intent= new Intent(getActivity(), SettingActivity.class);
        startActivity(intent);
    }

    private void openOrderNotes(){//订单存根
        Intent intent=new Intent(getActivity(), OrderNotesActivity.class);
        startActivity(intent);
    }

    private void openPaymentHistory(){//收支查询
        Intent intent=new Intent(getActivity(), PaymentHistoryActivity.class);
        startActivity(intent);
    }

    private void openGoodsExchange(){//商品兑换
        Intent intent=new Intent(getActivity(), GoodsExchangeActivity.class);
        startActivity(intent);
    }

    private void openAddress(){//管理地址
        Intent intent=new Intent(getActivity(), AddressActivity.class);
        startActivity(intent);
    }

    private void openRechargeCard(){//充值卡充值
        Intent intent=new Intent(getActivity(), RechargeCardActivity.class);
        startActivity(intent);
    }

    private void openScanner(){//扫一扫
        Intent intent=new Intent(getActivity(), CaptureActivity.class);
        startActivity(intent);
    }
    /**
     * @Description: 显示异地登录或者登录超时返回登录页面
     * @Return: void
     */
    private void showSessionError(int code)
    {
        // Codes 2 and 3 choose the message, and any other code leaves it empty; BalanceTask calls
        // this only for those two codes.
        String showMessage="";
        if(code==2){
            showMessage="登录超时";
        }else if(code==3){
            showMessage="异地登录";
        }
        DialogHelper dialog=new DialogHelper();
        dialog.showAlert(getActivity(), "提示", showMessage);
        // The callback is set right after the alert is shown. Confirming clears the whole task and
        // opens the login screen as a new task, so back cannot return to the wallet.
        dialog.setCallback(new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                //退出
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);//返回到登录拼界面
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK); //清空任务栈，以新任务打开登录页
                startActivity(loginIntent);

            }
        });
    }


    /**
     * 以下为后台余额处理
     */
     class BalanceTask extends AsyncTask<View, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(View... params) {
            // Null once the wallet has left its activity; onPostExecute then returns at once.
            Activity activity = getActivity();
            String r= activity == null ? null : ApiClient.getBalance(activity);

            Log.i(TAG, "r "+r);
            return r;
        }

        protected void onPostExecute(String r) {
            super.onPostExecute(r);
            // A null or empty response returns silently, leaving "获取中..." on screen with no toast;
            // so does a wallet that has left its activity meanwhile.
            if(r==null||r.equals("")||getActivity()==null){
                return;
            }
            // JsonHelper reads the response's code. Only 2 and 3 are handled here; every other
            // code goes on to the balance parse.
            int code=JsonHelper.parseCode(r);
            // The session dialog ends this method; the error answer holds no balance.
            if(code==3||code==2){
                showSessionError(code);//显示异地登录错误或者登录超时,返回登录界面
                return;
            }

            Log.i(TAG, "r "+r);
            // The pattern "0.00" always prints two decimals: "12.5" shows as 12.50 and "3.456" as
            // 3.46.
            DecimalFormat df = new DecimalFormat("0.00");
            String balanceField=ResponseParser.parseDataField(r,"balance");
            // A missing balance field only shows a toast, and the text keeps its previous value,
            // either the placeholder or an earlier balance.
            if(balanceField==null){
                //失败
                Toast.makeText(getActivity(), "无法获取余额", Toast.LENGTH_SHORT).show();
            }else{
                // The field is read a second time and parsed as a double; the branch above has
                // already ruled out null.
                Double balanceValue=Double.parseDouble(ResponseParser.parseDataField(r, "balance"));
                String balance=df.format(balanceValue);   //String的字符串转换成double的字符串
                //余额获取
                balanceText.setText(balance+"元宝");
            }

        }
    }
}
