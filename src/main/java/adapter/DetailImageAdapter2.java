package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.UrlConfig;

import java.util.ArrayList;

import bean.AdItem;

/**
 * Shows AdItem images at a fixed aspect ratio; tapping one opens its link.
 */
public class DetailImageAdapter2 extends BaseAdapter {
    ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    Context context;

    class DetailViewHolder {
        private ImageView image;
    }

    public DetailImageAdapter2(Context context, ArrayList items) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.items = items;
        this.context = context;
        // Configure and initialize the shared image loader
        dg.e_2 config = new dg.e_2.a_2(context).a(10).b(3).a().a(new df.h_2()).c(209715200).b(480, 800, null).g(1000).a(new dl.a_2(context, 15000, 30000)).a(dh.g_2.LIFO).a(dg.c_2.t()).b().c();
        dg.d_2.a().a(config);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AdItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        DetailViewHolder holder;
        if (view == null) {
            holder = new DetailViewHolder();
            view = this.inflater.inflate(R.layout.item_detailimages, null);
            holder.image = (ImageView) view.findViewById(R.id.iv_Detail);
            view.setTag(holder);
        } else {
            holder = (DetailViewHolder) view.getTag();
        }
        // Height follows screen width: 0.54895836 × width, truncated, so a 1080 px wide screen
        // gives a 592 px tall image.
        int width = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getWidth();
        android.view.ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        lp.height = (int) (width * 0.54895836f);
        holder.image.setLayoutParams(lp);
        if (this.items != null) {
            dg.c_2 listOptions = new dg.c_2.a_2().a(dh.d_2.IN_SAMPLE_INT).a(Bitmap.Config.RGB_565).b(R.drawable.img_loding).c(R.drawable.img_loding).d(R.drawable.img_loding).b(true).d(true).d();
            // With getCount equal to the list size, position % size is the position itself.
            dg.d_2.a().a(UrlConfig.imageBaseUrl + ((AdItem) this.items.get(position % this.items.size())).imageUrl, holder.image, listOptions);
            Log.i("sadwerfwe", UrlConfig.imageBaseUrl + ((AdItem) this.items.get(position % this.items.size())).imageUrl + "/////");
            // The listener keeps only the position and reads items again when tapped, so it sees
            // the list as it is at that moment.
            holder.image.setOnClickListener(new ImageLinkListener(this, position));
        }
        return view;
    }
}
