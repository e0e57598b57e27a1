/*
 * Lists the user's delivery addresses and turns a confirmed choice into a flash-buy order.
 * LoadAddressesTask reloads the addresses on every resume and either replaces the list with a new
 * AddressAdapter or shows a session alert for codes 2 and 3. Tapping an address marks it checked
 * and opens a confirmation dialog whose callback is given that address. CreateOrderTask posts the
 * order with the promotion and commodity ids from the starting intent. On code "0" it forwards the
 * parsed order notes to BuyActivity.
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

import adapter.AddressAdapter;
import bg.AddressItem;
import com.obverix.bangbangapp.utils.Models.OrderNotes;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.util.ArrayList;

public class ChooseAddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener
{
	private static final String TAG = "ChooseAddressActivity";
	private LinearLayout titleBackLayout;
	private TextView titleText;
	private ImageView titleImage;
	private Button addButton;
	private ListView listView;
	private ArrayList<AddressItem> addresses;
	private AddressAdapter adapter;
	private DialogHelper loadingDialog;
	private OrderNotes orderNotes = new OrderNotes();
	/**
	 * Read from the starting intent's PromotionsId and CommodityId extras. Each is null when
	 * absent and is passed as it is to the order request.
	 */
	String promotionsId = null;
	String commodityId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_address);
		initViews();
		readIntentExtras();
		setupViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means the list is fetched again after returning from
		// AddAddressActivity.
		new LoadAddressesTask().execute(new String[0]);
	}

	private void initViews()
	{
		titleBackLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleText = (TextView) findViewById(R.id.tv_img_title_tip);
		titleImage = (ImageView) findViewById(R.id.tv_title_img_fun);
		addButton = (Button) findViewById(R.id.btn_add_address);
		listView = (ListView) findViewById(R.id.lv_address);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	private void readIntentExtras()
	{
		addresses = new ArrayList<>();
		loadingDialog = new DialogHelper();
		Intent intent = getIntent();
		promotionsId = intent.getStringExtra("PromotionsId");
		commodityId = intent.getStringExtra("CommodityId");
	}

	private void setupViews()
	{
		titleText.setText("选择收货地址");
		// adapter is still null here; the list gets a real adapter only after the first successful
		// load.
		listView.setAdapter(adapter);
		titleImage.setVisibility(View.INVISIBLE);
	}

	private void setListeners()
	{
		titleBackLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		titleImage.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}



	private void openAddAddress()
	{
		Intent addIntent = new Intent(ChooseAddressActivity.this, AddAddressActivity.class);
		addIntent.setAction("chooseAddress");
		startActivity(addIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_add_address:
			case R.id.tv_title_img_fun:
				openAddAddress();
				break;
			case R.id.ly_title_back:
				finish();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The rapid-click guard keeps a single tap from opening two confirmation dialogs.
		if(!AppUtil.isRapidClick()) {
			adapter.setCheckedPosition(position);
			// Invalidating the data set makes the rows redraw with the newly checked position.
			adapter.notifyDataSetInvalidated();
			ListView lv = (ListView) adapterView;
			AddressItem address = (AddressItem) lv.getItemAtPosition(position);
			confirmAddress(address);
		}
	}



	private void confirmAddress(AddressItem address)
	{
		loadingDialog.showDialog(ChooseAddressActivity.this, "请确认", address.name + "\n" + address.address, "确定", true);
		loadingDialog.setCallback(new ChooseAddressCallback(this,address));
	}




	class CreateOrderTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] objects) {
			return  requestOrder((String[]) objects);
		}




		@Override
		protected void onPostExecute(Object result) {
			handleOrderResult((String) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}


		/**
		 * Expects at least three strings, passed to flashBuy after the two ids and followed by a
		 * fixed "0". Fewer arguments make strings[1] or strings[2] throw on the background thread.
		 */
		protected String requestOrder(String... strings) {
			return  ApiClient.flashBuy(ChooseAddressActivity.this,promotionsId,commodityId,strings[0],strings[1],strings[2],"0");
		}

		protected void handleOrderResult(String  result) {
			super.onPostExecute(result);

			Log.i("createOrder",result+"");
			// A non-zero code toasts the server message. Code "0" parses the order detail and
			// passes it to BuyActivity as a Serializable extra under the key orderNotes.
			if (result != null && !result.equals("")) {
				Log.i(TAG, result + "");
				if (!ResponseParser.parseCode(result).equals("0")) {
					Toast.makeText(ChooseAddressActivity.this, ResponseParser.parseMsg(result) + "", Toast.LENGTH_SHORT).show();
				} else {
					orderNotes = ResponseParser.parseOrderDetail(result, ChooseAddressActivity.this);
					Intent intent = new Intent(ChooseAddressActivity.this, BuyActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("orderNotes", orderNotes);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}

	}




	class LoadAddressesTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] objects) {
			return requestAddresses((String[]) objects);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleAddresses((String) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The network check only chooses between a toast and the loading dialog;
			// doInBackground still sends the request either way.
			if(!AppUtil.isNetworkAvailable(ChooseAddressActivity.this)) {
				Toast.makeText(ChooseAddressActivity.this, "网络连接失败，请检查本机网络", 500).show();
			} else {
				loadingDialog.showLoading(ChooseAddressActivity.this, "请稍候...", 0);
			}
		}



		protected String requestAddresses(String... strings) {
			return ApiClient.getAddress( ChooseAddressActivity.this);
		}

		protected void handleAddresses(String  result) {
			super.onPostExecute(result);
			Log.i(TAG, result);
			loadingDialog.dismiss();
			if (result != null && !result.equals("")) {
				// The list is cleared before the code is checked, so a session error also leaves
				// it empty.
				if (addresses != null)
				{
					addresses.clear();
				}

				int parsedCode = JsonHelper.parseCode(result);
				// Codes 2 and 3 are session failures and get an alert; any other code is treated
				// as a list response. If parseAddressList returns null, addresses becomes null and
				// the list view keeps its previous adapter.
				if(parsedCode != 2 && parsedCode != 3){
					addresses = JsonHelper.parseAddressList(result);
					if (addresses != null) {
						Log.i(TAG, addresses.size() + "");
						adapter = new AddressAdapter(ChooseAddressActivity.this, addresses);
						listView.setAdapter(adapter);
					}

				} else {
					showSessionMessage(parsedCode);
				}
			}


		}
	}


	/**
	 * Uses the same code-to-reason mapping as the password screen: 2 for a login timeout, 3 for a
	 * login from another place, and an empty reason for any other code.
	 */
	private void showSessionMessage(int code)
	{
		DialogHelper dialogHelper = new DialogHelper();
		String reason = "";
		if (code == 2)
		{
			reason = "登录超时";
		} else if (code == 3)
		{
			reason = "异地登录";
		}
		dialogHelper.showAlert(ChooseAddressActivity.this, "提示", reason);
		dialogHelper.setCallback(new ChooseAddressLoginRedirectCallback(this));
	}
	
}
