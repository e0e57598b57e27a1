/*
 * Shows a list screen under a fixed order-details title. initViews binds the title bar and list
 * and attaches the close and help listeners, then initData sets the title and attaches
 * AwardAdapter, which fills 20 rows, each reading "item".
 */
package com.obverix.bangbangapp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class LowBuyListActivity extends BaseActivity {

	private LinearLayout titleBackLayout;

	private TextView titleText;

	private TextView titleFunText;

	private ListView awardList;

	private ImageView returnImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lowbuyinfo);
		initViews();
		initData();
	}

	public void initViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.ly_title_back);
		titleText = (TextView) findViewById(R.id.tv_title_tip);
		titleFunText = (TextView) findViewById(R.id.tv_title_text_fun);
		awardList = (ListView) findViewById(R.id.lv_award);
		returnImage = (ImageView) findViewById(R.id.iv_return);

		// The title-bar back area and the help text start hidden, so the return image is the
		// visible way to close.
		titleBackLayout.setVisibility(View.INVISIBLE);
		returnImage.setOnClickListener(new LowBuyListCloseListener(this));
		titleFunText.setVisibility(View.INVISIBLE);
		titleFunText.setOnClickListener(new LowBuyListHelpListener(this));
	}

	public void initData() {
		titleText.setText("订单详情");
		awardList.setAdapter(new AwardAdapter(this));
	}

	/**
	 * Holds the row's text view so a recycled row skips findViewById.
	 */
	class AwardViewHolder {
		TextView awardText;
	}

	class AwardAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public AwardAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Fixed at 20 rows; getItem and getItemId return null and 0 because the rows carry no
			// data.
			return 20;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AwardViewHolder holder;
			if (convertView == null) {
				holder = new AwardViewHolder();
				// Inflated against the list without attaching, so the row gets layout parameters
				// from the list while the adapter returns the view itself.
				convertView = inflater.inflate(R.layout.item_iv_award,
						awardList, false);
				holder.awardText = (TextView) convertView
						.findViewById(R.id.tv_award);
				convertView.setTag(holder);
			} else {
				holder = (AwardViewHolder) convertView.getTag();
			}

			holder.awardText.setText("item");

			return convertView;
		}

	}
}
