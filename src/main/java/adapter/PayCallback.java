/*
 * Dialog callback that, on confirm, opens BuyActivity carrying the tapped order; cancel does
 * nothing.
 */
package adapter;

import android.content.Intent;
import android.os.Bundle;

import com.obverix.bangbangapp.BuyActivity;
import com.obverix.bangbangapp.utils.DialogHelper;

import java.io.Serializable;

class PayCallback implements DialogHelper.DialogActionCallback {
	final OrderNotesAdapter adapter;
    private final int position;

	PayCallback(OrderNotesAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override // com.obverix.bangbangapp.utils.DialogHelper.DialogActionCallback
	public void onConfirm() {
		// Reads context and items from the adapter at confirm time, not when the dialog opened.
		Intent intent = new Intent(adapter.context, BuyActivity.class);
		Bundle bundle = new Bundle();
		// Stored under the key "orderNotes"; the cast throws ClassCastException if the item is not
		// Serializable.
		bundle.putSerializable("orderNotes", (Serializable) adapter.items.get(position));
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

	@Override // com.obverix.bangbangapp.utils.DialogHelper.DialogActionCallback
	public void onCancel() {
	}
}
