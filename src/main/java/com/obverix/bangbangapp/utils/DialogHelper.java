package com.obverix.bangbangapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obverix.bangbangapp.R;

/**
 * The app's dialogs: a two-button confirm, a one-button alert and a loading dialog. The callback
 * set last is told which button was pressed.
 */
public class DialogHelper {

	/** Told when the alert's button or the confirm's positive button is pressed. */
	public interface DialogCallback {
		void onConfirm();
	}

	/** A confirm's callback: onConfirm for the positive button, onCancel for the other. */
	public interface DialogActionCallback extends DialogCallback {
		void onCancel();
	}

	public Dialog dialog;
	private DialogCallback callback;

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	/** Two buttons: buttonText confirms, 取消 cancels. */
	public void showDialog(Context context, String title, String message, String buttonText, boolean cancelable) {
		View view = open(context, R.layout.dialog_2btn_alert, cancelable);
		((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
		((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(message);
		Button confirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
		confirm.setText(buttonText);
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
		view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback instanceof DialogActionCallback) {
					((DialogActionCallback) callback).onCancel();
				}
			}
		});
	}

	/** One button that closes the dialog. */
	public void showAlert(Context context, String title, String message) {
		View view = open(context, R.layout.dialog_1btn_alert, false);
		((TextView) view.findViewById(R.id.tv_1btn_dialog_title)).setText(title);
		((TextView) view.findViewById(R.id.tv_1btn_dialog_msg)).setText(message);
		view.findViewById(R.id.btn_1btn_dialog_comfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (callback != null) {
					callback.onConfirm();
				}
			}
		});
	}

	/** A spinning wheel with a message; style 0 can't be cancelled by back, any other can. */
	public void showLoading(Context context, String message, int style) {
		View view = open(context, R.layout.dialog_round_progressbar, style != 0);
		((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(message);
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	private View open(Context context, int layout, boolean cancelable) {
		dismiss();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog.findViewById(android.R.id.content);
	}
}
