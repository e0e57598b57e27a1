/*
 * Lists the user's income and payment records as a paged list that can be pulled down to refresh.
 * LoadPaymentsTask fetches page "1" of the transaction records. It then either sets a new
 * HistoryAdapter over the parsed rows or, on an empty result, shows a blank background and
 * disables pulling. LoadMorePaymentsTask asks for page pageNumber+1 when the last row comes into
 * view, appends the rows to payments and bumps pageNumber. Loads start from onCreate, from every
 * onResume and from each pull. The tasks share payments, paymentAdapter, pageNumber, the footer
 * and the loading dialog.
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
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.obverix.bangbangapp.view.XListViewFooter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import adapter.HistoryAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 收支详细
 */

public class PaymentHistoryActivity extends ListActivity {
	private static final String TAG = "PaymentHistoryActivity";

	private LinearLayout backLayout;  /**	返回 */
	private TextView titleTip;
	/**
	 * Right-side title text, which this screen hides.
	 */
	private TextView titleText;
	/**
	 * Pull-to-refresh wrapper; its inner ListView carries the footer, and its mode turns pulling
	 * down on or off.
	 */
	private PullToRefreshListView paymentList; 
	private HistoryAdapter paymentAdapter; 
	
	
	/**
	 * Records on screen. It is created on the first onResume, cleared and replaced on each
	 * first-page load, and extended by each next-page load.
	 */
	private ArrayList payments; 
	/**
	 * Last page merged into payments; the next-page request always asks for pageNumber+1.
	 */
	private int pageNumber = 1; 
	private DialogHelper loadingDialog;
	
	private ListView listView;
	private XListViewFooter footerView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_history);
		
		
		bindViews();
		initData();
		setListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
		// Runs whenever the screen comes to the front, so the history is reloaded from page 1 each
		// time the user returns to it. Only the first time is a list made here: later payments stays
		// the list the adapter shows, which the reload empties or replaces.
		if(payments == null){
			payments = new ArrayList(); 
		}
		
		// Showing the dialog here covers each return to the screen; both tasks dismiss it when
		// they finish.
		loadingDialog.showLoading(this, "加载中...", 0);
        new LoadPaymentsTask().execute(); 
	}
	
	// 绑定控件
	private void bindViews() {
		titleTip = (TextView) findViewById(R.id.tv_title_tip);
		backLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleText = (TextView) findViewById(R.id.tv_title_text_fun);
		paymentList = (PullToRefreshListView) findViewById(R.id.lv_history_show);
		footerView = new XListViewFooter(this); 
		
		// getRefreshableView gives the inner ListView. Adding the footer there makes it the list's
		// last row, whose appearance triggers the last-item listener.
		listView = paymentList.getRefreshableView(); 
		listView.addFooterView(footerView);
		registerForContextMenu(listView);
	}
	
	private void setListeners() {
		// Status bar styling runs here, after initData has already started the first load; it only
		// changes the window, not the task.
		applyStatusBarStyle(this);
		titleTip.setText("收支历史");
		// INVISIBLE hides the view but keeps its space in the layout.
		titleText.setVisibility(View.INVISIBLE);		
		backLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/** 设置下拉刷新监听 */
		paymentList.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Reloads from page 1 rather than appending, which resets the list and the page
				// count.
				reloadPayments(); // 重新加载付款中 数据 
			}
		});
		
		/** 设置滚动到底部监听 */
		paymentList.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// Runs each time the last row comes into view and asks for the page after
				// pageNumber.
				loadNextPage(); // 获取下一页数据
			}
		});
	}
	
	// 初始化资源
	private void initData() {
		// Created here because onResume, which follows onCreate, calls showLoading on it.
		loadingDialog = new DialogHelper(); 
        new LoadPaymentsTask().execute(); 
	}

    /** 刷新付款记录 */
    public void reloadPayments() {
        new LoadPaymentsTask().execute(); 
    }
	
    /** 异步获取数据，子线程加载付款列表中的 数据 */
	class LoadPaymentsTask extends AsyncTask<String, Integer, Object>{
		@Override
		protected void onPreExecute(){
			super.onPreExecute(); 
			// A missing network only brings a toast; the request in doInBackground is still
			// attempted.
			if( ! AppUtil.isNetworkAvailable(PaymentHistoryActivity.this))
			 {
				Toast toast = Toast.makeText(PaymentHistoryActivity.this, "网络连接失败，请检查本机网络", 500); // 若没有网络则显示“显示网络连接失败”
		    	toast.show();
		    	
		    	
		      }
		}
				
		
		@Override
		protected Object doInBackground(String... params){
			return requestFirstPage(params);
		}
		
		/** 获取列表的第一页数据 */
		protected String requestFirstPage(String... params){
			
			// Asks for page "1" regardless of params, which are empty when the task is executed.
			String ret = ApiClient.getTransactionSerial(PaymentHistoryActivity.this, "1"); // 从网络获取交易流水数据
			Log.i(TAG, "ret " + ret);
			return ret;
		}
		
		@Override
		protected void onPostExecute(Object result){
			onFirstPageLoaded((String) result);
		}
		
		/** 为列表设置第一页付款记录 */
		protected void onFirstPageLoaded(String result){
			super.onPostExecute(result); 
	
			// These three resets come first, so the pull spinner, dialog and footer are cleared on
			// every outcome, including an empty reply.
			paymentList.onRefreshComplete();
			loadingDialog.dismiss();  /** 取消加载..对话框 */
			footerView.hide();
			
			if(result != null && !result.equals("")){
				if(payments != null){
					// Clearing empties the list held by the current adapter. If the new page has
					// no records, refreshing that adapter shows an empty list rather than old
					// records.
					payments.clear();
				}
				
				String code = ResponseParser.parseCode(result);
				if(code != null && (code.equals("3") || code.equals("2"))){
					int type = Integer.parseInt(code);
				}
				
					/** 将访问网络获得的 付款 数据设置给全局对象payments */
					payments = ResponseParser.parseBalanceList(result, PaymentHistoryActivity.this);
					// payments has just been reassigned to the parsed list, while the old adapter,
					// if any, still holds the cleared one until a new adapter is set.
					if(payments.isEmpty()){
											
									if(paymentAdapter != null){
										paymentAdapter.notifyDataSetChanged(); /** 刷新列表 */
									}
										
									// Disabling the pull mode leaves the blank background up until
									// the next resume reloads the page.
									paymentList.setMode(PullToRefreshBase.Mode.DISABLED);
									paymentList.setBackgroundResource(R.drawable.bg_blank_paymnet);  /** 暂无 */
					}else{
										// Only a non-empty first page resets the count, so the
										// following bottom scroll requests page 2.
										pageNumber = 1;  /** 列表从第一页开始 */
											
										/** 加载列表内容 */
										paymentAdapter = new HistoryAdapter(PaymentHistoryActivity.this, payments);
										// The fresh adapter wraps the very list that
										// LoadMorePaymentsTask appends to, so next pages show up
										// after notifyDataSetChanged.
										paymentList.setAdapter(paymentAdapter);
										paymentList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					}
					
			}else{
				Toast.makeText(PaymentHistoryActivity.this, "系统繁忙,请稍后重试", 500).show(); 
			}
		}	
}
	
	
	/** 显示“更多”文本，显示更多付款列表 */
    public void loadNextPage() {
        new LoadMorePaymentsTask().execute(); 
    }

    /** 异步加载付款列表中的更多付款 */
    class LoadMorePaymentsTask extends AsyncTask<String, Integer, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

    		footerView.show();
    		// The footer switches to its loading state for the length of the request and is hidden
    		// in onNextPageLoaded.
    		footerView.setState(XListViewFooter.STATE_LOADING); 
    		
			if( !AppUtil.isNetworkAvailable(PaymentHistoryActivity.this))
		{
			Toast toast = Toast.makeText(PaymentHistoryActivity.this, "网络连接失败，请检查本机网络", 500); // 若没有网络则显示“显示网络连接失败”
			toast.show();
		}        
		}	
        

        @Override
        protected Object doInBackground(String... params) {
            return requestNextPage(params);
        }
        
        @Override
        protected void onPostExecute(Object result) {
            onNextPageLoaded((String) result);
        }
        
        /** 获取付款列表的下一页付款记录 */
        protected String requestNextPage(String... params) {
        	Log.i(TAG, "页数" +pageNumber);
        	// Integer addition runs before joining with the empty string, so pageNumber 3 requests
        	// "4". This read of pageNumber happens off the main thread.
        	return ApiClient.getTransactionSerial(PaymentHistoryActivity.this, pageNumber+1+""); // 从网络获取交易流水数据
        }
        /** 将后一页付款记录保存在payments中 */
        protected void onNextPageLoaded(String result) {
            super.onPostExecute(result);
            
            paymentList.onRefreshComplete();
            loadingDialog.dismiss();  
            footerView.hide();

            if(result != null && !result.equals("")){
            	// 解析返回码
            	int code = JsonHelper.parseCode(result);
            	// On these codes the page is dropped: nothing is appended and pageNumber is
            	// unchanged, so the next bottom scroll repeats the same request.
            	if(code == 3 || code == 2){
        			//异地登录或登录超时
        	      }else{
        	    
        			/** 网络访问得到的数据保存在listRecords对象中 */
        			ArrayList listRecords = ResponseParser.parseBalanceList(result, PaymentHistoryActivity.this);
        	
        			// Only a null parse result is treated as failure; any non-null list, even an
        			// empty one, moves pageNumber on.
        			if(listRecords == null){
        				Toast toast = Toast.makeText(PaymentHistoryActivity.this, "服务器连接失败", 500);
        		    	toast.show();
        			}else {
        				// Example: after the first page pageNumber is 1, and a successful load of
        				// page 2 makes it 2.
        				pageNumber += 1; // 页码加一，表示下一页
        				/** 将下一页数据追加到付款列表并刷新 */
        				payments.addAll(listRecords); 
        				// Needs paymentAdapter to have been set by a non-empty first page, since
        				// that adapter shares the payments list.
        				paymentAdapter.notifyDataSetChanged(); 
        			}	
        		}
            }else{
            	Toast.makeText(PaymentHistoryActivity.this, "系统繁忙,请稍后重试", 500).show(); 
            }
        }
	}

	/** 设置透明状态栏并着色 */
	public static void applyStatusBarStyle(Activity activity) { 
		  // Translucency needs API 19 or newer; below that only the tinting steps run.
		  if (Build.VERSION.SDK_INT >= 19) { //全透明顶栏     	     
			  setTranslucentFlag(activity, true); 	
		  }
		  
		  SystemBarTintManager tintHelper = new SystemBarTintManager(activity); 
		  tintHelper.setStatusBarTintEnabled(true); 
		  
		  // Colors the status bar area with the title color resource.
		  tintHelper.setStatusBarTintResource(R.color.title);	
	}


	private static void setTranslucentFlag(Activity activity, boolean on) { 
		  Window win = activity.getWindow(); 
		  WindowManager.LayoutParams winParams = win.getAttributes(); 
		  // Only the translucent-status bit of the flags is touched; other window flags keep their
		  // values.
		  final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS; 
		  if (on) { 
			  winParams.flags |= bits; 
		  } else { 
			  winParams.flags &= ~bits; 
		  } 
		  // The edited attributes apply only once they are written back to the window.
		  win.setAttributes(winParams); 
	}
}
