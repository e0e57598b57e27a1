/*
 * EditText that paints its own centred hint, a search icon followed by fixed text, while the field
 * is empty. The constructor reads icon size, hint color and hint text size from attributes, using
 * density-scaled defaults, and builds the paint. The icon is loaded on attach and released on
 * detach, and onDraw paints the hint over the normal content.
 */
package com.obverix.bangbangapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.obverix.bangbangapp.R;

public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
        initPaint();
    }
    private void readStyleAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchEditText);
        float dp = context.getResources().getDisplayMetrics().density;
        // The default of 18 dp is rounded by adding 0.5, e.g. density 2 gives 36.5 px.
        iconSize = typedArray.getDimension(R.styleable.SearchEditText_iconSize, 18*dp+0.5f);
        hintColor = typedArray.getColor(R.styleable.SearchEditText_hintColor, 0xFF848484);
        hintTextSize = typedArray.getDimension(R.styleable.SearchEditText_hintTextSize, 14*dp+0.5f);
        typedArray.recycle();
    }
    private void initPaint(){
        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//去除锯齿
        hintPaint.setColor(hintColor); //hint颜色

        hintPaint.setTextSize(hintTextSize);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHint(canvas);
    }

    /**
     * 用画笔实现hint效果，包括居中和搜索icon。
     */
    private void drawHint(Canvas canvas){
        if(getText().toString().length()==0){
            String text = "输入兑换物品名称";
            float textWidth = hintPaint.measureText(text);
            float textHeight = getTextHeight(hintPaint);
            float space = 8;
            // Icon, an 8 px gap and the text are centred together, e.g. width 400, icon 36.5 and
            // text 200 give (400 − 36.5 − 200 − 8) / 2 = 77.75.
            float startX = (getWidth()-iconSize-textWidth-space)/2;
            float startY = (getHeight()-iconSize)/2;
            canvas.save();
            // Adding the scroll offsets keeps the hint fixed in the view when the content scrolls.
            canvas.translate(startX + getScrollX(), startY + getScrollY());

            // The icon is absent if loading it failed or the view is detached; the text is still
            // drawn.
            if (searchIcon != null) {
                searchIcon.draw(canvas); 
            }

            // The y value is in translated coordinates, so startY is subtracted; the baseline
            // places the text's full font height in the vertical centre.
            canvas.drawText(text, getScrollX()+iconSize+space,
                    getHeight() - (getHeight() - textHeight)/2 + getScrollY() -hintPaint.getFontMetrics().bottom -startY,//baseline
                    hintPaint);
            canvas.restore();

        }
    }

    /**
     * 绑定到Activity时，EditText的左侧加载图片。
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (searchIcon == null) {
            try {
                searchIcon = getContext().getResources().getDrawable(R.drawable.search);
                // Bounds are the attribute size truncated to whole pixels.
                searchIcon.setBounds(0, 0,(int)iconSize, (int)iconSize);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 离开Activity时，查看是否释放图片.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (searchIcon != null) {
            // Clearing the callback drops the drawable's reference back to this view before it is
            // released.
            searchIcon.setCallback(null);
            searchIcon = null;
        }
        super.onDetachedFromWindow();
    }


    /**
     * 得到文字高度
     */
    public float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float height = fontMetrics.bottom - fontMetrics.top;
        return height;
    }

    /**
     * The size and color defaults below are replaced by readStyleAttributes in the constructor.
     */
    Paint hintPaint;
    Drawable searchIcon;
    float iconSize  = 0;
    float hintTextSize = 0;
    int hintColor =  0xFF000000;

}
