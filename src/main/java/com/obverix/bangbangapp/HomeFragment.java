/*
 * Shows the home screen: a rotating ad banner above a paged list, both inside a pull-to-refresh
 * scroll view. initHome wires the touch and refresh listeners, shows a loading dialog and starts
 * HomeDataTask; when the ad request ends, that task always starts ListRefreshTask and, if ads were
 * parsed, builds the banner through showBanners. ListRefreshTask fetches page 1 and installs a new
 * RushBuyAdapter, while LoadMoreTask appends the page held in pageIndex to listItems; pulling down
 * resets pageIndex and reloads page 1. bannerHandler and BannerAdapter both read bannerViews and
 * adsList, so showBanners fills these before starting either of them.
 */
package com.obverix.bangbangapp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppConstants;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.ResponseParser;
import com.obverix.bangbangapp.view.MyListView;
import com.obverix.bangbangapp.view.MyVScrollView;
import com.obverix.bangbangapp.view.ScrollViewListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import adapter.RushBuyAdapter;
import com.obverix.bangbangapp.utils.Models.AdItem;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends Fragment implements ScrollViewListener {
	/**
	 * Pull-to-refresh wrapper. Its refresh callbacks start the reload and load-more tasks, and
	 * each task ends the refresh state in its onPostExecute.
	 */
	MyVScrollView pullRefreshScrollView;// 父ScrollView
    private ScrollView scrollView;//ScrollView的内容view
    private AbsListView.OnScrollListener onScrollListener;
    private float lastY;
	private MyListView listView;
	ViewPager bannerPager;//滑动广告条
	ArrayList bannerViews;//滑动对象
	LinearLayout pointGroup;//广告栏处点


	ArrayList listItems;//显示列表
	ArrayList adsList;//广告条列表
    private RushBuyAdapter listAdapter;//适配器
	/**
	 * Next page that LoadMoreTask requests. A pull-down sets it to 1, and each list load that
	 * parses a list raises it by one, so after the first load it is 2, and load-more then asks for
	 * page 2, then 3.
	 */
	int pageIndex = 1; //页索引

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 有自定义标题
		View view = inflater.inflate(R.layout.fragment_main_z, container, false);
		// The views must be bound before initHome, which sets listeners on them and scrolls them.
		bindViews(view);
		initHome();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the banner rotation; a new view starts it again once its ads load (initHome).
		bannerHandler.removeMessages(0);
	}

	/*
	 * 关联控件
	 */
	public void bindViews(View mainView) {
		bannerPager=(ViewPager) mainView.findViewById(R.id.viewPager);//广告条
		pointGroup=(LinearLayout) mainView.findViewById(R.id.pointGroup);//广告条下的点
		pullRefreshScrollView = (MyVScrollView) mainView
				.findViewById(R.id.sc_main);
		scrollView = pullRefreshScrollView.getRefreshableView();
		listView = (MyListView) mainView.findViewById(R.id.lv_main);
	}

	/*
	 * 列表初始化
	 */
	int currentPoint=0;//显示的点的位置
    /**
     * Shown by initHome and dismissed when the ad request fails or a list load ends; LoadMoreTask
     * never uses it.
     */
    private DialogHelper loadingDialog = null;// 加载信息提示窗

	public void initHome() {
		listView.setFocusable(false);
		pullRefreshScrollView.scrollTo(0, 0);
        listItems = new ArrayList();//要显示的列表清空
		adsList = new ArrayList();//要显示的广告清空
        loadingDialog=new DialogHelper();//显示提示窗
		pullRefreshScrollView.setScrollViewListener(this);
		// Logs the scroll offset while a finger moves. Returning false leaves every touch to the
		// scroll view's normal handling.
		pullRefreshScrollView.setOnTouchListener(new View.OnTouchListener() {

            /*
             * 监控父容器的滑动容器
             * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
             */
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_MOVE) {
                    Log.i("getScrollY", pullRefreshScrollView.getScrollY() + "");

				}
				return false;
			}
		});

		// 设置正在加载提示窗
		loadingDialog.showLoading(getActivity(), "加载中...",
				0);
		// 添加刷新监听
		pullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			/*
			 * 下拉触发
			 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
			 */
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Clearing the old rows and notifying the adapter empties the screen before page 1
				// is fetched again.
				if (listItems != null)
					listItems.clear();
				if (listAdapter != null)
					listAdapter.notifyDataSetChanged();
				// Reset to 1 so that the reload's pageIndex++ leaves 2 for the next load-more.
				pageIndex = 1;
				//手动触动刷新
				ListRefreshTask refreshTask = new ListRefreshTask();
				refreshTask.execute();
			}
			/*
			 * 上拉触发
			 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
			 */
			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				//手动触动更多
				LoadMoreTask myLoadMoreTask = new LoadMoreTask();
				// Loads the page held in pageIndex and appends it to the list. The pull-up gesture
				// is only offered while the mode includes the end, which is BOTH.
				myLoadMoreTask.execute();
			}
		});
		// 添加滑动监听
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			/*
			 * 滑动监听，点击事件监听
			 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
			 */
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hands interception back to the parent on every touch, so the pull-to-refresh
				// wrapper can still take over a drag that starts inside the content. Returning
				// false lets the scroll view handle the event too.
				v.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});
		//开始加载首页数据
		HomeDataTask homeDataTask = new HomeDataTask();
		// The list is not loaded here; it starts when the ads' request ends, in onPostExecute.
		homeDataTask.execute();
	}


    //后台任务，获取首页数据
	class HomeDataTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Being offline only shows a toast; the request below is still started.
			boolean isConnect = AppUtil.isNetworkAvailable(getActivity());
			if (!isConnect)
				Toast.makeText(getActivity(), "网络连接失败，请检查本机网络", 500).show();
		}

		@Override
		protected String doInBackground(String... params) {
			String r = ApiClient.getAdIndex(getActivity());
			return r;
		}

		// 后台任务完成
		@Override
		protected void onPostExecute(String r) {
			super.onPostExecute(r);
			// 刷新完成后停止状态刷新
			pullRefreshScrollView.onRefreshComplete();
			Log.i("imgurl", r+"////////////");
			// When the ad request fails, the list is still loaded, so the screen shows rows
			// without a banner.
			if (r == null || r.equals("")) {
				loadingDialog.dismiss();
				Toast.makeText(getActivity(), "系统繁忙,请稍后重试", 500)
						.show();
				new ListRefreshTask().execute();
				return;
			}
			// A null result builds no banners; the list is requested all the same.
			adsList=ResponseParser.parseAdList(r, getActivity());
			if (adsList == null) {
				Log.i("imgurl", "未获取到");
				new ListRefreshTask().execute();
			} else {
				//数据读取
				ListRefreshTask refreshTask = new ListRefreshTask();
				refreshTask.execute();
				showBanners();//显示广告条
			}
		}
	}

	/**
	 * 首页广告栏处理
     */
	protected void showBanners() {
		bannerViews=new ArrayList();
		Display display=((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int screenWidth=display.getWidth();
		ViewGroup.LayoutParams params=bannerPager.getLayoutParams();
		// The banner height follows the screen width by a fixed ratio: a screen 1080 pixels wide
		// gives (int)(1080 × 0.54895833) = 592 pixels.
		params.height=(int) (screenWidth*0.54895833f);
		bannerPager.setLayoutParams(params);
	    // Builds one page image and one indicator dot per ad in the same pass, so dot i belongs to
	    // page i and to adsList entry i.
	    for(int i=0;i<adsList.size();i++){
	    	//图片
	    	ImageView iv=new ImageView(getActivity());
	    	iv.setScaleType(ImageView.ScaleType.FIT_XY);
	    	AppUtil.loadImage(getActivity(), AppConstants.imageBaseUrl+((AdItem)adsList.get(i)).adImage, iv);
		    bannerViews.add(iv);
        //点
	    	ImageView point=new ImageView (getActivity());
	    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	    	lp.setMargins(5, 10, 5, 20);//左上右底
	    	point.setLayoutParams(lp);
	    	point.setBackgroundResource(R.drawable.point_selector);
	    	// Only the first dot starts enabled, which matches currentPoint 0 and the first page
	    	// selected below.
	    	if(i==0){
	    		point.setEnabled(true);
	    	}else{
	    		point.setEnabled(false);
	    	}
	    	pointGroup.addView(point);
       }
	    
	    bannerPager.setAdapter(new BannerAdapter());
	    bannerPager.setCurrentItem(0);//第一个图
	    // handleMessage reposts this message, so this single send keeps the banners rotating every
	    // 6 seconds until onDestroyView.
	    bannerHandler.sendEmptyMessageDelayed(0, 6000);//6秒后切换下一张

	    bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageSelected(int arg0) {//滑动改点样式
				// Moves the enabled state to the selected page's dot and off the previous one,
				// then stores the selection in currentPoint for the next change.
				pointGroup.getChildAt(arg0).setEnabled(true);
				pointGroup.getChildAt(currentPoint).setEnabled(false);
				currentPoint=arg0;
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});//确认第几页

	}

	/**
	 * Read only by bannerHandler, where it decides whether the base handleMessage also runs.
	 */
	boolean autoScroll=false;//是否自动滑动
	
	/**
	 * ViewPager滚动广告适配器
	 */
	class BannerAdapter extends PagerAdapter{
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Each page's key object is its own ImageView, because instantiateItem returns the
			// view itself.
			return arg0==arg1;
		}
		@Override
		public int getCount() {
			// One page per entry in bannerViews, that is, one per parsed ad.
			return bannerViews.size();
		}
		@Override
		public  Object instantiateItem(ViewGroup container, final int position) {


			// The click listener is set again each time a page is instantiated. It opens the ad at
			// the same index and passes its URL in the "adUrl" extra.
			final ImageView iv=(ImageView) bannerViews.get(position);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//直接打开广告链接
					Intent intent=new Intent(getActivity(),AdvertisementActivity.class);
					intent.putExtra("adUrl",""+((AdItem) adsList.get(position)).adUrl);
					startActivity(intent);
				}
			});
			// destroyItem leaves pages in the container, so adding a page again can throw because
			// the view already has a parent. The catch then returns the view that is already
			// attached.
			try{
				container.addView((View) bannerViews.get(position));
				return (View) bannerViews.get(position);
			}catch(Exception e){
				return (View) bannerViews.get(position);
			}

		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}
	
	/**
	 * Each message moves the banner forward one page and wraps from the last ad to the first. With
	 * three ads, the pages go 0, 1, 2, 0, and each step posts the message for the next.
	 */
	Handler bannerHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The comparison is against the ad count, so the wrap happens on the last page built
			// by showBanners.
			if(bannerPager.getCurrentItem()==adsList.size()-1){
				bannerPager.setCurrentItem(0);
			}else{
				bannerPager.setCurrentItem(bannerPager.getCurrentItem()+1);
			}
			bannerHandler.sendEmptyMessageDelayed(0, 6000);//6秒后切换下一张
			if(autoScroll){
				super.handleMessage(msg);
			}
		}
	};
	
	/**
	 * 后台任务，初始化列表信息
	 */
	class ListRefreshTask extends AsyncTask<View, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			boolean isConnect = AppUtil.isNetworkAvailable(getActivity());
			if (!isConnect)
				Toast.makeText(getActivity(), "网络连接失败，请检查本机网络", 500).show();
		}

		/**
		 * Always asks for page 1, whatever pageIndex holds; pages after that come from
		 * LoadMoreTask.
		 */
		@Override
		protected String doInBackground(View... params) {
			// 获取数据
			String r = ApiClient.getTaskIndex(getActivity(), "1");
			
			Log.i("fragment_Z", "fragment_Z"+r);
			return r;
		}

		// 后台任务完成
		@Override
		protected void onPostExecute(String r) {
			super.onPostExecute(r);
			// 刷新完成后停止状态刷新
			pullRefreshScrollView.onRefreshComplete();
			// On failure, listItems and the adapter stay as they were, and the pull mode is
			// unchanged.
			if (r == null || r.equals("")) {
				// 更新失败
				loadingDialog.dismiss();
				Toast.makeText(getActivity(), "系统繁忙,请稍后重试", 500)
						.show();
				return;
			}
			//获取request_code
			ResponseParser.parseCode(r);
			// listItems is replaced by the parsed result, which can be null. The adapter built
			// below wraps this new list, and LoadMoreTask appends to the same list.
			listItems = ResponseParser.parseTaskList(r, getActivity());
			
			// 从列表初始化
			if (listItems == null) {
				loadingDialog.dismiss();
				// 解析失败
				Toast.makeText(getActivity(), "服务器连接失败", 500)
						.show();
				// With no rows, pull-up is switched off and only pull-down remains, so the user
				// can retry.
				pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else if (listItems.isEmpty()) {
				loadingDialog.dismiss();
				// 列表为空，则设置滚动模式为只下拉刷新
				pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				loadingDialog.dismiss();
				// A new adapter over the new list replaces any earlier one, so the adapter
				// LoadMoreTask notifies wraps the list it appends to.
				listAdapter = new RushBuyAdapter(getActivity(), listItems);
				listView.setAdapter(listAdapter);
				// BOTH turns pull-up load-more back on after an earlier empty or failed result
				// switched it off.
				pullRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				// Page 1 is now shown, so the next load-more requests page 2.
				pageIndex++;// 页索引增加
			}
				
		}
	}

	protected boolean isReady(){
		return adsLoaded&&listLoaded;	
	}

	private boolean adsLoaded,listLoaded;

    /**
     * 后台任务，加载下一页列表
     */
    class LoadMoreTask extends AsyncTask<String, Integer, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			boolean isConnect = AppUtil.isNetworkAvailable(getActivity());
			if (!isConnect)
				Toast.makeText(getActivity(), "网络连接失败，请检查本机网络", 500).show();
		}

		/**
		 * Requests the page held in pageIndex, sent as text, for example "2" after the first list
		 * load.
		 */
		@Override
		protected String doInBackground(String... params) {
			// 获取数据
			String r = ApiClient.getTaskIndex(getActivity(), pageIndex + "");
			Log.i("adv", "结果下拉："+r);
			return r;
		}
		
		// 后台任务完成
		@Override
		protected void onPostExecute(String r) {
			super.onPostExecute(r);
			// 停止刷新状态
			pullRefreshScrollView.onRefreshComplete();
			// A failure returns before pageIndex changes, so the next pull-up asks for the same
			// page again.
			if (r == null || r.equals("")) {
				// 加载失败
				Toast.makeText(getActivity(), "系统繁忙,请稍后重试", 500)
						.show();
				return;
			}
            //获取request_code
            ResponseParser.parseCode(r);
            ArrayList taskList=null;
			taskList = ResponseParser.parseTaskList(r, getActivity());

			// A parse failure also leaves pageIndex and the list untouched.
			if (taskList == null) {
				// 解析失败
				Toast.makeText(getActivity(), "服务器连接失败", 500)
						.show();
				return;
			}
			// An empty page shows "没有更多了" and switches off pull-up; the steps below still run and
			// add nothing to the list.
			if (taskList.isEmpty()) {
				Toast.makeText(getActivity(), "没有更多了", 500).show();
				// 设置滚动模式为只下拉刷新
				pullRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			// 下拉加新的页
			pageIndex++;
			// Appends the new rows to the list the current adapter wraps, then redraws it. This
			// needs listAdapter to have been built by ListRefreshTask.
			listItems.addAll(taskList);
			listAdapter.notifyDataSetChanged();
			
		}
	}

	/**
	 * Required by ScrollViewListener; scroll changes are ignored here.
	 */
	@Override
	public void onScrollChanged(MyVScrollView scrollView, int x, int y, int oldx,
			int oldy) {
	}

}
