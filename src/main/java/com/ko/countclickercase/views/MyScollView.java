/*
 * Horizontal scroll view that reports when scrolling has come to rest. startScrollerTask records
 * the scroll offset and checks it again after newCheck milliseconds. Equal offsets fire the
 * listener once; otherwise the new offset is stored and the check posts itself again.
 */
package com.ko.countclickercase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyScollView extends HorizontalScrollView {
    /**
     * Polling interval, in milliseconds, between stop checks.
     */
    private int newCheck = 100;
    private OnScrollStoppedListener onScrollStoppedListener;

    public MyScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollStoppedListener {
        void onScrollStopped();
    }

    private int initialPosition;

    private Runnable scrollerTask = () -> {
        int newPosition = getScrollX();
        // Stopped means no horizontal movement across one full interval, for example an offset of
        // 300 at two checks 100 ms apart.
        if(initialPosition - newPosition == 0){//has stopped

            if(onScrollStoppedListener!=null){
                onScrollStoppedListener.onScrollStopped();
            }
        } else {
            initialPosition = getScrollX();
            MyScollView.this.postDelayed(MyScollView.this.scrollerTask, newCheck);
        }
    };

    public void setOnScrollStoppedListener(OnScrollStoppedListener onScrollStoppedListener) {
        this.onScrollStoppedListener = onScrollStoppedListener;
    }

    /**
     * Each call starts another check chain; with no listener set, a stop is detected but nothing
     * is notified.
     */
    public void startScrollerTask(){
        initialPosition = getScrollX();
        MyScollView.this.postDelayed(scrollerTask, newCheck);
    }

}
