/*
 * Binds exchange orders to rows, each made of a fixed header and a variable block of goods rows.
 * Child views are looked up once, when a row is first inflated, and cached in an OrderViewHolder
 * stored as the row's tag; later binds read them back from the tag. The goods block is cleared and
 * rebuilt with newly inflated rows on every bind, so goods rows are never recycled.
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
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.Models.ExchangeOrder;
import com.obverix.bangbangapp.utils.Models.OrderGoods;

import java.util.ArrayList;

/**
 * Lists exchange orders (items hold only ExchangeOrder): order number, time, shipping fee and
 * amount, and one row per goods of the order (picture, name, price, count).
 */
public class ExchangeOrderAdapter extends BaseAdapter {
    /**
     * Untyped list; getView casts each element to ExchangeOrder, so an element of any other type
     * fails when its row is bound.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Caches a row's child views so that findViewById runs only once per inflated row.
     */
    private class OrderViewHolder {
        TextView orderNo;
        TextView time;
        TextView fee;
        TextView amount;
        LinearLayout goods;
    }

    public ExchangeOrderAdapter(Context context, ArrayList items) {
        this.context = context;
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
        // Only a new row gets a holder; the tag set here is read back just below for new and
        // recycled rows alike.
        if (convertView == null) {
            OrderViewHolder holder = new OrderViewHolder();
            convertView = this.inflater.inflate(R.layout.item_goods_exchange_order, null);
            holder.orderNo = (TextView) convertView.findViewById(R.id.tv_order_no);
            holder.time = (TextView) convertView.findViewById(R.id.tv_order_time);
            holder.fee = (TextView) convertView.findViewById(R.id.tv_fee);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.goods = (LinearLayout) convertView.findViewById(R.id.ll_exchange);
            convertView.setTag(holder);
        }
        OrderViewHolder holder = (OrderViewHolder) convertView.getTag();
        ExchangeOrder order = (ExchangeOrder) this.items.get(position);
        holder.orderNo.setText("订单号：" + order.orderId);
        holder.time.setText(order.time);
        holder.fee.setText("运费：" + AppUtil.formatAmount(order.shippingFee));
        holder.amount.setText("合计：" + AppUtil.formatGold(order.amount) + "元宝");
        // A recycled row still holds another order's goods rows.
        holder.goods.removeAllViews();
        // Each element is cast to OrderGoods; an empty goodsList leaves the block empty.
        for (Object each : order.goodsList) {
            OrderGoods goods = (OrderGoods) each;
            // Passing the container with attachToRoot false gives the row its layout parameters
            // without adding it; addView below adds it.
            View row = this.inflater.inflate(R.layout.item_exchorder, holder.goods, false);
            ((TextView) row.findViewById(R.id.tv_goods_name)).setText(goods.goodsName);
            ((TextView) row.findViewById(R.id.tv_goods_money)).setText(AppUtil.formatGold(goods.goodsPrice) + "元宝");
            ((TextView) row.findViewById(R.id.tv_goodsNum)).setText("x" + goods.goodsNum);
            AppUtil.loadImage(this.context, goods.entityIcon, (ImageView) row.findViewById(R.id.iv_goods_photo));
            holder.goods.addView(row);
        }
        return convertView;
    }
}
