/*
 * Click listener that ImagePagerAdapter sets on each banner view, holding that adapter.
 */
package adapter;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final ImagePagerAdapter adapter;

	BannerClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
