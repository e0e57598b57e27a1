package adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obverix.bangbangapp.utils.Models.AdItem;

/**
 * Opens the tapped ad's adUrl with ACTION_VIEW. The position is wrapped by the list size, so the
 * list must not be empty when the tap happens.
 */
class ImageLinkListener implements View.OnClickListener {
	final DetailImageAdapter adapter;
    private final int position;

	ImageLinkListener(DetailImageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(((AdItem) adapter.items.get(position % adapter.items.size())).adUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		adapter.context.startActivity(intent);
	}
}
