package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.UrlConfig;

/**
 * Banner adapter. It reports a huge count so the list seems endless, and each position is mapped
 * back onto imageUrls.
 */
public class ImagePagerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.imageUrls = imageUrls;
        // Configure and initialize the shared image loader
        dg.e_2 config = new dg.e_2.a_2(context).a(10).b(3).a().a(new df.h_2()).c(209715200).b(480, 800, null).g(1000).a(new dl.a_2(context, 15000, 30000)).a(dh.g_2.LIFO).a(dg.c_2.t()).b().c();
        dg.d_2.a().a(config);
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE rows let the list scroll without end; getView wraps each position with
        // a modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_vp_img, null);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_vp_bg);
        imageView.setImageResource(R.drawable.img_loding);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // With null imageUrls a row shows only the placeholder; a non-null array must not be
        // empty, or the modulo divides by zero.
        if (this.imageUrls != null) {
            dg.c_2 options = new dg.c_2.a_2().a(dh.d_2.IN_SAMPLE_INT).a(Bitmap.Config.RGB_565).b(R.drawable.img_loding).c(R.drawable.img_loding).d(R.drawable.img_loding).b(true).d(true).d();
            // Wraps the position; with 3 URLs, position 7 shows imageUrls[1].
            String path = this.imageUrls[position % this.imageUrls.length];
            // Drops the first and last character of each path before the base URL is prefixed, so
            // "abcd" loads base + "bc"; a path needs at least two characters.
            dg.d_2.a().a(UrlConfig.imageBaseUrl + path.substring(1, path.length() - 1), imageView, options);
            view.setOnClickListener(new BannerClickListener(this));
        }
        return view;
    }
}
