/*
 * Shows account balance records as list rows with a timestamp, the operation name and a signed,
 * colored amount. getView reuses rows through a HistoryViewHolder stored in the view's tag. It
 * then reads every field from the BalanceRecord at that position, and operateId decides whether
 * the row is drawn as incoming or outgoing.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.AppUtil;

import java.util.ArrayList;

import com.obverix.bangbangapp.utils.Models.BalanceRecord;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Every element must be a BalanceRecord; getView casts without checking.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    private class HistoryViewHolder {
        TextView date;
        LinearLayout payState;
        TextView amount;
        TextView name;
    }

    public HistoryAdapter(Context context, ArrayList items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            HistoryViewHolder holder = new HistoryViewHolder();
            convertView = this.inflater.inflate(R.layout.item_history_list, null);
            holder.date = (TextView) convertView.findViewById(R.id.tv_history_date);
            holder.payState = (LinearLayout) convertView.findViewById(R.id.ly_pay_state);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount_state);
            holder.name = (TextView) convertView.findViewById(R.id.tv_history_name);
            convertView.setTag(holder);
        }
        // Read from the tag on both paths, so a fresh row and a recycled one go through the same
        // binding code.
        HistoryViewHolder holder = (HistoryViewHolder) convertView.getTag();
        String time = ((BalanceRecord) this.items.get(position)).tranDate;
        // tranDate must contain a 'T' with at least eight characters after it, or times[1] or
        // substring throws. For a value shaped as date + 'T' + '12:34:56.789', the row shows the
        // date, two spaces, then '12:34:56'.
        String[] times = time.split("T");
        holder.date.setText(times[0] + "  " + times[1].substring(0, 8));
        holder.name.setText(((BalanceRecord) this.items.get(position)).operate);
        // operateId 2, 4, 7, 9 or 11 is drawn as money coming in: rec background, '+' before the
        // AppUtil.formatAmount text, green color.
        if (((BalanceRecord) this.items.get(position)).operateId.equals("2") || ((BalanceRecord) this.items.get(position)).operateId.equals("4") || ((BalanceRecord) this.items.get(position)).operateId.equals("7") || ((BalanceRecord) this.items.get(position)).operateId.equals("9") || ((BalanceRecord) this.items.get(position)).operateId.equals("11")) {
            holder.payState.setBackgroundResource(R.drawable.img_history_list_rec);
            holder.amount.setText("+" + AppUtil.formatAmount(((BalanceRecord) this.items.get(position)).amount));
            holder.amount.setTextColor(convertView.getResources().getColor(R.color.green));
        } else if (((BalanceRecord) this.items.get(position)).operateId.equals("1") || ((BalanceRecord) this.items.get(position)).operateId.equals("3") || ((BalanceRecord) this.items.get(position)).operateId.equals("6") || ((BalanceRecord) this.items.get(position)).operateId.equals("10") || ((BalanceRecord) this.items.get(position)).operateId.equals("12")) {
            // Ids 1, 3, 6, 10 and 12 are drawn as outgoing. Any other id matches neither branch,
            // so a recycled row keeps the background, text and color it had before.
            holder.payState.setBackgroundResource(R.drawable.img_history_list_post);
            holder.amount.setText("-" + AppUtil.formatAmount(((BalanceRecord) this.items.get(position)).amount));
            holder.amount.setTextColor(convertView.getResources().getColor(R.color.red));
        }
        return convertView;
    }
}
