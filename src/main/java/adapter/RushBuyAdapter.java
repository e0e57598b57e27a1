/*
 * Binds TaskItem rows and sends a tap on a row to the matching screen. getView derives two flags
 * from string fields: flashSale, when taskType is "1", and done, when taskStatus is "2". Together
 * they choose whether the price shows, the gold wording, the status text and the status
 * background. A tap calls openTask, which checks taskType again and passes the task's ids as
 * Intent extras.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obverix.bangbangapp.ActivityActivity;
import com.obverix.bangbangapp.LowBuyActivity;
import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.AppConstants;
import com.obverix.bangbangapp.utils.AppUtil;
import com.obverix.bangbangapp.utils.Models.TaskItem;

import java.util.ArrayList;

/**
 * 首页任务列表适配器：每行一个任务（TaskType 1 限时抢购，2 转发，3 下载），点击打开该任务。
 */
public class RushBuyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Untyped list; each element is cast to TaskItem when its row is bound.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    private class TaskViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        TextView gold;
        TextView status;
    }

    public RushBuyAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        // New rows store their holder as the tag, and recycled rows read it back, so findViewById
        // runs only once per row.
        if (convertView == null) {
            holder = new TaskViewHolder();
            convertView = inflater.inflate(R.layout.item_fragment_z, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_activity);
            holder.title = (TextView) convertView.findViewById(R.id.tv_childTitle);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.gold = (TextView) convertView.findViewById(R.id.tv_childGold);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        final TaskItem task = (TaskItem) items.get(position);
        // The constant comes first, so a null taskType or taskStatus is simply false.
        boolean flashSale = "1".equals(task.taskType);
        boolean done = "2".equals(task.taskStatus);
        holder.title.setText(task.childTitle);
        // The price text is still set while the view is hidden; only its visibility depends on the
        // type.
        holder.price.setVisibility(flashSale ? View.VISIBLE : View.GONE);
        holder.price.setText("抢购价 ¥" + AppUtil.formatAmount(task.childAmount));
        holder.gold.setText((flashSale ? "送" : "奖励") + AppUtil.formatGold(task.childGold) + "元宝");
        // There are four outcomes: a done flash sale shows 已抢光 and an open one 去抢购; any other done
        // type shows 已完成 and an open one 去赚钱.
        holder.status.setText(done ? (flashSale ? "已抢光" : "已完成") : (flashSale ? "去抢购" : "去赚钱"));
        holder.status.setBackgroundResource(done ? R.color.earn_task_done : R.color.earn_task_open);
        // Only the first entry of childImages is used. optString gives "" for a missing index, and
        // a null array also ends up as "", so neither starts a load.
        String image = task.childImages == null ? "" : task.childImages.optString(0);
        if (image.length() > 0) {
            AppUtil.loadImage(context, AppConstants.imageBaseUrl + image, holder.image);
        }
        // The listener captures this bind's task; a recycled row gets a new listener each time it
        // is bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTask(task);
            }
        });
        return convertView;
    }

    /** 限时抢购打开抢购页（ChildId 为活动号，ChildType 为商品号）；转发和下载任务打开任务页。 */
    void openTask(TaskItem task) {
        Intent intent;
        // Only "1" goes to the flash-sale screen; any other value, including null, goes to the
        // task page.
        if ("1".equals(task.taskType)) {
            intent = new Intent(context, LowBuyActivity.class);
            intent.putExtra("PromotionsId", task.childId);
            intent.putExtra("CommodityId", task.childType);
            // On this branch PromotionsType always carries "1".
            intent.putExtra("PromotionsType", task.taskType);
        } else {
            intent = new Intent(context, ActivityActivity.class);
            intent.putExtra("TaskType", task.taskType);
            intent.putExtra("ChildId", task.childId);
        }
        context.startActivity(intent);
    }
}
