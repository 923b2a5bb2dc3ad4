/*
 * A dialog without dimming or background hosts an AbstractSettingView at a top-left pixel offset.
 * setSettingView must be called before the first show, because onCreate installs that view as the
 * content and the view is given this dialog and a bounds listener. Each position change or bounds
 * report resizes the window so that it stretches from its offset to the display's bottom-right
 * corner. A down touch that reaches the dialog closes the view and hides the window.
 */
package com.samsung.sdraw;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

public class SettingDialog extends AlertDialog {

	private float density;
	private int densityDpi;
	private Context context;
	private AbstractSettingView settingView;

	// Resizes the dialog window whenever the setting view reports new bounds
	private BoundsChangeSource.BoundsChangeListener boundsListener = new BoundsChangeSource.BoundsChangeListener() {

		@Override
		public void onBoundsChanged(boolean isCropped, int diffTop, int diffLeft, int diffBottom, int diffRight) {
			// The diff values are ignored, and the size is recomputed from the current offset.
			updatePosition();
		}
	};

	public SettingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setSettingView(AbstractSettingView view) {
		this.settingView = view;
		if (settingView != null) {
			this.settingView.setBoundsChangeListener(boundsListener);
			this.settingView.setDialog(this);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	@Override
	public void dismiss() {
		// The dialog is hidden rather than dismissed, so the created window and its content view
		// are kept for the next show().
		super.hide();
	}

	public void setPosition(int x, int y) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = x;
		lp.y = y;

		getWindow().setAttributes(lp);

		// The position is set before the size because updatePosition reads the new x and y to work
		// out the remaining width and height.
		updatePosition();
	}

	private void setHeight(int height) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		lp.height = height;

		getWindow().setAttributes(lp);
	}

	private void setWidth(int width) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		lp.width = width;

		getWindow().setAttributes(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			settingView.closeView();

			hide();
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setContentView(settingView, lp);
		getSettings();
		getDensity();
	}

	private void getSettings() {
		final Window win = getWindow();
		// With TOP|LEFT gravity, lp.x and lp.y act as pixel offsets from the top-left corner, and
		// updatePosition relies on this.
		win.setGravity(Gravity.TOP | Gravity.LEFT);
		win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private void getDensity() {
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		densityDpi = dm.densityDpi;
	}

	private void updatePosition() {
		final DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		int displaywidth = dm.widthPixels;
		int displayheight = dm.heightPixels;

		// Example: on a 1280x800 display with x=200 and y=100, the window becomes 1080 by 700
		// pixels and reaches the right and bottom edges.
		int width = displaywidth - lp.x;
		int height = displayheight - lp.y;

		setWidth(width);
		setHeight(height);
	}

}
