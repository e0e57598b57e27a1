/*
 * Lists the user's saved delivery addresses and lets them mark one or open the add form.
 * LoadAddressListTask fetches the list in every onResume, so the list is reloaded on return from
 * AddAddressActivity, which is started with the "chooseAddress" action. Each successful load
 * builds a new AddressAdapter from the parsed list and installs it. A tap only moves the adapter's
 * checked position, and an error code of 2 or 3 shows a login alert in place of the list.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import adapter.AddressAdapter;
import com.obverix.bangbangapp.utils.Models.OrderNotes;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;

public class AddressActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    private static final String TAG = "ChooseAddressActivity";
    private LinearLayout backLayout;
    private TextView titleView;
    private ImageView addIcon;
    
    private Button addButton;
    private ListView addressList;
    
    private AddressAdapter adapter;
    /**
     * Raw list, cleared before each reload and then replaced by the parsed result.
     */
    private ArrayList addresses;
    private int selectedPosition = 0;
    private DialogHelper loadingDialog;
    
    private OrderNotes addressData = new OrderNotes();
    
    String promotionsId = null;
    String commodityId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);
        
        bindViews();
        readIntent();
        setupList();
        bindListeners();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on the first display after onCreate as well as on every return, so the list always
    	// reflects the server after adding an address.
    	new LoadAddressListTask().execute();
    }
    
    private void bindViews() {
    	backLayout = (LinearLayout)findViewById(R.id.ly_title_back);
    	titleView = (TextView)findViewById(R.id.tv_img_title_tip); 
    	addIcon = (ImageView)findViewById(R.id.tv_title_img_fun);
    	addButton = (Button) findViewById(R.id.btn_add_address);
    	addressList = (ListView)findViewById(R.id.lv_address);
    	// Single-choice mode lets the list keep one checked row.
    	addressList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
    
    private void readIntent() {
    	addresses = new ArrayList();
    	loadingDialog = new DialogHelper();
    	// The title icon is hidden, yet it is still wired to the same add action as the button.
    	addIcon.setVisibility(View.INVISIBLE);
    	
    	Intent intent = getIntent();
    	promotionsId = intent.getStringExtra("PromotionsId");
    	commodityId = intent.getStringExtra("CommodityId");
    }

    private void setupList() {
    	titleView.setText("地址管理");
    	// The adapter field has not been assigned at this point; the list gets its working adapter
    	// when LoadAddressListTask finishes.
    	addressList.setAdapter(adapter);
    }
    
    private void bindListeners() {
    	backLayout.setOnClickListener(this);
    	addButton.setOnClickListener(this);
    	addIcon.setOnClickListener(this);
    	addressList.setOnItemClickListener(this);
    }
    
    private void openAddAddress() {
    	Intent addAdr = new Intent(AddressActivity.this, AddAddressActivity.class);
    	addAdr.setAction("chooseAddress");
    	startActivity(addAdr);
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_title_back:
            	finish();
                break;
            case R.id.tv_title_img_fun:
            case R.id.btn_add_address:
            	openAddAddress();
            	break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// isRapidClick filters repeated taps. The adapter then records the new checked position,
    	// and the invalidation redraws every row so the previous mark clears.
    	if(!AppUtil.isRapidClick()) {
    		
    		adapter.setCheckedPosition(position);
    		adapter.notifyDataSetInvalidated();
    		
    		ListView listView = (ListView)parent;
    	}
    }
    
    private class LoadAddressListTask extends AsyncTask<String, Integer, String> {

    	@Override
        protected void onPreExecute() {
        	super.onPreExecute();
        	// With no network only the toast is shown; the request in doInBackground is still made
        	// afterwards.
        	if(!AppUtil.isNetworkAvailable(AddressActivity.this)) {
        		Toast.makeText(AddressActivity.this, "网络连接失败，请检查本机网络", 500).show();
        	} else {
        		loadingDialog.showLoading(AddressActivity.this,"请稍候...",0);
        	}
        }
    	
    	@Override
        protected String doInBackground(String... params) {
        	return requestAddressList(params);
        }
    	
    	@Override
        protected void onPostExecute(String result) {
    		handleAddressList(result);
    	}

    	/**
    	 * 请求用户保存的收货地址
    	 */
		protected String requestAddressList(String... params) {
			String result = ApiClient.getAddress(AddressActivity.this);
			Log.i(TAG,result + "");
			return result;
		}

		protected void handleAddressList(String result) {
			super.onPostExecute(result);
			Log.i(TAG, String.valueOf(result));
			loadingDialog.dismiss();
			if(null != result && !result.equals("")) {
				Log.i(TAG, result + "");
				// The old entries are dropped before the code is checked, so a login error also
				// empties the held list.
				if(addresses != null) {
					addresses.clear();
				}
				int errCode = JsonHelper.parseCode(result);
				if(errCode ==3 || errCode==2) {
					showLoginError(errCode);
				} else {
					// A null parse result leaves the previous adapter in place. An empty or null
					// server response does nothing beyond dismissing the dialog.
					addresses = JsonHelper.parseAddressList(result);
					if(addresses != null) {
						Log.i(TAG, addresses.size() + "");
						adapter = new AddressAdapter(AddressActivity.this,addresses);
						addressList.setAdapter(adapter);
					}
				}
			}
			
		}
    	
    }
    
    //显示登录错误信息
    private void showLoginError(int type) {
    	// Uses its own DialogHelper so the alert does not replace the loading dialog; any type
    	// other than 2 or 3 gives an empty message.
    	DialogHelper dialogHelper = new DialogHelper();
    	String str = "";
    	if(type == 2) { //超时
    		str = "登录超时";
    	} else if(type == 3) { //异地登录
    		str = "异地登录";
    	}
    	dialogHelper.showAlert(AddressActivity.this,"提示",str);
		dialogHelper.setCallback(new AddressLoginRedirectListener(AddressActivity.this));
    }
}
