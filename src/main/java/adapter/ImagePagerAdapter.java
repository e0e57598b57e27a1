/*
 * Feeds an endless banner: getCount reports Integer.MAX_VALUE and getView maps each position onto
 * the imageUrls array by modulo, so the same few images repeat. Each bound view shows a
 * placeholder and then loads UrlConfig.imageBaseUrl plus the trimmed path. The load goes through
 * the Universal Image Loader singleton that the constructor configures, and the view gets a
 * BannerClickListener.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.UrlConfig;

public class ImagePagerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageUrls = imageUrls;
        // Configure and initialize the shared image loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(10).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(209715200).diskCacheExtraOptions(480, 800, null).diskCacheFileCount(1000).imageDownloader(new BaseImageDownloader(context, 15000, 30000)).tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
        // Same configuration as DetailImageAdapter; whichever adapter initializes the singleton
        // first sets it, and later calls keep that setup.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public int getCount() {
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
        // The placeholder is set before the load so a recycled view does not show the previous
        // banner while the new one loads.
        imageView.setImageResource(R.drawable.img_loding);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // A null array leaves only the placeholder; a non-null one must be non-empty, or the
        // modulo below divides by zero.
        if (this.imageUrls != null) {
            DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_loding).showImageForEmptyUri(R.drawable.img_loding).showImageOnFail(R.drawable.img_loding).cacheInMemory(true).cacheOnDisk(true).build();
            // With three URLs, position 7 maps to index 7 % 3 = 1.
            String path = this.imageUrls[position % this.imageUrls.length];
            // substring drops the first and last character of the stored path, so '"img/a.jpg"'
            // becomes 'img/a.jpg'; a path shorter than two characters throws.
            ImageLoader.getInstance().displayImage(UrlConfig.imageBaseUrl + path.substring(1, path.length() - 1), imageView, options);
            view.setOnClickListener(new BannerClickListener(this));
        }
        return view;
    }
}
