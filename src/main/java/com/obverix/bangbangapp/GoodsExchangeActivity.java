/*
 * Shows the user's exchange orders in a pull-to-refresh list, filling it from the server one page
 * at a time. RefreshTask fetches page 1 and rebuilds the list and adapter. LoadMoreTask fetches
 * the page after the current one and appends it to the same orderList. Both tasks send the request
 * in doInBackground and update views in onPostExecute on the UI thread, sharing orderList,
 * adapter, page, loadingDialog and the footer. A reply code of 2 or 3 stops either task and shows
 * an alert whose callback is a GoodsExchangeLoginRedirect.
 */
package com.obverix.bangbangapp;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import adapter.ExchangeOrderAdapter;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.obverix.bangbangapp.view.XListViewFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.ArrayList;

public class GoodsExchangeActivity extends ListActivity implements View.OnClickListener{
	private static final String TAG = "GoodsExchangeActivity";
	// 下拉刷新
	private PullToRefreshListView refreshListView;
	/**
	 * Rows filled by ResponseParser.parseExchangeOrderList. After a first page with rows, the
	 * adapter holds this same list, so appending to it and calling notifyDataSetChanged updates
	 * the screen.
	 */
	private ArrayList orderList;
	/**
	 * Null until a first page with rows arrives, and replaced by each such refresh.
	 */
	private ExchangeOrderAdapter adapter;
	/**
	 * Last page merged into orderList. Load-more asks for page + 1 and advances only after that
	 * page parses, so a failed load retries the same page.
	 */
	private int page = 1;
	private DialogHelper loadingDialog;
	private TextView titleTip;
	private LinearLayout backLayout;
	private TextView titleFunView;
	/**
	 * Footer added under the list. LoadMoreTask shows it while loading, and either task hides it
	 * when its reply arrives.
	 */
	private XListViewFooter listFooter;
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_exchange);
		// initViews must run before initData, which writes to the found views. initData also
		// creates loadingDialog, which onResume uses right after onCreate.
		initStatusBar(this);
		initViews();
		initData();
		initListeners();
	}
	
	/**
	 * Public and static so other activities can reuse it. On API 19 and up it makes the status bar
	 * translucent, then colours the area behind it with R.color.title through
	 * SystemBarTintManager.
	 */
	public static void initStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) setTranslucentStatus(activity, true);
        SystemBarTintManager tintHelper = new SystemBarTintManager(activity);
        tintHelper.setStatusBarTintEnabled(true);
        tintHelper.setStatusBarTintResource(R.color.title);
	}
	 
	@TargetApi(Build.VERSION_CODES.KITKAT)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit and keeps the other window flags.
        if (on) winParams.flags |= bits; else winParams.flags &= ~bits;
        window.setAttributes(winParams);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first time is a list made here: later orderList stays the list the adapter
		// shows, which the reload empties or replaces.
		if( orderList == null){
			orderList = new ArrayList();
		}
		// Each return to this screen reloads page 1 behind a loading dialog. On first start this
		// follows the RefreshTask from initData, so two first-page requests are sent.
		loadingDialog.showLoading(this, "加载中...", 0);
		new RefreshTask().execute(new String[0]);
	}
	
	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.lv_goods_exchange_order );
		titleTip = (TextView) findViewById(R.id.tv_title_tip);
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleFunView = (TextView) findViewById(R.id.tv_title_text_fun);
		listFooter = new XListViewFooter(this);
		listView = refreshListView.getRefreshableView();
		listView.addFooterView(listFooter);
		registerForContextMenu(listView);
	}
	
	private void initData() {
		titleTip.setText("兑换管理");
		backLayout.setOnClickListener(this);
		titleFunView.setOnClickListener(this);
		loadingDialog = new DialogHelper();
		new RefreshTask().execute(new String[0]);
	}

	private void initListeners() {
		refreshListView
			.setOnRefreshListener(new GoodsExchangeRefreshListener(this));
		refreshListView
			.setOnLastItemVisibleListener(new GoodsExchangeLoadMoreListener(this));
	}
	
	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_title_back:
			finish();
			break;
		case R.id.tv_title_text_fun:
			Intent intent = new Intent(this, ExplainActivity.class);
			intent.setAction("DESCRIPTION");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Public so the listener objects, which are given this activity, can start a task. Each call
	 * starts a new task.
	 */
	public void refreshGoods() {
		new RefreshTask().execute(new String[0]);
	}
	
	public void loadMoreGoods() {
		new LoadMoreTask().execute(new String[0]);
	}
	
	
	/**
	 * 提示登录超时或异地登录
	 * @param resultCode
	 */
	private void showLoginError(int resultCode) {
		// Callers pass only 2 (shown as login timeout) or 3 (shown as login from another device),
		// so errorMsg is always set.
		DialogHelper loginDialog = new DialogHelper();
		String  errorMsg = "";
		if (resultCode == 2) {
			errorMsg = "登录超时";				
		} else if (resultCode == 3) {
			errorMsg = "异地登录";
		}
		loginDialog.showAlert(this, "提示", errorMsg);
		loginDialog.setCallback(new GoodsExchangeLoginRedirect(this));
	}
	
	class RefreshTask extends AsyncTask {
	    // 可变长的输入参数，与AsyncTask.exucute()对应  
	    @Override  
	    protected Object doInBackground(Object... params) {  
	        // The execute(new String[0]) call passes the String array itself as the varargs array,
	        // so this cast holds. The params are not used, because the request always asks for
	        // page "1".
	        return fetchFirstPage((String[]) params);  
	    }  
	    // doInBackground返回时触发，换句话说，就是doInBackground执行完后触发  
	    @Override  
	    protected void onPostExecute(Object result) {  
	        handleFirstPageResult((String) result);  
	    }  
	    
	    @Override  
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	// Only warns. The request still runs when no network is available.
	    	if (!AppUtil.isNetworkAvailable(GoodsExchangeActivity.this)) {
	    		Toast.makeText(GoodsExchangeActivity.this, 
	    				"网络连接失败，请检查本机网络", 500).show();
	    	}
	    }
	    
	    protected  String fetchFirstPage(String... params) {
	    	return  ApiClient.getExchangeList(GoodsExchangeActivity.this, "1");
	    }
	    
	    protected void handleFirstPageResult (String result) {
	    	super.onPostExecute(result);
			// The spinner, dialog and footer are all closed before any branch, so they close on
			// every outcome, including a login error or an empty reply.
			refreshListView.onRefreshComplete();
			// 关闭dialog
			loadingDialog.dismiss();
			listFooter.hide();
			Log.i("result", "r" + result);
			if(result != null && !result.equals("")) {
				// 获得返回码
				String resultCode = ResponseParser.parseCode(result);
				// A login error shows its alert and leaves the list as it was.
				if (resultCode != null && (resultCode.equals("3") || 
					resultCode.equals("2"))) {
					showLoginError(Integer.parseInt(resultCode));
					return;
				}
				if( orderList != null){
					// Clearing empties the list the current adapter still holds. If the new page
					// is empty, the notifyDataSetChanged below then shows no rows.
					orderList.clear();
				}
				orderList = ResponseParser.parseExchangeOrderList(result, GoodsExchangeActivity.this);
				if (orderList.isEmpty()) {
					if( adapter != null){
						adapter.notifyDataSetChanged();
					}
					// An empty first page shows the blank background and turns pull-to-refresh
					// off. The next onResume reload that returns rows sets PULL_FROM_START again.
					refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
					refreshListView.setBackgroundResource(R.drawable.bg_blank_goods_server);
				} else {
					// A non-empty first page restarts paging at 1, and the new adapter shares
					// orderList, so load-more appends show through it.
					page = 1;
					adapter = new ExchangeOrderAdapter(GoodsExchangeActivity.this,orderList );
					refreshListView.setAdapter(adapter);
					// Only pulling from the top is enabled. Further pages are loaded through the
					// last-item-visible listener, not by a pull from the end.
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
			} else {
				Toast.makeText(GoodsExchangeActivity.this, "系统繁忙,请稍后重试", 500).show();
			}
	    }
	}
	
	class LoadMoreTask extends AsyncTask {
	    // 可变长的输入参数，与AsyncTask.exucute()对应  
	    @Override  
	    protected Object doInBackground(Object... params) {  
	        return fetchPage((String[]) params);  
	    }  
	    // doInBackground返回时触发，换句话说，就是doInBackground执行完后触发  
	    @Override  
	    protected void onPostExecute(Object result) {  
	        handlePageResult((String) result);  
	    }  
	    
	    @Override  
	    protected void onPreExecute() {
	    	super.onPreExecute();
	    	listFooter.show();
	    	// 加载中状态
	    	listFooter.setState(XListViewFooter.STATE_LOADING);
	    	if (!AppUtil.isNetworkAvailable(GoodsExchangeActivity.this)) {
	    		Toast.makeText(GoodsExchangeActivity.this, 
	    				"网络连接失败，请检查本机网络", 500).show();
	    	}
	    }
	    
	    protected  String fetchPage(String... params) {
	    	Log.i(TAG, "页数" + page);
	    	// Asks for page + 1 without changing page. For example, with page 3 it requests "4",
	    	// and page becomes 4 only after that reply parses.
	    	return  ApiClient.getExchangeList(GoodsExchangeActivity.this, 
	    			(page + 1) + "");
	    }
	    
	    protected void handlePageResult (String result) {
	    	super.onPostExecute(result);
			refreshListView.onRefreshComplete();
			loadingDialog.dismiss();
			listFooter.hide();
			if(result != null && !result.equals("")) {
				// 获得返回码
				int resultCode = JsonHelper.parseCode(result);
				// Replies with code 2 or 3 show the login alert and leave page unchanged.
				if (resultCode != 3 && resultCode != 2) {
					// A null list counts as a server failure and leaves page unchanged. An empty
					// list still advances page and appends nothing.
					ArrayList tempList = ResponseParser.parseExchangeOrderList(result, GoodsExchangeActivity.this);
					if (tempList == null) {
						Toast.makeText(GoodsExchangeActivity.this, "服务器连接失败", 500).show();
					} else {
						page +=1;
						orderList.addAll(tempList);
						// The adapter wraps orderList, so the new rows appear below the ones
						// already shown.
						adapter.notifyDataSetChanged();
					}				
				} else {
					showLoginError(resultCode);
				}
			} else {
				Toast.makeText(GoodsExchangeActivity.this, "系统繁忙,请稍后重试", 500).show();
			}
	    }
	}
}
