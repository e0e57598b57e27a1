/*
 * Binds a list of AdItem objects to rows of full-width ad images loaded through the Universal
 * Image Loader singleton. The constructor configures and initializes that singleton. getView sizes
 * each row's ImageView from the screen width, starts the load from UrlConfig.imageBaseUrl plus the
 * item's adImage, and attaches an ImageLinkListener. That listener reads items and context back
 * from this adapter to open the ad's adUrl.
 */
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

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.UrlConfig;

import java.util.ArrayList;

import com.obverix.bangbangapp.utils.Models.AdItem;

public class DetailImageAdapter extends BaseAdapter {
    /**
     * Package-visible because ImageLinkListener reads it; every element must be an AdItem, since
     * getView and the listener cast to it without checking.
     */
    ArrayList items = new ArrayList();
    private LayoutInflater inflater;
    /**
     * Also read by ImageLinkListener to start the view activity for the tapped ad.
     */
    Context context;

    class DetailViewHolder {
        private ImageView image;
    }

    public DetailImageAdapter(Context context, ArrayList items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.context = context;
        // Configure and initialize the shared image loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(10).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(209715200).diskCacheExtraOptions(480, 800, null).diskCacheFileCount(1000).imageDownloader(new BaseImageDownloader(context, 15000, 30000)).tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();
        // The loader singleton keeps the first configuration it is given, so if ImagePagerAdapter
        // has already initialized it, this call does not replace that setup.
        ImageLoader.getInstance().init(config);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AdItem.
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
        int width = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        android.view.ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        // Row height follows the screen width: a 1080-pixel-wide display gives 1080 * 0.54895836 =
        // 592.875, truncated to 592.
        lp.height = (int) (width * 0.54895836f);
        holder.image.setLayoutParams(lp);
        if (this.items != null) {
            DisplayImageOptions listOptions = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.img_loding).showImageForEmptyUri(R.drawable.img_loding).showImageOnFail(R.drawable.img_loding).cacheInMemory(true).cacheOnDisk(true).build();
            // The modulo keeps the index inside the list; getCount equals the list size, so a
            // bound position is already in range.
            ImageLoader.getInstance().displayImage(UrlConfig.imageBaseUrl + ((AdItem) this.items.get(position % this.items.size())).adImage, holder.image, listOptions);
            Log.i("sadwerfwe", UrlConfig.imageBaseUrl + ((AdItem) this.items.get(position % this.items.size())).adImage + "/////");
            // A new listener per bind, so a recycled row opens the ad at its current position
            // rather than the one it showed before.
            holder.image.setOnClickListener(new ImageLinkListener(this, position));
        }
        return view;
    }
}
