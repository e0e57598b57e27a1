/*
 * Overrides only measuring: the width spec passes through unchanged and the height spec is
 * replaced.
 */
package com.obverix.bangbangapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView measured with an unbounded height so that all rows are shown.
 */
public class GrapeGridview extends GridView{

    public GrapeGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public GrapeGridview(Context context) {
        super(context);
    }

    public GrapeGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 (536870911) fits in the size bits of a MeasureSpec, whose top two
        // bits hold the mode; with AT_MOST the grid takes the full height of its rows instead of
        // scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE
                >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
