/*
 * Collects a recipient name, detail address, phone number and default flag in a form, validates
 * them, then acts on the intent action that launched the activity. For "lowBuy" the address goes
 * back to the caller as an activity result with no network call. For "chooseAddress" and
 * "editAddress" an AsyncTask posts it through ApiClient.saveAddress: with no address id for a new
 * entry, or with the edited entry's id. Both address tasks show the shared loading dialog before
 * the request and dismiss it when the result arrives. They then parse the error code: 0 finishes
 * the activity, and 2 or 3 opens a login alert.
 */
package com.obverix.bangbangapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppPrefs;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ServerApi;
import bg.AddressItem;
import bg.OrderDetail;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "AddAddressActivity";
    private LinearLayout backLayout;
    private TextView titleView;
    
    private EditText nameEdit,phoneEdit,detailAddressEdit;
    private Button confirmButton;	
    private ToggleButton defaultToggle;
    
    /**
     * Filled by submit from the widgets and read later by the background tasks, so each request
     * sends what the form held when confirm was pressed; action and commodityId come from the
     * launch intent.
     */
    private String name,detailAddress,phone,action,commodityId;
    
    /**
     * Set only when the action is "editAddress"; populateForm and the edit task read it, and other
     * actions leave it null.
     */
    private AddressItem editingAddress;
    /**
     * 1 when the toggle is checked, else 0; each task receives it as a string in params[0].
     */
    private int defaultFlag;
    /**
     * One dialog instance shared by every task and by the unpaid-order prompt, so a dismiss in one
     * result handler closes whatever that instance is showing.
     */
    private DialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
        
        // bindViews and readIntent must both run before populateForm, which writes into the views
        // using the action and the edited address.
        bindViews();
        readIntent();
        populateForm();
        bindListeners();
    }
    
    private void bindViews() {
    	backLayout = (LinearLayout)findViewById(R.id.ly_title_back);
    	titleView = (TextView)findViewById(R.id.tv_title_tip); 
    	confirmButton = (Button)findViewById(R.id.btn_confirm_add);
    	defaultToggle = (ToggleButton)findViewById(R.id.tbtn_default_add);
    	nameEdit = (EditText)findViewById(R.id.et_add_name);
    	detailAddressEdit = (EditText)findViewById(R.id.et_add_detailed_address);
    	phoneEdit = (EditText)findViewById(R.id.et_add_phone);
    }
    
    private void readIntent() {
    	Intent intent = getIntent();
    	action = intent.getAction();
    	
    	// The launch intent must carry an action, since equals is called on it directly here, in
    	// populateForm and in submit.
    	if(action.equals("lowBuy")) {
    		commodityId = intent.getStringExtra("commodityId");
    	}
    	
    	if(action.equals("editAddress")) {
    		// The extra must hold an AddressItem, because it is cast without a check.
    		editingAddress =  (AddressItem)intent.getSerializableExtra("userAddress");
    	}
    	
    	loadingDialog = new DialogHelper();
    }
    
    private void populateForm() {
    	// The title for a new address is set first and replaced only in edit mode.
    	titleView.setText("新增收货地址");
    	if(action.equals("editAddress")) {
    		titleView.setText("编辑收货地址");
    		
    		//form data
    		nameEdit.setText(editingAddress.name);
    		detailAddressEdit.setText(editingAddress.address);
    		phoneEdit.setText(editingAddress.mobile);
    		
    		//default flag
    		if(editingAddress.isDefault.equals("0")) {
    			defaultToggle.setChecked(false);
    		} else if (editingAddress.isDefault.equals("1")) {
    			defaultToggle.setChecked(true);
    		}
    	}
    }
    
    private void bindListeners() {
    	backLayout.setOnClickListener(this);
    	confirmButton.setOnClickListener(this);
    }
    
    /**
     * Each check returns at the first failure and sets an error on that field only, so the user
     * sees one error at a time, in the order name, address, phone.
     */
    private void submit() {
    	
    	//retrieve data from widgets
    	name = nameEdit.getText().toString();
    	detailAddress = detailAddressEdit.getText().toString();
    	phone = phoneEdit.getText().toString();
    	
    	//validate name
    	if(null == name || name.equals("")) {
    		nameEdit.setError("请输入收货人");
    		return;
    	}
    	
    	//validate detail address
    	if(null == detailAddress || detailAddress.equals("")) {
    		detailAddressEdit.setError("请输入详细地址");
    		return;
    	}
    	
    	//validate phone
    	if(null == phone || phone.equals("")) {
    		phoneEdit.setError("请输入收货人号码");
    		return;
    	}
    	// Only inputs shorter than 11 characters are rejected: a 10-character entry fails here,
    	// while longer or non-digit text passes.
    	if(phone.length() < 11) {
    		phoneEdit.setError("请输入正确的手机号码");
    		return;
    	}
    	
    	//get default flag
    	if(defaultToggle.isChecked()) {
    		defaultFlag = 1;
    	} else {
    		defaultFlag = 0;
    	}
    	
    	Log.i(TAG, action + "--");
    	
    	// The returned AddressItem stores isDefault as "1" or "0", the same string form that
    	// populateForm reads back.
    	if(action.equals("lowBuy")) {
    		AddressItem saveAddr = new AddressItem();
    		saveAddr.name = name;
    		saveAddr.address = detailAddress;
    		saveAddr.mobile = phone;
    		saveAddr.isDefault = defaultFlag + "";
    		
    		Intent intentResp = new Intent();
    		Bundle bundle = new Bundle();
    		// The result is stored under the key "UserAddress"; the caller must read it with that
    		// exact key.
    		bundle.putSerializable("UserAddress",saveAddr);
    		intentResp.putExtras(bundle);
    		setResult(RESULT_OK,intentResp);
    		finish();
    	} else if(action.equals("chooseAddress")) {
    		// Concatenating with "" turns the int 1 into "1", which becomes params[0] in the task.
    		// Any action other than the three tested leaves submit with no effect after
    		// validation.
    		new AddAddressTask().execute(defaultFlag + "");
    	} else if(action.equals("editAddress")) {
    		new EditAddressTask().execute(defaultFlag + "");
    	}    	
    }
    
    /**
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_add:
            	submit();
            	break;
            case R.id.ly_title_back:
            	finish();
            	break;
            default:
                break;
        }
    }
    
    private class AddAddressTask extends AsyncTask<String, Integer, String> {
    	
    	@Override
        protected void onPreExecute() {
        	super.onPreExecute();
        	loadingDialog.showLoading(AddAddressActivity.this,"请稍候...",0);
        }
    	
    	@Override
        protected String doInBackground(String... params) {
        	return sendAddRequest(params);
        }
    	
    	@Override
        protected void onPostExecute(String result) {
    		handleResult(result);
    	}

    	/**
    	 * send save new address request
    	 */
		protected String sendAddRequest(String... params) {
			// A null id makes the save a new entry; the form fields are read from the activity
			// while the task is in the background.
			String result = ApiClient.saveAddress(AddAddressActivity.this,null,detailAddress,name,phone,params[0]);
			return result;
		}

		protected void handleResult(String result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			if(null != result && !result.equals("")) {
				int errCode = JsonHelper.parseCode(result);
				// Any nonzero code other than 2 or 3 leaves the form open with no message.
				if(errCode == 0) { //success
					Toast.makeText(AddAddressActivity.this, "新增成功", 500).show();
					AddAddressActivity.this.finish();
				}
				
				if(errCode ==3 || errCode==2) {
					showLoginError(errCode);					
				}
			} else {
				//service has no response
				Toast.makeText(AddAddressActivity.this, "请求失败", 500).show();
			}
		}
    	
    }
    
    /**
     * Creates an order for commodityId with the form's address through ServerApi. On the main
     * thread it then either opens the buy screen, a login alert or the unpaid-order prompt.
     */
    private class CheckOrderTask extends AsyncTask<String, Integer, String> {

    	@Override
        protected void onPreExecute() {
        	super.onPreExecute();
        	loadingDialog.showLoading(AddAddressActivity.this,"请稍候...",0);
        }
    	
    	@Override
        protected String doInBackground(String... params) {
        	return requestOrderCheck(params);
        }
    	
    	@Override
        protected void onPostExecute(String result) {
    		handleOrderResult(result);
    	}

    	/**
    	 * check order
    	 * @param params
    	 */
		protected String requestOrderCheck(String... params) {
			String result = ServerApi.createOrderWithAddress(AddAddressActivity.this, commodityId, name, detailAddress, phone, params[0]);
			return result;
		}

		protected void handleOrderResult(String result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			if(null != result && !result.equals("")) {
				int errCode = JsonHelper.parseCode(result);
				// The detail is parsed before the code is checked, so a null detail shows the
				// connection-failure toast whatever the code is.
				OrderDetail detail = JsonHelper.parseOrderDetail(result);
				if(detail == null) {
					Toast.makeText(AddAddressActivity.this, "服务器连接失败！", 500).show();
				} else {
					if(errCode == 0) { //go to buy activity
						startBuyActivity(detail);
					}
					
					if(errCode == 3 || errCode == 2) { //login timeout or logged in elsewhere
						showLoginError(errCode);
					}
					
					//unpaid order
					if(errCode == 10008) {
						promptUnpaidOrder(detail);
					}
				}
			} else {
				Toast.makeText(AddAddressActivity.this, "请求失败", 500).show();
			}
		}

    }

    private class EditAddressTask extends AsyncTask<String, Integer, String> {
    	
    	@Override
        protected void onPreExecute() {
        	super.onPreExecute();
        	loadingDialog.showLoading(AddAddressActivity.this,"请稍候...",0);
        }
    	
    	@Override
        protected String doInBackground(String... params) {
        	return sendEditRequest(params);
        }
    	
    	@Override
        protected void onPostExecute(String result) {
    		handleEditResult(result);
    	}

    	/**
    	 * send edit request
    	 * @param params
    	 */
		protected String sendEditRequest(String... params) {
			// The edited entry's addressId selects the record to overwrite, so this task relies on
			// the action having been "editAddress".
			String result = ApiClient.saveAddress(AddAddressActivity.this, editingAddress.addressId, detailAddress, name, phone, params[0]);
			return result;
		}

		protected void handleEditResult(String result) {
			super.onPostExecute(result);
			loadingDialog.dismiss();
			if(null != result && !result.equals("")) {
				int errCode = JsonHelper.parseCode(result);
				if(errCode == 0) { //success
					Toast.makeText(AddAddressActivity.this, "编辑成功", 500).show();
					AddAddressActivity.this.finish();
				}
				
				if(errCode ==3 || errCode==2) {
					showLoginError(errCode);					
				}
			} else {
				//服务器没有返回数据
				Toast.makeText(AddAddressActivity.this, "请求失败", 500).show();
			}
		}
    	
    }
    
    //登录过期
    private void logoutToLogin() {
    	Toast.makeText(AddAddressActivity.this, "账号已异地登录", 500).show();
    	
    	Intent intent = new Intent(AddAddressActivity.this, LoginActivity.class);
        // Clearing the task makes the login screen the only activity left, so back cannot return
        // to this form.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        
        finish();
    }
    
    /**
     * Copies the order detail into string extras; the + "" conversions turn a null field into the
     * text "null" rather than omitting it.
     */
    private void startBuyActivity(OrderDetail detail) {
    	String pic = AppPrefs.getAppInfo(AddAddressActivity.this, "filePath");
		
		//创建订单成功，跳转到购买界面
		Intent infoIntent = new Intent(AddAddressActivity.this, BuyActivity.class);
		infoIntent.putExtra("no", detail.secKillNo+"");
		infoIntent.putExtra("commodityId", detail.commodityId+"");
		infoIntent.putExtra("commodityName", detail.commodityName+"");
		infoIntent.putExtra("commodityInfo", detail.commodityIntro+"");
		// Joins the stored file path and the icon name with a slash: a path "img" and an icon
		// "c.png" give "img/c.png".
		infoIntent.putExtra("cover", pic + "/" + detail.commodityIcon);
		infoIntent.putExtra("price", detail.price+"");
		infoIntent.putExtra("transPrice", detail.transPrice+"");
		infoIntent.putExtra("orderNo",detail.orderNo);
		infoIntent.putExtra("orderId",detail.orderId);
		
		infoIntent.putExtra("consignee",detail.consignee+"");
		infoIntent.putExtra("detailAddr",detail.detailAddr+"");
		infoIntent.putExtra("phoneNum",detail.phoneNum+"");
		
		AddAddressActivity.this.startActivity(infoIntent);
		// Finishing after the start means back from the buy screen skips this form.
		AddAddressActivity.this.finish();
    }
    
    //提示未支付的订单
    private void promptUnpaidOrder(final OrderDetail detail) {
    	loadingDialog.showDialog(AddAddressActivity.this, "提示", "您有未支付的订单，是否支付？", "去支付",true);
		// The callback receives the parsed detail so it can act on that unpaid order.
		loadingDialog.setCallback(new AddAddressRetryListener(AddAddressActivity.this,detail));
    }
    
    //显示登录错误信息
    private void showLoginError(int type) {
    	// A fresh DialogHelper keeps the alert separate from the shared loading dialog. A type
    	// other than 2 or 3 shows an empty message.
    	DialogHelper dialogHelper = new DialogHelper();
    	String str = "";
    	if(type==2) { //超时
    		str = "登录超时";
    	} else if(type ==3) { //异地登录
    		str = "异地登录";
    	}
    	dialogHelper.showAlert(AddAddressActivity.this,"提示",str);
		dialogHelper.setCallback(new AddAddressLoginRedirectListener(AddAddressActivity.this));
    }

}
