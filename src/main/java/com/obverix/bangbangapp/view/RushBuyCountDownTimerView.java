/*
 * Countdown widget showing hours, minutes and seconds as six one-digit TextViews inflated into
 * this LinearLayout. setTime checks the values and writes their digits; startCountdown creates a
 * Timer that schedules a CountdownTask immediately and then every 1000 ms. tick subtracts one
 * second with borrowing, reading and writing the digits through the TextViews' text rather than
 * the int fields. When every digit wraps, tick shows a toast, stops the timer, sends message 17 to
 * the handler given to startCountdown and resets the display to zeros.
 */
package com.obverix.bangbangapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obverix.bangbangapp.R;

import java.util.Timer;

/**
 * 秒杀活动倒计时的自定义控件
 */
@SuppressLint("HandlerLeak")
public class RushBuyCountDownTimerView extends LinearLayout {

    private Context context;
    private Timer timer;
    private View rootView;
    private TextView hourDecadeView;
    private TextView hourUnitView;
    private TextView minDecadeView;
    private TextView minUnitView;
    private TextView secDecadeView;
    private TextView secUnitView;
    private int hourDecadeValue;
    private int hourUnitValue;
    private int minDecadeValue;
    private int minUnitValue;
    private int secDecadeValue;
    private int secUnitValue;

   Handler uiHandler = new CountdownHandler(this);

   private Handler callbackHandler;


    public RushBuyCountDownTimerView(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.view_countdowntimer,this);
        hourDecadeView = (TextView)rootView.findViewById(R.id.tv_hour_decade);
        hourUnitView = (TextView)rootView.findViewById(R.id.tv_hour_unit);
        minDecadeView = (TextView)rootView.findViewById(R.id.tv_min_decade);
        minUnitView = (TextView)rootView.findViewById(R.id.tv_min_unit);
        secDecadeView = (TextView)rootView.findViewById(R.id.tv_sec_decade);
        secUnitView = (TextView)rootView.findViewById(R.id.tv_sec_unit);

            // Every digit box gets the black background at construction.
            hourDecadeView.setBackgroundColor(getResources().getColor(R.color.black));
            hourUnitView.setBackgroundColor(getResources().getColor(R.color.black));
            secDecadeView.setBackgroundColor(getResources().getColor(R.color.black));
            secUnitView.setBackgroundColor(getResources().getColor(R.color.black));
            minUnitView.setBackgroundColor(getResources().getColor(R.color.black));
            minDecadeView.setBackgroundColor(getResources().getColor(R.color.black));



    }

    /**
     * 开始倒计时
     */
    public void startCountdown(Handler handler){
        // Does nothing while a timer exists: a second call keeps the first handler and schedule.
        if(timer==null){
            callbackHandler = handler;
            timer = new Timer();
            timer.schedule(new CountdownTask(this), 0,1000); // 立即执行定时任务，以后每隔1000毫秒循环执行定时任务
        }

    }

    /**
     * 停止倒计时
     * @param sendMsgToUi  是否发送消息到主线程
     */
    public void stopCountdown(boolean sendMsgToUi){
        if(timer!=null){
            if(sendMsgToUi){
                // callbackHandler comes from startCountdown; message 17 is sent before the timer
                // is cancelled, and a null handler would throw here.
                callbackHandler.sendEmptyMessage(17);
            }
            timer.cancel();
            // Clearing the field lets a later startCountdown create a new timer.
            timer = null;
        }
    }

    /**
     *  设置固定时间
     */
    public void setTime(int hourValue,int minValue,int secValue){
        // Hours 0 to 99, minutes and seconds 0 to 59; anything else throws before any digit
        // changes.
        if(hourValue>=100||minValue>=60||secValue>=60||hourValue<0||minValue<0||secValue<0){
            throw new RuntimeException("Time format is error,please check out your code");
        }

        // Splits each value into digits, e.g. 75 gives tens 7 and units 75 − 70 = 5.
        hourDecadeValue = hourValue/10;
        hourUnitValue = hourValue - hourDecadeValue*10;
        minDecadeValue = minValue/10;
        minUnitValue = minValue - minDecadeValue*10;
        secDecadeValue = secValue/10;
        secUnitValue = secValue - secDecadeValue*10;

        hourDecadeView.setText(hourDecadeValue+"");
        hourUnitView.setText(hourUnitValue+"");
        minDecadeView.setText(minDecadeValue+"");
        minUnitView.setText(minUnitValue+"");
        secDecadeView.setText(secDecadeValue+"");
        secUnitView.setText(secUnitValue+"");
    }

    /**
     * 时间变化，秒单位做减1运算
     */
    final void tick() {

        // Each step runs only if the digit below wrapped. For example, 01:00:00 turns the seconds
        // 0→9 and 0→5 and the minutes 0→9 and 0→5, then the hour unit goes 1→0 without wrapping,
        // giving 00:59:59.
        boolean resetTen;
        resetTen = decrementUnitDigit(secUnitView);
        if (resetTen) {
            resetTen = decrementTensDigit(secDecadeView);
            if (resetTen) {
                resetTen = decrementUnitDigit(minUnitView);
                if(resetTen){
                    resetTen = decrementTensDigit(minDecadeView);
                    if(resetTen){
                        resetTen = decrementUnitDigit(hourUnitView);
                        if(resetTen){
                            resetTen = decrementTensDigit(hourDecadeView);
                            // All six digits wrapped, which happens on the tick after 00:00:00 is
                            // shown; the hour tens briefly reads 5 before the zeros are written.
                            if(resetTen){
                                Toast.makeText(context,"抢购活动结束",Toast.LENGTH_SHORT).show();
                                stopCountdown(true);
                                hourDecadeView.setText("0");
                                hourUnitView.setText("0");
                                minDecadeView.setText("0");
                                minUnitView.setText("0");
                                secDecadeView.setText("0");
                                secUnitView.setText("0");

                                //设置0
                            }
                        }
                    }
                }
            }
        }
    }


    /** 十位减 1 */
    private boolean decrementTensDigit(TextView tenSecTextView) {

        boolean resetTen;

        // The digit comes from the view's text, so the text must be numeric.
        int digit = Integer.valueOf(tenSecTextView.getText().toString());
        digit = digit - 1;
        if (digit < 0) {
            // Round to 5 if we go negative...
            tenSecTextView.setText(5 + "");
            // True tells tick to borrow from the next digit.
            resetTen = true;
        } else {
            tenSecTextView.setText(digit+"");
            resetTen = false;
        }
        return resetTen;
    }

    /** 个位减1 */
    private boolean decrementUnitDigit(TextView unitSecTextView) {
        boolean resetBase;
        int digit = Integer.valueOf(unitSecTextView.getText().toString());
        digit = digit - 1;
        // Wrapping below 0 sets the unit to 9 and returns true so tick borrows from the tens
        // digit.
        if (digit < 0) {
            // Round to 9 if we go negative...
            unitSecTextView.setText(9 + "");
            resetBase = true;
        } else {
            unitSecTextView.setText(digit+"");
            resetBase = false;
        }
        return resetBase;
    }
}
