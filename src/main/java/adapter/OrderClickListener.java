/*
 * Click handler for an order row awaiting payment, tied to one list position.
 */
package adapter;

import android.view.View;

import com.obverix.bangbangapp.utils.DialogHelper;

class OrderClickListener implements View.OnClickListener {
	final OrderNotesAdapter adapter;
	private final int position;

	OrderClickListener(OrderNotesAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// showPayDialog uses payDialog, so it must be set first.
		adapter.payDialog = new DialogHelper();
		adapter.showPayDialog(position);
	}
}
