/*
 * Shows a grid of service items fetched from the server, with pull-to-refresh paging. onCreate
 * sets up the shared image loader, binds views and listeners, shows a loading dialog and starts
 * LoadListTask. Both tasks call ServerApi.listExchanges off the UI thread with the cursor pair
 * lastMillSeconds and hasTag, then parse the reply on the UI thread. A first load replaces
 * goodsList and builds the adapter, while LoadMoreTask appends to goodsList and notifies it. After
 * each non-empty change, updateLastTimestamp moves the cursor to the last item, and reply codes 2
 * and 3 open an alert.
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

import bg.CommodityItem;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ServerApi;
import com.obverix.bangbangapp.view.GrapeGridview;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ServiceListActivity extends Activity implements
		View.OnClickListener {
	
	private static final String TAG = "ServiceListActivity";
	
	private TextView titleText, titleFunView;
	private LinearLayout backLayout;
	private PullToRefreshScrollView refreshScrollView;
	private ScrollView scrollView;
	private GrapeGridview gridView;
	private DialogHelper loadingDialog;
  
	private GoodsAdapter adapter;
	/**
	 * Raw list of CommodityItem that the adapter reads directly; it stays null until a first load
	 * returns a non-null list.
	 */
	ArrayList goodsList;
	/**
	 * The last item's cTime, sent as the paging cursor; it is null on the first request.
	 */
	Long lastMillSeconds = null;
	
	/**
	 * Sent with each request next to lastMillSeconds. It becomes 0 when the last item has sellTag
	 * 0 and 1 for any other tag.
	 */
	int hasTag = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
//	    初始化图片加载
    	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .threadPoolSize(10).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(this, 15000, 30000))
                .diskCacheSize(200 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(1000).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
        // The configuration uses 10 threads and LIFO order, so the most recently requested images
        // (the rows just scrolled in) load first. It sets 15 s connect and 30 s read timeouts and
        // a disk cache of 200 * 1024 * 1024 = 209,715,200 bytes or 1000 MD5-named files. It must
        // run before getView calls displayImage.
        ImageLoader.getInstance().init(config);
        
		initViews();
		initListeners();
		
		loadingDialog = new DialogHelper();
		// Only LoadListTask.handleResult dismisses this dialog, so the first load must run through
		// that method.
		loadingDialog.showLoading(ServiceListActivity.this, "加载中...", 0);
		// The params are passed as a String[], so the (String[]) cast in doInBackground succeeds.
		new LoadListTask().execute(new String[0]);
	}
	
	private void initViews() {
		titleText = (TextView)findViewById(R.id.tv_title_tip);
		backLayout = (LinearLayout)findViewById(R.id.ly_title_back);
		
		titleFunView = (TextView)findViewById(R.id.tv_title_text_fun);
		
		refreshScrollView = (PullToRefreshScrollView)findViewById(R.id.psv_layout);
		scrollView = refreshScrollView.getRefreshableView();
		gridView = (GrapeGridview)findViewById(R.id.ggv_infor);
	}
	
	private void initListeners() {
		titleText.setText("生活服务");
		backLayout.setOnClickListener(this);
		titleFunView.setOnClickListener(this);
		
		refreshScrollView.setOnRefreshListener(new RefreshListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ly_title_back:
				finish();
				break;
			case R.id.tv_title_text_fun:
				Intent i = new Intent(ServiceListActivity.this, DescriptionActivity.class);
				i.setAction("GoodsList");
				ServiceListActivity.this.startActivity(i);
				break;
			default:
				break;
		}
	};
	
	/**
	 * Only codes 2 and 3 open the alert; the caller keeps parsing the same reply in every case.
	 */
	private void checkResultCode(String content) {
		int resultCode = JsonHelper.parseCode(content);
		
		// 2: login timed out, 3: logged in elsewhere
		if(resultCode == 2 ||
				resultCode == 3) {
			showErrorDialog(resultCode);
		}
	}
	
	/**
	 * On an empty list the cursor keeps its earlier values. For example, a last item with sellTag
	 * 2 gives hasTag 1, and one with sellTag 0 gives hasTag 0.
	 */
	private void updateLastTimestamp() {
		if(!goodsList.isEmpty()) {
			// Every element of goodsList must be a CommodityItem.
			CommodityItem last = (CommodityItem) goodsList.get(goodsList.size()-1);
			lastMillSeconds= last.cTime;
			hasTag = (last.sellTag == 0)?0:1;
			Log.i(TAG, "lastMillSeconds ---" + lastMillSeconds + "------hasTag---" + hasTag);
		}
	}
	
	private void showErrorDialog(int resultCode) {
		DialogHelper errorDialog = new DialogHelper();
		
		// msg stays empty for any code other than 2 or 3, but checkResultCode passes only those
		// two.
		String msg = "";
		
		if(resultCode == 2) {
			msg = "登录超时";
		} else if(resultCode == 3) {
			msg = "异地登录";
		}
		errorDialog.showAlert(ServiceListActivity.this, "提示", msg);
		// The callback is attached after the alert is shown, so it handles the user's answer to
		// this alert.
		errorDialog.setCallback(new DialogResultListener(this));
	}
	
	class LoadListTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This only warns; the request below still runs and its empty or null reply is handled
			// in handleResult.
			if(!AppUtil.isNetworkAvailable(ServiceListActivity.this)) {
				Toast.makeText(ServiceListActivity.this, "网络连接失败，请检查本机网络", 500).show();
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return requestList((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			handleResult((String)result);
		} 
		
		protected String requestList(String... params) {
			// It sends the current cursor; on the first run these are null and 1. Both tasks send
			// identical arguments and differ only in how the reply is merged.
			return ServerApi.listExchanges(ServiceListActivity.this, "1", hasTag, "", lastMillSeconds);
		}
		
		protected void handleResult(String content) {
			super.onPostExecute(content);
			// The spinner and the dialog are stopped before the early return, so an empty reply
			// still clears the busy state.
			refreshScrollView.onRefreshComplete();
			loadingDialog.dismiss();
			
			// On a null or empty reply the list, adapter and refresh mode stay as they were.
			if (content == null || content.equals("")) {
				return;
			}
			
			checkResultCode(content);
			
			// A first load replaces the whole list. A null result keeps the list the adapter reads
			// and leaves only pull-from-start as a retry, and an empty one shows the blank
			// background with refresh disabled.
			ArrayList newList = JsonHelper.parseCommodityList(content, ServiceListActivity.this);
			if (newList == null) {
                Toast.makeText(ServiceListActivity.this, "服务器连接失败", 500).show();
                refreshScrollView.setMode(Mode.PULL_FROM_START);
			} else if (newList.isEmpty()) {
			    goodsList = newList;
			    refreshScrollView.setBackground(getResources().getDrawable(R.drawable.bg_blank_goods_server));
                refreshScrollView.setMode(Mode.DISABLED);
			} else {
			    goodsList = newList;
			    updateLastTimestamp();
	            // A new adapter is bound on each first load.
	            adapter = new GoodsAdapter(ServiceListActivity.this, goodsList);
	            gridView.setAdapter(adapter);
	            // BOTH enables pull-up, which asks for the next page.
	            refreshScrollView.setMode(Mode.BOTH);
			}
		}
	}
	
	class LoadMoreTask extends AsyncTask {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(!AppUtil.isNetworkAvailable(ServiceListActivity.this)) {
				Toast.makeText(ServiceListActivity.this, "网络连接失败，请检查本机网络", 500).show();
			}
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			return requestMoreList((String[])params);
		}
		
		@Override
		protected void onPostExecute(Object result) {
			handleMoreResult((String)result);
		} 
		
		protected String requestMoreList(String... params) {
			return ServerApi.listExchanges(ServiceListActivity.this, "1", hasTag, "", lastMillSeconds);
		}
		
		protected void handleMoreResult(String content) {
			super.onPostExecute(content);
			// No dialog is dismissed here, because load-more runs without the loading dialog.
			refreshScrollView.onRefreshComplete();
			
			if (content == null || content.equals("")) {
				return;
			}
			checkResultCode(content);
			
			ArrayList newList = JsonHelper.parseCommodityList(content, ServiceListActivity.this);
			// A null parse keeps the list and the refresh mode unchanged.
			if (newList == null) {
                Toast.makeText(ServiceListActivity.this, "服务器连接失败", 500).show();
			} else {
				// An empty page means no more items. The mode drops to pull-from-start so pull-up
				// stops, and addAll of nothing leaves the cursor where it was.
				if (newList.isEmpty()) {
	                Toast.makeText(ServiceListActivity.this, "没有咯~", 500).show();
	                refreshScrollView.setMode(Mode.PULL_FROM_START);
				}
			    // The new rows go into the same list the adapter reads; notifyDataSetChanged then
			    // redraws the grid with the added rows.
			    goodsList.addAll(newList);
	            updateLastTimestamp();
			    adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Every count and row lookup reads the activity's goodsList field, so a change to that field
	 * shows once the adapter is notified.
	 */
	class GoodsAdapter extends BaseAdapter {
		
		public GoodsAdapter(Context context, ArrayList goodsList) {
		}

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id because items have no other numeric key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated once and its child views are cached in a ViewHolder tag. Recycled
			// rows skip findViewById.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(ServiceListActivity.this, R.layout.item_exchange, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_main);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.price = (TextView) convertView.findViewById(R.id.tv_yuanbao);
				holder.tagImage = (ImageView) convertView.findViewById(R.id.iv_new_or_hot_goods);
				
				convertView.setTag(holder);//绑定ViewHolder对象
			}else{
				holder = (ViewHolder)convertView.getTag();//取出ViewHolder对象
			}
			
			// The placeholder is reset first, so a recycled row does not briefly show the previous
			// item's image.
			holder.icon.setImageResource(R.drawable.img_loding);
			holder.name.setText(((CommodityItem)goodsList.get(position)).commodityName);
			holder.price.setText(((CommodityItem)goodsList.get(position)).exchangePrice);
			
			// Images are cached in memory and on disk and subsampled by an integer factor. RGB_565
			// uses 2 bytes per pixel instead of 4. Loading, empty URI and failure all show
			// img_loding.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory()
            .cacheOnDisc()
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .showImageOnLoading(R.drawable.img_loding)
            .showImageForEmptyUri(R.drawable.img_loding)
            .showImageOnFail(R.drawable.img_loding)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
			
			ImageLoader.getInstance().displayImage(((CommodityItem)goodsList.get(position)).coverUrl,
					holder.icon, options);
			
			// 0: no tag, 1: new, 2: hot
			switch (((CommodityItem)goodsList.get(position)).sellTag) {
			case 0:
				holder.tagImage.setVisibility(View.INVISIBLE);
				
				break;
			case 1:
				holder.tagImage.setVisibility(View.VISIBLE);
				holder.tagImage.setImageResource(R.drawable.img_new);
				
				break;
			case 2:
				holder.tagImage.setVisibility(View.VISIBLE);
				holder.tagImage.setImageResource(R.drawable.img_hot);
				
				break;
			// Any other sellTag leaves tagImage as the previous user of this recycled row left it.
			default:
				break;
			}
			
			return convertView;
		}
	}
	
	/**
	 * The class is static, so it holds no activity reference, only the four child views looked up
	 * once per inflated row.
	 */
	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView price;
		ImageView tagImage;
	}
}
