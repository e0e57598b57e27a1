/*
 * GridView whose height is measured normally or, after setHaveScrollbar(false), expanded to fit
 * every row. The flag is read at each measure and the setter does not request a layout, so a
 * change shows on the next measure pass.
 */
package com.obverix.bangbangapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 带滚动条和仿ScrollView滚动的GridView。
 */
public class MyGridView extends GridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 是否带滚动条
     */
    private boolean haveScrollbar = true;
    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!haveScrollbar) {
          // Same large AT_MOST height as GrapeGridview, so all rows are laid out instead of
          // scrolling.
          int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
          MeasureSpec.AT_MOST);
          super.onMeasure(widthMeasureSpec, expandSpec);
        } else {
           super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
