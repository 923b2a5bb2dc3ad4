package com.ko.countclickercase.model.sniper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, taken as landscape: the width is the longer side. It is read before the
 * engine turns the screen, and the camera is as large as the screen.
 */
public class DeviceUtil {

	public static int getWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	public static int getHeight(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
