/*
 * Renders order records as list rows and lets rows with orderStatus "2" start payment. getView
 * binds one OrderNotes item into a recycled row through an OrderViewHolder, picks the label, color
 * and icon from orderStatus, and loads the product photo with the app's own ImageLoader. A tap on
 * a payable row goes from OrderClickListener to showPayDialog to PayCallback. PayCallback reads
 * items and context back from this adapter to open BuyActivity.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.ImageLoader;

import java.util.ArrayList;

import com.obverix.bangbangapp.utils.Models.OrderNotes;

public class OrderNotesAdapter extends BaseAdapter {
    /**
     * Package-visible for PayCallback; elements must be OrderNotes and Serializable, since
     * PayCallback casts them and puts them in a Bundle.
     */
    ArrayList items;
    Context context;
    private LayoutInflater inflater;
    /**
     * The app's utils.ImageLoader, not the Universal Image Loader singleton used by the other
     * adapters.
     */
    private ImageLoader imageLoader;
    /**
     * Assigned by OrderClickListener just before each showPayDialog call; null until the first
     * tap.
     */
    DialogHelper payDialog;
    private String title;

    private class OrderViewHolder {
        TextView money;
        TextView orderNo;
        TextView periods;
        ImageView photo;
        TextView state;
        TextView goodsInfo;
        TextView time;
        ImageView stateIcon;
        LinearLayout noteInfo;
    }

    public OrderNotesAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = this.inflater.inflate(R.layout.item_order_notes, null);
            holder.periods = (TextView) convertView.findViewById(R.id.tv_order_periods);
            holder.money = (TextView) convertView.findViewById(R.id.tv_order_money);
            holder.state = (TextView) convertView.findViewById(R.id.tv_order_state);
            holder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_order_state);
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_order_goods_photo);
            holder.goodsInfo = (TextView) convertView.findViewById(R.id.tv_goods_infor);
            holder.time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.noteInfo = (LinearLayout) convertView.findViewById(R.id.ll_noteInfo);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        // Concatenating with the empty string turns any field type into text; a null field shows
        // as 'null'.
        holder.money.setText("" + ((OrderNotes) this.items.get(position)).amount);
        holder.orderNo.setText("" + ((OrderNotes) this.items.get(position)).orderId);
        // Reset to the placeholder before the load so a recycled row does not keep another order's
        // photo.
        holder.photo.setImageResource(R.drawable.img_loding);
        holder.goodsInfo.setText("" + ((OrderNotes) this.items.get(position)).commodityName);
        holder.time.setText("" + ((OrderNotes) this.items.get(position)).orderCreated);
        // orderStatus must not be null, since equals is called on it before any other check.
        if (((OrderNotes) this.items.get(position)).orderStatus.equals("5")) {
            holder.state.setText("已完成");
            holder.state.setTextColor(convertView.getResources().getColor(R.color.tv_state_notdo));
            holder.stateIcon.setImageResource(R.drawable.img_hour_glass_processed);
        } else if (((OrderNotes) this.items.get(position)).orderStatus.equals("3")) {
            holder.state.setText("已付款");
            holder.state.setTextColor(convertView.getResources().getColor(R.color.red));
            // Disabling noteInfo here is undone only in the status "2" branch below.
            holder.noteInfo.setEnabled(false);
            holder.stateIcon.setImageDrawable(null);
        } else if (((OrderNotes) this.items.get(position)).orderStatus.equals("4")) {
            holder.state.setText("待收货···");
            holder.state.setTextColor(convertView.getResources().getColor(R.color.tv_state_notdo));
            holder.stateIcon.setImageResource(R.drawable.img_expired);
        } else {
            // Every code other than 3, 4 and 5 ends here with the hourglass and the in-progress color
            // (2 in green); only 1 and 2 change the label.
            holder.state.setTextColor(convertView.getResources().getColor(R.color.tv_state_doing));
            // String switch; codes other than 1 and 2 keep whatever label the recycled row had.
            switch (((OrderNotes) this.items.get(position)).orderStatus) {
                case "1":
                    holder.state.setText("未确认···");
                    break;
                case "2":
                    holder.state.setText("待付款···");
                    holder.state.setTextColor(convertView.getResources().getColor(R.color.green));
                    break;
                default:
                    break;
            }
            holder.stateIcon.setImageResource(R.drawable.img_hour_glass_processing);
        }
        this.imageLoader.displayImage(((OrderNotes) this.items.get(position)).commodityImg, holder.photo, false, true);
        // Only status "2" rows are clickable; the listener carries the position so the dialog acts
        // on this order.
        if (((OrderNotes) this.items.get(position)).orderStatus.equals("2")) {
            holder.noteInfo.setOnClickListener(new OrderClickListener(this, position));
            // A recycled "3" row comes disabled
            holder.noteInfo.setEnabled(true);
        } else {
            // A recycled row must not keep the listener bound to another order
            holder.noteInfo.setOnClickListener(null);
        }
        return convertView;
    }

    final void showPayDialog(int position) {
        // The callback is set after the dialog is shown; each tap builds a new PayCallback bound
        // to the tapped position.
        this.payDialog.showDialog(this.context, "请选择", "是否继续付款", "确定", true);
        this.payDialog.setCallback(new PayCallback(this, position));
    }
}
