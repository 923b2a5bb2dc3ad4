/*
 * Puts a FlyoutMenuView in an activity with eight emoji items and records the listener's callbacks
 * as strings in mEvents, so tests compare the exact order of events. Tests open the menu with a
 * click, then tap in the coordinates of its open layer, mMenu.mMenu, whose null value shows the
 * menu has closed. Both a tap on a cell and a tap outside the grid close the menu, and each
 * reports exactly one event.
 */
package com.ko.countclickercase.views.flyoutmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlyoutMenuViewTest {

    private Activity mActivity;
    private FlyoutMenuView mMenu;
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(mActivity);
        mMenu = new FlyoutMenuView(mActivity, null);
        // A 100 × 100 button centered in the frame.
        frame.addView(mMenu, new FrameLayout.LayoutParams(100, 100, Gravity.CENTER));
        mActivity.setContentView(frame);

        List<FlyoutMenuView.MenuItem> items = new ArrayList<>();
        // Items with ids 0 to 7, each with the next code point from 0x1f600.
        for (int i = 0; i < 8; i++) items.add(new EmojiFlyoutMenu.MenuItem(i, 0x1f600 + i, 30, Color.BLACK));
        mMenu.setLayout(new FlyoutMenuView.GridLayout(2, 0));
        mMenu.setAdapter(new FlyoutMenuView.ArrayAdapter<>(items));
        mMenu.setButtonRenderer(new EmojiFlyoutMenu.ButtonRenderer(0x1f600, 30, Color.BLACK));
        mMenu.setSelectionListener(new FlyoutMenuView.SelectionListener() {
            @Override
            public void onItemSelected(FlyoutMenuView parent, FlyoutMenuView.MenuItem item) {
                mEvents.add("selected " + item.getId());
            }

            @Override
            public void onDismissWithoutSelection(FlyoutMenuView parent) {
                mEvents.add("dismissed");
            }
        });
        // Lets layout finish so the view has its size before a test clicks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open() {
        // The click opens the menu layer; idling lets it be laid out so its cells have bounds.
        mMenu.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the window at (x, y) of the open menu's layer. */
    private void tap(float x, float y) {
        int[] layer = new int[2];
        // The layer's window position is added so x and y can be given in the layer's own
        // coordinates, the same ones cellBounds returns.
        mMenu.mMenu.getLocationInWindow(layer);
        long now = SystemClock.uptimeMillis();
        // Only a down is sent; the tests show that it alone selects or dismisses.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, layer[0] + x, layer[1] + y, 0);
        mActivity.getWindow().getDecorView().dispatchTouchEvent(down);
    }

    @Test
    public void tappingAnItemSelectsItAndClosesTheMenu() {
        open();
        // Tapping the center of cell 5 selects the item with id 5.
        RectF cell = mMenu.cellBounds(5);
        tap(cell.centerX(), cell.centerY());

        assertEquals(List.of("selected 5"), mEvents);
        assertNull(mMenu.mMenu);
        // a selection made in code is reported the same way, so the button can show it
        mMenu.setSelectedMenuItemById(2);
        assertEquals(List.of("selected 5", "selected 2"), mEvents);
    }

    @Test
    public void tappingOutsideTheGridDismissesWithoutSelection() {
        open();
        // A point near the layer's corner, outside every cell.
        tap(1, 1);

        assertEquals(List.of("dismissed"), mEvents);
        assertNull(mMenu.mMenu);
    }
}
