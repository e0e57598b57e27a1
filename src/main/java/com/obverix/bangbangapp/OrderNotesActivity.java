/*
 * Shows the user's orders as a paged list that can be pulled down to refresh. onCreate (through
 * initData) and onResume each start LoadOrdersTask. That task fetches page "1" in the background,
 * then either builds a fresh adapter over the parsed rows or, when none came back, shows a blank
 * background and turns pulling off. Pulling down reruns that task, and reaching the last row runs
 * LoadMoreOrdersTask, which requests page pageNumber+1, appends the rows to orders and bumps
 * pageNumber. Both tasks share orders, orderAdapter, pageNumber, the footer and the loading
 * dialog.
 */
package com.obverix.bangbangapp;

import android.app.Activity;
import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.obverix.bangbangapp.view.XListViewFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import adapter.OrderNotesAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 订单记录
 * */
public class OrderNotesActivity extends ListActivity{
	private static final String TAG = "OrderNotesActivity";

	private LinearLayout backLayout;

	private TextView titleTip;
	/**
	 * Pull-to-refresh wrapper; its inner ListView carries the loading footer, and its mode decides
	 * whether pulling down is allowed.
	 */
	private PullToRefreshListView orderList; 
	private OrderNotesAdapter orderAdapter; 
	
	/**
	 * Rows on screen. It is created on the first onResume, emptied and then replaced by the parsed
	 * list on each first-page load, and grown by each next-page load.
	 */
	private ArrayList orders; 
	/**
	 * Highest page already merged into orders. It starts at 1, is reset to 1 when a first page
	 * brings rows, and rises by one per successful next-page load, so the next request is for
	 * pageNumber+1.
	 */
	private int pageNumber = 1; 
	private DialogHelper loadingDialog;
	
	private ListView listView; 
	private XListViewFooter footerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_order_notes);
		
		bindViews();
		initData(); 
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
		// Runs whenever the screen comes to the front, so the list is reloaded from page 1 each
		// time the user returns to it. Only the first time is a list made here: later orders stays
		// the list the adapter shows, which the reload empties or replaces.
		if(orders == null){
			orders = new ArrayList(); 
		}
		
		// Only this path shows the loading dialog; the onPostExecute of either task dismisses it.
		loadingDialog.showLoading(this, "加载中...", 0);
        new LoadOrdersTask().execute(); 
	}
	
	// 绑定控件 
	private void bindViews() {
		titleTip = (TextView) findViewById(R.id.tv_title_tip);
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		orderList = (PullToRefreshListView) findViewById(R.id.lv_order_notes);
		footerView = new XListViewFooter(this);
		
		// The footer goes on the inner ListView, so it scrolls as the list's last row.
		listView = (ListView) orderList.getRefreshableView(); 
		listView.addFooterView(footerView);
		registerForContextMenu(listView);
	}
	
	private void setListeners() {
		titleTip.setText("订单管理");
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/** 设置下拉刷新的监听 */
		orderList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// A pull reloads from page 1 instead of adding rows, so the list returns to its
				// first page.
				reloadOrders();  // 加载订单 列表 
			}
		});
		
		/** 设置滚动至底部监听 */
		orderList.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Fires each time the last row, which is the footer, scrolls into view, and starts
				// a new next-page task each time.
				loadNextPage();  // 获取下一页数据
			}
		});
	}
	
	// 初始化资源
	private void initData() {		
		applyStatusBarStyle(this);
		// The helper must exist before onResume, which follows onCreate and calls showLoading on
		// it.
		loadingDialog = new DialogHelper();
        new	LoadOrdersTask().execute(); 
	}
	
	/** 刷新用户订单 */
    public void reloadOrders() {
        new LoadOrdersTask().execute(); 
    }
	
	class LoadOrdersTask extends AsyncTask<String , Integer, Object>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute();
			
			// The check only warns; the task is not cancelled, so the request below is still made.
			if(!AppUtil.isNetworkAvailable(OrderNotesActivity.this)){
				Toast toast = Toast.makeText(OrderNotesActivity.this, "网络连接失败，请检查本机网络", 500);
				toast.show();
			}
		}
		
		@Override
		protected Object doInBackground(String... params){
			return requestFirstPage(params);
		}

		@Override
		protected void onPostExecute(Object result){
			onFirstPageLoaded((String) result);
		}
		
		protected String requestFirstPage(String... params){
			
			// Always asks for page "1", whatever params hold; the task is executed with no params.
			String ret = ApiClient.getFlashBuyOrders(OrderNotesActivity.this, "1"); 
			Log.i(TAG, "ret " + ret);
			return ret;
		}
		
		protected void onFirstPageLoaded(String result){
			super.onPostExecute(result);
			
			// The pull animation, dialog and footer are reset before the result is examined, so
			// none of them stays up on any outcome.
			orderList.onRefreshComplete();
	        loadingDialog.dismiss();  /** 取消加载..对话框 */
	        footerView.hide();
	        
	        Log.i("dev", String.valueOf(result));
	        if(result != null && !result.equals("")){
				// 如果 orders 不为空  
	        	if(orders != null){
	        		// This empties the list the current adapter still holds, so if the parse below
	        		// finds nothing, refreshing that adapter shows an empty list instead of old
	        		// rows.
	        		orders.clear(); 
	        	}
	        	
				String code = ResponseParser.parseCode(result); 
				if(code != null && (code.equals("3") || code.equals("2"))){
					int type = Integer.parseInt(code); 
				}
				
				
				/** 解析JSON,获取订单数据 */
				orders = ResponseParser.parseOrderList(result, OrderNotesActivity.this);
				// orders now points to the freshly parsed list, while an existing adapter keeps
				// the older, cleared one; that is the adapter refreshed in the empty branch.
				if(orders.isEmpty()){
					
					// 如果 orders 是空的 
					if(orderAdapter != null){
						orderAdapter.notifyDataSetChanged();  /** 刷新列表 */
					}
					
					// With no orders, pulling down is turned off, so the blank background stays
					// until the screen is resumed and reloads.
					orderList.setMode(PullToRefreshBase.Mode.DISABLED);
					orderList.setBackgroundResource(R.drawable.bg_blank_order);  /** 暂无订单 */
				}else{
	
	                // Only a non-empty first page resets the count; the next scroll to the bottom
	                // then asks for page 2.
	                pageNumber = 1;  /** 列表从第一页开始 */
	                
	                /** 加载列表内容 */
	                orderAdapter = new OrderNotesAdapter(OrderNotesActivity.this, orders);
	                // The adapter just built wraps the same list that next-page loads append to,
	                // so appended rows appear after notifyDataSetChanged.
	                orderList.setAdapter(orderAdapter);
	                orderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				
			}else{
				Toast.makeText(OrderNotesActivity.this, "系统繁忙,请稍后重试", 500).show(); 
			}
		}	
	}
	
	
	/** 显示“更多”文本，显示更多订单列表 */
    public void loadNextPage() {
        new LoadMoreOrdersTask().execute(); 
    }
	
	class LoadMoreOrdersTask extends AsyncTask<String, Integer, Object>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute(); 
			
			// The footer shows its loading state while the request runs; onNextPageLoaded hides it
			// again.
			footerView.show();
			footerView.setState(XListViewFooter.STATE_LOADING); 
			
			if(! AppUtil.isNetworkAvailable(OrderNotesActivity.this))
			 {
				Toast toast = Toast.makeText(OrderNotesActivity.this, "网络连接失败，请检查本机网络", 500); // 若没有网络则显示“显示网络连接失败”
		    	toast.show();
		      }				
		}
		
		
		@Override
		protected Object doInBackground(String... params){
			return requestNextPage(params);
		}
		
		
		@Override
		protected void onPostExecute(Object result){
			onNextPageLoaded((String) result);
		}
		
		protected String requestNextPage(String... params){
			Log.i(TAG, "页数" +pageNumber);
			// pageNumber+1 is added as ints before the string join, so with pageNumber 1 the
			// request is for "2", not "11". pageNumber is read here on the background thread.
			return ApiClient.getFlashBuyOrders(OrderNotesActivity.this, pageNumber+1+""); // 从网络获取订单交易记录数据
		}
		
		protected void onNextPageLoaded(String result){
			super.onPostExecute(result);
			
			orderList.onRefreshComplete();  
	        loadingDialog.dismiss(); 
	        footerView.hide();
	        
	        if(result != null && !result.equals("")){
	        	int code = JsonHelper.parseCode(result); 
	        	// Codes 2 and 3 append nothing and leave pageNumber as it is, so the next scroll
	        	// to the bottom asks for the same page again.
	        	if(code == 3 || code == 2){
	    			// 异地登录或登录超时
	    		
	    		}else{
    	        
	    			/** 网络访问得到的订单数据保存在listRecords对象中 */
	    			ArrayList listRecords = ResponseParser.parseOrderList(result, OrderNotesActivity.this);
	    	
	    			// Only null counts as failure here; any non-null list, even an empty one,
	    			// advances pageNumber. Example: after pages 1 and 2, pageNumber is 2 and the
	    			// next request is "3".
	    			if(listRecords == null){
	    				Toast toast = Toast.makeText(OrderNotesActivity.this, "服务器连接失败", 500);
	    		    	toast.show();
	    			}else {
	    				pageNumber += 1; // 页码加一，表示下一页
	        	
	    				/** 将下一页数据追加到订单列表并刷新 */
	    				orders.addAll(listRecords); 
	    				// Needs orderAdapter to have been set by a non-empty first page; that
	    				// adapter holds the same list as orders, so the added rows show.
	    				orderAdapter.notifyDataSetChanged(); 
	    			}
	    		}
	        }else{
	        	Toast.makeText(OrderNotesActivity.this, "系统繁忙,请稍后重试", 500).show(); 
	        }
		}
	
	}

	/** 设置透明状态栏并着色 */
	public static void applyStatusBarStyle(Activity activity) { 
		  // FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions only run the tint steps
		  // below.
		  if (Build.VERSION.SDK_INT >= 19) { //全透明顶栏     	     
			  setTranslucentFlag(activity, true); 	
		  }
		  
		  SystemBarTintManager tintHelper = new SystemBarTintManager(activity); 
		  tintHelper.setStatusBarTintEnabled(true); 
		  
		  // Fills the status bar area with the title color resource.
		  tintHelper.setStatusBarTintResource(R.color.title);	
	}
	
	
	private static void setTranslucentFlag(Activity activity, boolean on) { 
		  Window win = activity.getWindow(); 
		  WindowManager.LayoutParams winParams = win.getAttributes(); 
		  // Status-bar translucency is one bit in the window flags; only that bit is set or
		  // cleared.
		  final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
		  if (on) { 
			  winParams.flags |= bits; 
		  } else { 
			  winParams.flags &= ~bits; 
		  } 
		  // Changes to the attributes take effect only once they are passed back to the window.
		  win.setAttributes(winParams); 
	}	

}
