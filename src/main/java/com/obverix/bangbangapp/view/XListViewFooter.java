package com.obverix.bangbangapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obverix.bangbangapp.R;

/**
 * The "more" row at the foot of a list: a hint text, or a progress bar while the next page loads.
 * hide() folds it to no height (a ListView keeps its footer), show() unfolds it.
 */
public class XListViewFooter extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private View contentView;
	private View progressBar;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LinearLayout footer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentView = footer.findViewById(R.id.xlistview_footer_content);
		progressBar = footer.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
	}

	/** STATE_NORMAL and STATE_READY show their hint; STATE_LOADING shows the progress bar only. */
	public void setState(int state) {
		if (state == STATE_LOADING) {
			hintView.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.INVISIBLE);
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
		contentView.setVisibility(View.GONE);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
		contentView.setVisibility(View.VISIBLE);
	}
}
