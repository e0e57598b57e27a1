/*
 * Pages through a caller-supplied list of welcome views, adding each to the ViewPager when it is
 * instantiated and removing it when destroyed; the page object is the view itself.
 */
package adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obverix.bangbangapp.R;

import java.util.List;

public class WelcomePagerAdapter extends PagerAdapter {
    Activity activity;
    /**
     * Only its length is used: getCount is always 3, so views needs at least three entries.
     */
    private static final int[] guideImages = {R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher};
    private List views;

    public WelcomePagerAdapter(Activity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        return guideImages.length;
    }

    @Override // android.support.v4.view.PagerAdapter
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) this.views.get(position));
    }

    @Override // android.support.v4.view.PagerAdapter
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override // android.support.v4.view.PagerAdapter
    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) this.views.get(position), 0);
        // Only the last page gets the button that leaves the welcome screen
        if (position == this.views.size() - 1) {
            // Searched from the ViewPager, so the last page's view must contain img_welcome; if
            // views has more than three entries, the last one is never shown and no button gets a
            // listener.
            ImageView startButton = (ImageView) view.findViewById(R.id.img_welcome);
            startButton.setOnClickListener(new WelcomeClickListener(this));
        }
        return this.views.get(position);
    }
}
