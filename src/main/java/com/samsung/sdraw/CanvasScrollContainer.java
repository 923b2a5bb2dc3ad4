/*
 * Wraps a single CanvasView in a ScrollView that shows no scrollbar, fading edge or overscroll
 * effect. The canvas is placed inside a CustomRelativeLayout, which becomes this view's only
 * child. Size and layout changes are forwarded so the layout and the canvas track this view's
 * dimensions, but some height-only changes are skipped. Touch events go to the canvas instead of
 * scrolling.
 */
package com.samsung.sdraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class CanvasScrollContainer extends ScrollView {

    private Context context;
    private CanvasView canvasView;
    private int lastWidth = 0;
    private int lastHeight = 0;

    public CanvasScrollContainer(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public CanvasScrollContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public CanvasScrollContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.init();
    }

    private void init() {
        this.configure();
    }

    private void configure() {
        this.setFadingEdgeLength(0);
        this.setVerticalScrollBarEnabled(false);
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.setFocusable(false);
        // Asks ancestors not to intercept touches; onSizeChanged and onLayout repeat the request.
        this.requestDisallowInterceptTouchEvent(true);
    }

    /**
     * A null canvas adds nothing. Since a ScrollView accepts only one child, this is meant to be
     * called once.
     */
    public void addCanvas(CanvasView canvas) {
        CustomRelativeLayout containerLayout = new CustomRelativeLayout(this.context);
        containerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

        if (canvas != null) {
            this.canvasView = canvas;
            RelativeLayout.LayoutParams rl =
                new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            canvas.setLayoutParams(rl);
            containerLayout.addView(canvas);
            this.addView(containerLayout);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.requestDisallowInterceptTouchEvent(true);

        // Resizing happens only when both width and height change. Example: 480x800 to 800x480
        // resizes, while 480x800 to 480x600 is skipped.
        boolean flag = true;
        if (h == oldh || (oldw == w && oldh != h)) {
            flag = false;
        }
        if (flag) {
            View view = this.getChildAt(0);
            if (view != null && view instanceof CustomRelativeLayout) {
                CustomRelativeLayout containerLayout = (CustomRelativeLayout) view;
                ViewGroup.LayoutParams cp = containerLayout.getLayoutParams();
                cp.width = w;
                cp.height = h;
                containerLayout.setLayoutChanged(true);
                containerLayout.setLayoutParams(cp);
                if (this.canvasView != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.canvasView.getLayoutParams();
                    params.width = w;
                    params.height = h;
                    this.canvasView.setLayoutParams(params);
                }
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.requestDisallowInterceptTouchEvent(true);
        // Only a height change triggers a resize; a change of width alone is ignored. When the
        // width is unchanged and the canvas asks to ignore height changes, the new size is
        // recorded so it will not count as a change later, but nothing is resized.
        if (changed) {
            boolean sizeChanged = false;
            int currentHeight = b - t;
            int currentWidth = r - l;

            // height changed
            if (this.lastHeight != currentHeight) sizeChanged = true;

            if (this.lastWidth == currentWidth && this.lastHeight != currentHeight
                    && this.canvasView != null && this.canvasView.shouldIgnoreHeightChange()) {
                this.lastWidth = currentWidth;
                this.lastHeight = currentHeight;
                sizeChanged = false;
            }
            if (sizeChanged) {
                this.lastWidth = currentWidth;
                this.lastHeight = currentHeight;

                View child = this.getChildAt(0);
                if (child != null && child instanceof CustomRelativeLayout) {
                    CustomRelativeLayout containerLayout = (CustomRelativeLayout) child;
                    ViewGroup.LayoutParams cp = containerLayout.getLayoutParams();
                    cp.width = currentWidth;
                    cp.height = currentHeight;
                    containerLayout.setLayoutChanged(true);
                    containerLayout.setLayoutParams(cp);
                    containerLayout.measure(currentWidth, currentHeight);

                    if (this.canvasView != null) {
                        // The canvas is resized after the container is measured, and before the
                        // container's measured spec is stored.
                        this.canvasView.resizeCanvas(currentWidth, currentHeight);
                    }
                    containerLayout.setMeasuredSpec(currentWidth, currentHeight);
                }
            }
        }
        // Always passes true, so the ScrollView lays out its child on every pass.
        super.onLayout(true, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a canvas is attached, it receives every touch, so the ScrollView's own touch
        // scrolling is bypassed.
        return this.canvasView == null ? super.onTouchEvent(event) : this.canvasView.onTouchEvent(event);
    }
}
