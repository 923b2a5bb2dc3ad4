package com.ko.countclickercase.views.flyoutmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A round button that, when tapped, opens a grid of menu items over the window, centred on the
 * button. Tapping an item selects it and calls SelectionListener.onItemSelected; tapping anywhere
 * else closes the grid and calls onDismissWithoutSelection. Each grid cell is the button's size.
 */
public class FlyoutMenuView extends View {

    private static final int BUTTON_COLOR = Color.WHITE;
    private static final int CELL_COLOR = 0xFFEEEEEE;
    private static final int SELECTED_CELL_COLOR = 0xFFFFD54F;
    private static final int DIM_COLOR = 0x66000000;

    /** Columns and rows of the open menu; 0 means as many as the items need. */
    public static final class GridLayout {
        final int cols;
        final int rows;

        public GridLayout(int cols, int rows) {
            this.cols = cols;
            this.rows = rows;
        }
    }

    public static class ArrayAdapter<T extends MenuItem> {
        private final List<T> mItems;

        public ArrayAdapter(List<T> items) {
            mItems = items;
        }

        public int getCount() {
            return mItems.size();
        }

        public T getItem(int position) {
            return mItems.get(position);
        }
    }

    public abstract static class MenuItem {
        private final int mId;

        public MenuItem(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }

        /** Draws the item into its cell of the open menu. */
        public abstract void onDraw(Canvas canvas, RectF bounds);
    }

    /** Draws the content of the round button. */
    public abstract static class ButtonRenderer {
        public abstract void onDraw(Canvas canvas, RectF bounds);
    }

    public interface SelectionListener {
        void onItemSelected(FlyoutMenuView flyoutMenuView, MenuItem item);

        void onDismissWithoutSelection(FlyoutMenuView flyoutMenuView);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GridLayout mLayout;
    private ArrayAdapter<?> mAdapter;
    private ButtonRenderer mButtonRenderer;
    private SelectionListener mSelectionListener;
    private int mSelectedId = -1;
    View mMenu;

    public FlyoutMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> open());
    }

    public void setLayout(GridLayout layout) {
        mLayout = layout;
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        mAdapter = adapter;
    }

    public void setButtonRenderer(ButtonRenderer buttonRenderer) {
        mButtonRenderer = buttonRenderer;
        invalidate();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        mSelectionListener = selectionListener;
    }

    /** Selects the item with this id and tells the listener, so the button can show it. */
    public void setSelectedMenuItemById(int id) {
        mSelectedId = id;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i).getId() == id && mSelectionListener != null)
                mSelectionListener.onItemSelected(this, mAdapter.getItem(i));
        }
        invalidate();
    }

    private void open() {
        if (mMenu != null) return;
        mMenu = new MenuOverlay(getContext());
        ((ViewGroup) getRootView().findViewById(android.R.id.content)).addView(mMenu,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Bounds of the item at this index in the open menu, in the menu overlay's coordinates. */
    RectF cellBounds(int index) {
        int count = mAdapter.getCount();
        int cols = mLayout.cols > 0 ? mLayout.cols : (count + Math.max(mLayout.rows, 1) - 1) / Math.max(mLayout.rows, 1);
        int rows = (count + cols - 1) / cols;
        float cell = Math.min(getWidth(), getHeight());
        int[] button = new int[2];
        int[] menu = new int[2];
        getLocationInWindow(button);
        mMenu.getLocationInWindow(menu);
        float left = button[0] - menu[0] + (getWidth() - cols * cell) / 2f;
        float top = button[1] - menu[1] + (getHeight() - rows * cell) / 2f;
        left = Math.max(0, Math.min(left, mMenu.getWidth() - cols * cell)) + (index % cols) * cell;
        top = Math.max(0, Math.min(top, mMenu.getHeight() - rows * cell)) + (index / cols) * cell;
        return new RectF(left, top, left + cell, top + cell);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        mPaint.setColor(BUTTON_COLOR);
        canvas.drawOval(bounds, mPaint);
        if (mButtonRenderer != null) mButtonRenderer.onDraw(canvas, bounds);
    }

    /** The open menu: a full-window layer that takes every touch until it closes. */
    private final class MenuOverlay extends View {

        MenuOverlay(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(DIM_COLOR);
            for (int i = 0; i < mAdapter.getCount(); i++) {
                RectF bounds = cellBounds(i);
                mPaint.setColor(mAdapter.getItem(i).getId() == mSelectedId ? SELECTED_CELL_COLOR : CELL_COLOR);
                canvas.drawRect(bounds, mPaint);
                mAdapter.getItem(i).onDraw(canvas, bounds);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                MenuItem chosen = null;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    if (cellBounds(i).contains(event.getX(), event.getY())) chosen = mAdapter.getItem(i);
                }
                ((ViewGroup) getParent()).removeView(this);
                mMenu = null;
                if (chosen != null) setSelectedMenuItemById(chosen.getId());
                else if (mSelectionListener != null) mSelectionListener.onDismissWithoutSelection(FlyoutMenuView.this);
            }
            return true;
        }
    }
}
