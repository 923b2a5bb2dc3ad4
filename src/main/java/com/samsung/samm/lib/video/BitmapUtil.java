/*
 * Static helpers that write bitmaps to PNG or JPEG files, read image headers, decode files with
 * downsampling, and undo EXIF rotation; all methods are static and share no state. In
 * decodeScaled, decodeBounds reads only the size, getExifRotation gives the angle, and
 * calculateInSampleSize picks the sample size against the displayed orientation. The file is then
 * decoded and passed to rotateBitmap.
 */
package com.samsung.samm.lib.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {
	/**
	 * Any existing file is deleted first, and a failed delete returns false at once. The result is
	 * true only when file creation, compression and the flush and close all succeed.
	 */
	public static boolean saveAsPng(String fileName, Bitmap bitmap) {
		if (fileName == null || bitmap == null) {
			return false;
		}

		boolean result = false;

		File pngFile = new File(fileName);
		if (pngFile.exists() && !pngFile.delete()) {
			return false;
		}

		try {
			result = pngFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		OutputStream out = null;
		boolean compressResult = false;
		try {
			out = new FileOutputStream(pngFile);
			compressResult = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			boolean closeResult = false;
			if (out != null) {
				try {
					out.flush();
					out.close();
					closeResult = true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						// Closing again in this inner finally releases the stream even when flush
						// threw before the first close.
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// A failed flush or close makes the result false even when compression itself
			// succeeded.
			result &= closeResult;
		}
		result &= compressResult;

		return result;
	}

	public static boolean saveAsJpeg(String fileName, Bitmap bitmap, int quality) {
		if (fileName == null || bitmap == null) {
			return false;
		}

		// Quality outside 0 to 100 is rejected before the target file is touched.
		if (quality < 0 || 100 < quality) {
			return false;
		}

		boolean result = false;

		File jpegFile = new File(fileName);
		if (jpegFile.exists() && !jpegFile.delete()) {
			return false;
		}

		// Accepted values below 10 are raised, so a quality of 5 is written as 10.
		quality = (quality < 10) ? 10 : quality;
		quality = (quality > 100) ? 100 : quality;

		try {
			result = jpegFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		OutputStream out = null;
		boolean compressResult = false;
		try {
			out = new FileOutputStream(jpegFile);
			compressResult = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			boolean closeResult = false;
			if (out != null) {
				try {
					out.flush();
					out.close();
					closeResult = true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			result &= closeResult;
		}
		result &= compressResult;

		return result;
	}

	/**
	 * Decodes only the header, so no pixel memory is used; outMimeType stays null when the decoder
	 * does not recognise the data or cannot read the file.
	 */
	public static boolean isImageFile(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		if (filePath != null) {
			BitmapFactory.decodeFile(filePath, options);
			return (options.outMimeType != null);
		}
		return false;
	}

	public static Bitmap decodeScaled(String filePath, int reqWidth, int reqHeight, boolean useOrientation) {
		BitmapFactory.Options options = decodeBounds(filePath);
		if (options != null) {
			int orientation = 0;
			int inSampleSize;
			if (useOrientation) {
				orientation = getExifRotation(filePath);
			}
			// For example, a 4000x3000 file tagged 90 with a request of 1000x2000 is measured as
			// 3000x4000, giving ratios 3 and 2 and a sample size of 3.
			if (orientation == 90 || orientation == 270) { // width and height are swapped
				inSampleSize = calculateInSampleSize(options.outHeight, options.outWidth, reqWidth, reqHeight);
			} else {
				inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
			}
			// The bounds pass left inJustDecodeBounds set; clearing it makes this second decode
			// return pixels.
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inPurgeable = true;
			Bitmap bm = BitmapFactory.decodeFile(filePath, options);

			if (!useOrientation) {
				return bm;
			} else {
				return rotateBitmap(bm, orientation);
			}
		} else {
			return null;
		}
	}

	/**
	 * Rotation happens after decoding, and a null bitmap, as from a bounds-only options object,
	 * passes through rotateBitmap unchanged.
	 */
	public static Bitmap decodeFile(String filePath, BitmapFactory.Options options, boolean useOrientation) {
		if (useOrientation) {
			Bitmap bm = BitmapFactory.decodeFile(filePath, options);
			return rotateBitmap(bm, getExifRotation(filePath));
		} else {
			return BitmapFactory.decodeFile(filePath, options);
		}
	}

	public static BitmapFactory.Options decodeBounds(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		return options;
	}

	/**
	 * Dimensions are swapped for 90 and 270 so callers see the size as displayed, not as stored.
	 */
	public static BitmapFactory.Options getBoundsOriented(String filePath, boolean useOrientation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (useOrientation) {
			int orientation = getExifRotation(filePath);
			if (orientation == 90 || orientation == 270) {
				int tmp = options.outWidth;
				options.outWidth = options.outHeight;
				options.outHeight = tmp;
			}
		}
		return options;
	}

	/**
	 * Takes the larger of the two ratios and truncates it, so 2500 against a request of 1000 gives
	 * 2, and the decoded image can still be up to twice the request. A dimension within its limit
	 * contributes a ratio of 0.
	 */
	public static int calculateInSampleSize(int W, int H, final int reqWidth, final int reqHeight) {
		int inSampleSize = 1;
		if (W > reqWidth || H > reqHeight) {
			float fScaleW = 0;
			float fScaleH = 0;
			if (W > reqWidth) {
				fScaleW = (float) W / reqWidth;
			}
			if (H > reqHeight) {
				fScaleH = (float) H / reqHeight;
			}
			inSampleSize = (int) ((fScaleW >= fScaleH) ? fScaleW : fScaleH);
		}
		return inSampleSize;
	}

	/**
	 * Fits the bitmap inside the request box while keeping its aspect ratio, using the tighter
	 * ratio: 2000x1000 into 500x500 gives ratios 0.25 and 0.5, so the result is 500x250. A bitmap
	 * that already fits is returned as the same object.
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int reqWidth, int reqHeight) {
		if (bm != null) {
			int W = bm.getWidth();
			int H = bm.getHeight();

            if (W < 0 || H < 0) {
                return null;
            }

			if (W <= reqWidth && H <= reqHeight) {
				return bm;
			} else {
				int max_W;
				int max_H;
				float fScaleW = (float) reqWidth / W;
				float fScaleH = (float) reqHeight / H;
				if (fScaleW <= fScaleH) {
					max_W = reqWidth;
					max_H = (int) ((float) H * fScaleW);
				} else {
					max_W = (int) ((float) W * fScaleH);
					max_H = reqHeight;
				}
				return Bitmap.createScaledBitmap(bm, max_W, max_H, true);
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns only 0, 90, 180 or 270. A missing tag, any other orientation value, or a read error
	 * all yield 0.
	 */
	public static int getExifRotation(String filePath) {
		ExifInterface exifInterface = null;

		try {
			exifInterface = new ExifInterface(filePath);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}

		int   rotation = 0;
		int   exifOri  = -1;
		if (exifInterface != null) {
			exifOri = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (exifOri != -1) {
				switch (exifOri) {
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotation = 270;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotation = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotation = 90;
						break;
				}
			}
		}
		return rotation;
	}

	/**
	 * Rotates about the centre. When a new bitmap is produced, the input is recycled, so callers
	 * must not use it afterwards. If memory runs out, the unrotated input is returned.
	 */
	public static Bitmap rotateBitmap(Bitmap bmResult, int rotation) {
		if (rotation != 0 && bmResult != null) {
			Matrix mtx = new Matrix();
			mtx.setRotate(rotation, bmResult.getWidth() / 2f, bmResult.getHeight() / 2f);
			try {
				Bitmap bm = Bitmap.createBitmap(bmResult, 0,  0, bmResult.getWidth(), bmResult.getHeight(), mtx, true);
				if (!bmResult.equals(bm)) {
					bmResult.recycle();
					return bm;
				}

			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		return bmResult;
	}
}
