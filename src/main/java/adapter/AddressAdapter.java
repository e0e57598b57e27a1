/*
 * Binds the user's AddressItem list to list rows and keeps one checked row index alongside it. The
 * constructor sets checkedPosition from the items, and callers can move it with
 * setCheckedPosition. Each row gets a new EditListener and a new DeleteListener tied to its item.
 * A delete runs as a chain: DeleteListener's confirm dialog, then DeleteTask on a background
 * thread, then onPostExecute on the main thread, which removes the item from the shared list and
 * redraws. The list is the caller's own object, held by reference, so removals show there too.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.AddAddressActivity;
import com.obverix.bangbangapp.R;
import com.obverix.bangbangapp.utils.ApiClient;
import com.obverix.bangbangapp.utils.DialogHelper;
import com.obverix.bangbangapp.utils.JsonHelper;
import com.obverix.bangbangapp.utils.ResponseParser;

import java.util.ArrayList;

import bg.AddressItem;

/**
 * The user's addresses, one row each (name, phone, address, check mark). The checked row starts at
 * the default address; edit opens AddAddressActivity "editAddress" with the row as "userAddress";
 * delete asks, then removes it on the server and from the list.
 */
public class AddressAdapter extends BaseAdapter {
    /**
     * DeleteTask casts this to Activity, so the adapter must be built with an Activity context.
     */
    final Context context;
    /**
     * Held by reference, not copied; DeleteTask removes entries from this same list.
     */
    final ArrayList<AddressItem> items;
    private final LayoutInflater inflater;
    /**
     * -1 means no row shows the check mark.
     */
    private int checkedPosition = -1;

    public AddressAdapter(Context context, ArrayList<AddressItem> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        // There is no break, so if several items have isDefault "1" the last one wins; with none,
        // the index stays -1.
        for (int i = 0; i < items.size(); i++) {
            if ("1".equals(items.get(i).isDefault)) {
                checkedPosition = i;
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged, so the new mark only appears on the next redraw of the
     * list.
     */
    public void setCheckedPosition(int position) {
        checkedPosition = position;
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
        // Rows are recycled, so every view below is set again on each call; nothing from a row's
        // previous item is left showing.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_choose_address, parent, false);
        }
        AddressItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_choose_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.tv_choose_phone)).setText(item.mobile);
        ((TextView) convertView.findViewById(R.id.tv_choose_address)).setText(item.address);
        ((ImageView) convertView.findViewById(R.id.iv_choose_check))
                .setImageResource(position == checkedPosition ? R.drawable.img_checked : R.drawable.img_uncheck);
        // A new listener on each bind points the buttons at this row's current item and replaces
        // any listener from the row's earlier use.
        convertView.findViewById(R.id.iv_edit_address).setOnClickListener(new EditListener(item));
        convertView.findViewById(R.id.iv_delete_address).setOnClickListener(new DeleteListener(item));
        return convertView;
    }

    class EditListener implements View.OnClickListener {
        private final AddressItem item;

        EditListener(AddressItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, AddAddressActivity.class);
            intent.setAction("editAddress");
            // This works because AddressItem is Serializable.
            intent.putExtra("userAddress", item);
            context.startActivity(intent);
        }
    }

    class DeleteListener implements View.OnClickListener, DialogHelper.DialogActionCallback {
        private final AddressItem item;

        DeleteListener(AddressItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showDialog(context, "提示", "确定删除该地址？\n" + item.address, "删除", true);
            dialogHelper.setCallback(this);
        }

        @Override
        public void onConfirm() {
            // Each confirm starts a new task, because an AsyncTask instance can be executed only
            // once.
            new DeleteTask(item).execute();
        }

        @Override
        public void onCancel() {
        }
    }

    class DeleteTask extends AsyncTask<Void, Void, String> {
        private final AddressItem item;

        DeleteTask(AddressItem item) {
            this.item = item;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; the cast fails unless context is an Activity.
            return ApiClient.deleteAddress((Activity) context, item.addressId);
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty response is treated as a failed request.
            if (result == null || result.equals("")) {
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
            } else if (JsonHelper.parseCode(result) != 0) {
                Toast.makeText(context, ResponseParser.parseMsg(result) + "", Toast.LENGTH_SHORT).show();
            } else {
                // The position is read before removal so that the checked index can be adjusted.
                // AddressItem does not override equals, so indexOf and remove match this exact
                // object.
                int position = items.indexOf(item);
                items.remove(item);
                // Keeps the mark on the same address. Deleting the checked row clears the mark,
                // and deleting a row above it shifts the mark up by one; for example, with row 3
                // checked, deleting row 1 makes it 2.
                if (position == checkedPosition) {
                    checkedPosition = -1;
                } else if (position < checkedPosition) {
                    checkedPosition--;
                }
                // Redraws the list from the shortened items.
                notifyDataSetChanged();
                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
