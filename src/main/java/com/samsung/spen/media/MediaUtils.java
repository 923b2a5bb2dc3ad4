/*
 * Static helpers for media files: mapping an audio file's extension to a format code, writing a
 * bitmap as PNG, decoding images downsampled to a requested size and turned upright by their EXIF
 * orientation, and deleting files. loadScaledBitmap chains getBitmapBounds, getExifRotation,
 * calculateInSampleSize and rotateBitmap. Bounds are read first without decoding pixels, the
 * sample size is computed against the dimensions the image will have after rotation, and only then
 * is the full decode done. Failures are logged and reported as a null, false or zero result rather
 * than thrown.
 */
package com.samsung.spen.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MediaUtils
{
    /**
     * Returns 0 when the path is invalid or the extension is not recognised. The comparison
     * ignores case, so "SONG.MP3" gives 2. A path with no dot is compared as a whole.
     */
    public static int getAudioFormat(String filePath)
    {
        int format = 0;
        if (true == isValidPath(filePath)) {
            String extension = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (0 == extension.compareToIgnoreCase("3gp")) {
                format = 3;
            }
            else if (0 == extension.compareToIgnoreCase("mp3")) {
                format = 2;
            }
            else if (0 == extension.compareToIgnoreCase("wav")) {
                format = 4;
            }
            else if (0 == extension.compareToIgnoreCase("amr")) {
                format = 5;
            }
            else if (0 == extension.compareToIgnoreCase("wma")) {
                format = 6;
            }
            else if (0 == extension.compareToIgnoreCase("m4a")) {
                format = 7;
            }
            else if (0 == extension.compareToIgnoreCase("aac")) {
                format = 8;
            }
            else if (0 == extension.compareToIgnoreCase("ogg")) {
                format = 9;
            }
            else if (0 == extension.compareToIgnoreCase("mid")) {
                format = 10;
            }
            else if (0 == extension.compareToIgnoreCase("3ga")) {
                format = 11;
            } else {
                Log.e("SAMMUtils", "Unsupported audio file format");
            }
        } else {
            Log.e("SAMMUtils", "Invalid Audio File Path");
        }
        return format;
    }

    /**
     * Any existing file is deleted first. The result is true only if the file was created, the PNG
     * compression succeeded and the stream was flushed and closed.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap)
    {
        if ((path == null) || (bitmap == null))
            return false;
        boolean result = false;
        boolean fileCreated = false;
        boolean bitmapCompressed = false;
        boolean streamClosed = false;

        File file = new File(path);
        if ((file.exists()) && (!(file.delete())))
            return false;

        try
        {
            fileCreated = file.createNewFile();
        } catch (IOException e) { e.printStackTrace(); }

        OutputStream os = null;
        try
        {
            os = new FileOutputStream(file);
            bitmapCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != os) {
                // If flush or the first close throws, close is attempted once more, but
                // streamClosed stays false and the result is false.
                try {
                    os.flush();
                    os.close();
                    streamClosed = true;
                } catch (IOException e1) {
                    e1.printStackTrace();
                    try {
                        os.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
        result = (fileCreated) && (bitmapCompressed) && (streamClosed);
        return result;
    }

    public static Bitmap loadScaledBitmap(String path, int reqWidth, int reqHeight, boolean rotated)
    {
        BitmapFactory.Options options = getBitmapBounds(path);

        if (options == null)
            return null;
        int degrees = 0;
        if (rotated == true) {
            degrees = getExifRotation(path);
        }
        int sampleSize = 0;
        // At 90 or 270 degrees the stored width and height swap once the image is turned upright,
        // so they are passed swapped to match reqWidth and reqHeight.
        if ((degrees == 90) || (degrees == 270)) {
            sampleSize = calculateInSampleSize(options.outHeight, options.outWidth, reqWidth, reqHeight);
        }
        else {
            sampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        options.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        if (rotated == true) {
            // rotateBitmap recycles the decoded bitmap when it produces a rotated one.
            return rotateBitmap(bitmap, degrees);
        }

        return bitmap;
    }

    /**
     * Because inJustDecodeBounds is set, only outWidth and outHeight are filled and no pixel
     * bitmap is returned.
     */
    public static BitmapFactory.Options getBitmapBounds(String path)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        return options;
    }

    /**
     * The result is the larger overshoot ratio, truncated, and never less than 1. For example,
     * 4000x3000 against 1000x1000 gives ratios 4.0 and 3.0, so 4; 1500x800 against 1000x1000 gives
     * 1.5, so 1.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight)
    {
        int inSampleSize = 1;

        if ((width <= reqWidth) && (height <= reqHeight)) {
            return inSampleSize;
        }

        float heightRatio = 0.0F;
        float widthRatio = 0.0F;

        if (width > reqWidth) {
            widthRatio = (float) width / reqWidth;
        }
        if (height > reqHeight) {
            heightRatio = (float) height / reqHeight;
        }
        inSampleSize = (int)((widthRatio >= heightRatio) ? widthRatio : heightRatio);

        return inSampleSize;
    }

    /**
     * Decodes with the caller's options. When rotated is true, the image is also turned by its
     * EXIF orientation.
     */
    public static Bitmap loadBitmap(String path, BitmapFactory.Options options, boolean rotated) {
        if (rotated == true) {
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            int degrees = getExifRotation(path);
            return rotateBitmap(bitmap, degrees);
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF orientations. It returns 0 for any other
     * orientation, a missing tag or a file whose EXIF data cannot be read.
     */
    public static int getExifRotation(String path)
    {
        int degrees = 0;

        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        }
        catch (IOException e) {
            e.printStackTrace();

            return degrees;
        }

        int orientation = 0;
        if (exifInterface != null) {
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

            if (orientation != -1) {
                switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                }

            }
        }

        return degrees;
    }

    /**
     * Returns the input unchanged when degrees is 0, the bitmap is null or memory runs out.
     * Otherwise the input is recycled if a new bitmap was created, so callers must use only the
     * returned bitmap.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if ((degrees != 0) && (bitmap != null)) {
            Matrix m = new Matrix();
            m.setRotate(degrees, bitmap.getWidth() / 2.0F, bitmap.getHeight() / 2.0F);
            try
            {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

                if (bitmap != rotatedBitmap) {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            }
            catch (OutOfMemoryError ex)
            {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Only regular files are deleted. Directories and missing paths are ignored, and a failed
     * delete is logged.
     */
    public static void deleteFile(String filePath) {
        if (filePath == null)
            return;
        File file = new File(filePath);
        if (file.isFile()) {
            boolean result = file.delete();

            if (!result)
                Log.e("SAMMUtils", "Delete File Error");
        }
    }

    private static boolean isValidPath(String path) {
        if (path != null) {
            return com.samsung.samm.lib.engine.util.FileUtil.isValidPath(path);
        }
        return false;
    }
}
