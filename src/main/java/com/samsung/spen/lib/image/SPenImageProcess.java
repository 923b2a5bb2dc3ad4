package com.samsung.spen.lib.image;

import android.graphics.Bitmap;

import com.samsung.samm.lib.engine.image.ImageEngine;

/**
 * Static entry point that hands bitmap combining to ImageEngine without checks of its own.
 */
public class SPenImageProcess {
	/**
	 * Returns the combined image of the two bitmaps.
	 * 
	 * @param	bitmapWidth Image Width
	 * @param	bitmapHeight Image Height
	 * @param	dstBitmap First image
	 * @param	srcBitmap Second image
	 * @return	<b>Combined Image</b>
	 */
	public static Bitmap getCombinedImage(int bitmapWidth, int bitmapHeight,
			Bitmap dstBitmap, Bitmap srcBitmap){
		return ImageEngine.combine(bitmapWidth, bitmapHeight, dstBitmap, srcBitmap);
	}
}
