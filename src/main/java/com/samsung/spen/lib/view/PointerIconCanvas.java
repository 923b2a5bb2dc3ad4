/*
 * Builds the Drawable shown as a hover or touch pointer for each editing tool. Fixed icons come
 * from loadPointerIcon, which reads a PNG from the folder set through setAssetPath or, failing
 * that, through the class loader; toDrawable or getRecoloredDrawable then wrap a mutable copy of
 * it. The eraser, circle and resize pointers are drawn directly onto small bitmaps. In stroke
 * preview mode the inherited canvas replays a short stroke with settings converted by
 * toPenSettingInfo and renders it into a 100x100 bitmap. Only a canvas that has rendered such a
 * stroke is released by disposeCanvas.
 */
package com.samsung.spen.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.samsung.sdraw.CanvasView;
import com.samsung.sdraw.PenSettingInfo;
import com.samsung.spen.settings.SettingFillingInfo;
import com.samsung.spen.settings.SettingStrokeInfo;
import com.samsung.spen.settings.SettingTextInfo;

import java.io.IOException;
import java.io.InputStream;

public class PointerIconCanvas extends CanvasView
{
    /**
     * Shared by every instance; while it is null, loadPointerIcon skips the folder lookup and goes
     * straight to the class loader.
     */
    private static String assetPath = null;

    /**
     * Set only after getStrokeDrawable has rendered a preview, and read by disposeCanvas.
     */
    private boolean strokeDrawn = false;
    private Context context = null;

    static public void setAssetPath(String path)
    {
        assetPath = path;
    }
    public PointerIconCanvas(Context context) {
        super(context);

        this.context = context;
        // Switched on at construction, before getStrokeDrawable replays any stroke on this canvas.
        setOffscreenMode(true);
    }

    /**
     * Does nothing until a stroke preview has been rendered, so a canvas that served only fixed
     * icons is never passed to the inherited dispose.
     */
    public void disposeCanvas() {
        if (strokeDrawn == true) {
            super.dispose();
        }
    }

    /**
     * With flag false, returns a fixed icon chosen by stroke style. With flag true, style 4 gets a
     * drawn circle and any other style gets a rendered stroke preview. A null info gives null.
     */
    public Drawable getStrokeDrawable(boolean flag, SettingStrokeInfo info, float scale) {
        if (info == null) {
            return null;
        }
        if (flag == false) {
            // Styles 3 and 5, and any style not listed, fall out of the switch and get icon 14,
            // the solid pen icon.
            switch (info.getStrokeStyle()) {
            case 0:
                return toDrawable(loadPointerIcon(context, 14), true);
            case 4:
                return toDrawable(loadPointerIcon(context, 13), true);
            case 1:
                return toDrawable(loadPointerIcon(context, 17), true);
            case 6:
                return toDrawable(loadPointerIcon(context, 15), true);
            case 7:
                return toDrawable(loadPointerIcon(context, 16), true);
            case 2:
                return toDrawable(loadPointerIcon(context, 18), true);
            case 3:
            case 5:
            }
            return toDrawable(loadPointerIcon(context, 14), true);
        }
        if (info.getStrokeStyle() == 4) {
            // Eraser: outline circle sized by the stroke width
            Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas();
            c.setBitmap(b);
            // The width is truncated before scaling and capped at 99 so the circle fits the 100px
            // bitmap. For example, a width of 30.7 at scale 2.0 gives 60, a radius of 30; a width
            // of 80 at scale 1.5 gives 120, which is capped to 99.
            int width = (int)((int)info.getStrokeWidth() * scale);
            if (width > 99) {
                width = 99;
            }
            Paint p = new Paint();
            p.setColor(Color.BLACK);
            p.setAntiAlias(true);
            p.setStrokeWidth(1.0F);
            p.setStyle(Paint.Style.STROKE);
            c.drawCircle(50.0F, 50.0F, width / 2.0F, p);
            return new BitmapDrawable(getResources(), b);
        }
        // Called before the new settings are applied, because every preview reuses this one
        // canvas.
        clearAll(false);
        PenSettingInfo penInfo = toPenSettingInfo(info);
        if (penInfo == null) {
            return null;
        }
        // Scaling happens after toPenSettingInfo has clamped the width, so the result can pass
        // that limit: a width of 72 at scale 1.5 becomes 108.
        penInfo.setPenWidth((int)(penInfo.getPenWidth() * scale));
        setPenSettingInfo(penInfo);
        final int canvasSize = 100;
        // Every point lies at the centre (50, 50): one point with action 0, five with action 2 and
        // a final one with action 1. The preview is therefore a dot of the pen's width and style
        // rather than a line.
        drawStrokePoint(0, canvasSize / 2, canvasSize / 2, 1.0F, 1, System.currentTimeMillis(), System.currentTimeMillis());
        for (int i = 0; i < 5; i++) {
            drawStrokePoint(2, canvasSize / 2, canvasSize / 2, 1.0F, 1, System.currentTimeMillis(), System.currentTimeMillis());
        }
        drawStrokePoint(1, canvasSize / 2, canvasSize / 2, 1.0F, 1, System.currentTimeMillis(), System.currentTimeMillis());

        Bitmap b = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
        // Renders the canvas into the new bitmap, then marks the canvas so that disposeCanvas will
        // release it.
        onDraw(b);
        strokeDrawn = true;

        return new BitmapDrawable(getResources(), b);
    }

    /**
     * Neither the flag nor the contents of info affect the result; only a null info changes it, to
     * null.
     */
    public Drawable getTextDrawable(boolean flag, SettingTextInfo info) {
        if (info == null)
            return null;
        return toDrawable(loadPointerIcon(context, 0), true);
    }

    public Drawable getFillingDrawable(boolean flag, SettingFillingInfo info) {
        if (info == null) {
            return null;
        }
        // Passing -1 as oldColor selects pure-white pixels once replacePixelColor masks it to
        // 0xFFFFFF; those pixels take the fill colour.
        return getRecoloredDrawable(loadPointerIcon(context, 1), -1, info.getFillingColor());
    }

    /**
     * The plain picker icon has its white pixels tinted with the given colour. The other picker
     * icon is used unchanged.
     */
    public Drawable getPickerDrawable(boolean flag, boolean snotePicker, int color) {
        if (snotePicker == false) {
            return getRecoloredDrawable(loadPointerIcon(context, 2), -1, color);
        }
        return toDrawable(loadPointerIcon(context, 3), true);
    }

    /**
     * Returns null if the icon is missing or cannot be copied.
     */
    public Drawable getResizeDrawable(boolean flag, float angle) {
        Bitmap b = loadPointerIcon(context, 4);
        if (b == null) {
            return null;
        }
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        b = b.copy(Bitmap.Config.ARGB_8888, true);
        if (b == null)
            return null;
        Bitmap canvasBitmap = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas();
        canvas.setBitmap(canvasBitmap);
        // Rotates about the icon's centre onto a canvas of the same size. At angles other than
        // multiples of 90 the corners swing outside the bitmap and are cut off, for example at 45
        // degrees.
        canvas.rotate(angle, b.getWidth() / 2.0F, b.getHeight() / 2.0F);
        canvas.drawBitmap(b, 0.0F, 0.0F, p);
        // The rotated bitmap is new and owned only by this drawable, so no further copy is made.
        return toDrawable(canvasBitmap, false);
    }

    /**
     * Ids 12 and 7 resolve to the same PNG in loadPointerIcon, so both branches currently show the
     * same image.
     */
    public Drawable getMoveDrawable(boolean flag) {
        if (flag == false) {
            return toDrawable(loadPointerIcon(context, 12), true);
        }
        return toDrawable(loadPointerIcon(context, 7), true);
    }

    /**
     * Ignores the flag. It always draws a black outline of radius 25 centred on a 100x100 bitmap.
     */
    public Drawable getCircleDrawable(boolean flag) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas();
        c.setBitmap(b);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        c.drawCircle(50.0F, 50.0F, 25.0F, p);
        return toDrawable(b, false);
    }

    /**
     * When copy is true, wraps a mutable ARGB_8888 copy of the bitmap instead of the bitmap
     * itself. A null bitmap gives null.
     */
    private Drawable toDrawable(Bitmap bitmap, boolean copy) {
        if (bitmap == null)
            return null;
        if (copy) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Works on a copy, so the decoded source bitmap is left unchanged. Returns null if the bitmap
     * is null or cannot be copied.
     */
    private Drawable getRecoloredDrawable(Bitmap bitmap, int oldColor, int newColor) {
        if (bitmap == null)
            return null;
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        replacePixelColor(bitmap, oldColor, newColor);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Maps an icon id to a PNG under sdk_embeded_icon and decodes it. The folder set by
     * setAssetPath is tried first through the context's AssetManager; if that path is unset or the
     * open fails, the same name is looked up through the class loader. Ids without a file, such as
     * 5, 6 and 8 to 11, give null.
     */
    static public Bitmap loadPointerIcon(Context context, int id)
    {
        String path = null;
        InputStream inputStream = null;

        if (null != assetPath)
        {
            switch (id)
            {
            case 14:
                path = assetPath + "/" + "sdk_embeded_icon/touch_pointer_pen_solid.png";
                break;
            case 17:
                path = assetPath + "/" + "sdk_embeded_icon/touch_pointer_pen_crayon.png";
                break;
            case 18:
                path = assetPath + "/" + "sdk_embeded_icon/touch_pointer_pen_marker.png";
                break;
            case 13:
                path = assetPath + "/" + "sdk_embeded_icon/touch_pointer_eraser.png";
                break;
            case 0:
                path = assetPath + "/" + "sdk_embeded_icon/hover_pointer_text.png";
                break;
            case 1:
                path = assetPath + "/" + "sdk_embeded_icon/hover_pointer_filling.png";
                break;
            case 2:
                path = assetPath + "/" + "sdk_embeded_icon/hover_pointer_picker.png";
                break;
            case 3:
                path = assetPath + "/" + "sdk_embeded_icon/hover_pointer_snote_picker.png";
                break;
            case 4:
                path = assetPath + "/" + "sdk_embeded_icon/hover_pointer_resize.png";
                break;
            case 12:
            case 7:
                path = assetPath + "/" + "sdk_embeded_icon/touch_pointer_move.png";
                break;
            case 15:
                path = assetPath + "/" + "sdk_embeded_icon/touch_pointer_pen_brush.png";
                break;
            case 16:
                path = assetPath + "/" + "sdk_embeded_icon/touch_pointer_pen_chinesebrush.png";
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            }

            // An IOException is only logged. The stream stays null, which sends control into the
            // class-loader fallback below.
            if (path != null)
                try {
                    inputStream = context.getAssets().open(path);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
        }
        if (inputStream == null) {
            // Fall back to the class loader's copy of the asset
            path = null;

            switch (id)
            {
            case 14:
                path = "sdk_embeded_icon/touch_pointer_pen_solid.png";
                break;
            case 17:
                path = "sdk_embeded_icon/touch_pointer_pen_crayon.png";
                break;
            case 18:
                path = "sdk_embeded_icon/touch_pointer_pen_marker.png";
                break;
            case 13:
                path = "sdk_embeded_icon/touch_pointer_eraser.png";
                break;
            case 0:
                path = "sdk_embeded_icon/hover_pointer_text.png";
                break;
            case 1:
                path = "sdk_embeded_icon/hover_pointer_filling.png";
                break;
            case 2:
                path = "sdk_embeded_icon/hover_pointer_picker.png";
                break;
            case 3:
                path = "sdk_embeded_icon/hover_pointer_snote_picker.png";
                break;
            case 4:
                path = "sdk_embeded_icon/hover_pointer_resize.png";
                break;
            case 12:
            case 7:
                path = "sdk_embeded_icon/touch_pointer_move.png";
                break;
            case 15:
                path = "sdk_embeded_icon/touch_pointer_pen_brush.png";
                break;
            case 16:
                path = "sdk_embeded_icon/touch_pointer_pen_chinesebrush.png";
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11: }
            if (path != null)
            {
                // Inside the packaged resources the file sits under an "assets/" prefix, not under
                // the folder set by setAssetPath.
                inputStream = context.getClass().getClassLoader().getResourceAsStream("assets/" + path);
            }
        }

        Bitmap iconBitmap = null;
        if (inputStream != null) {
            // The result is null if the data cannot be decoded. The stream is closed in either
            // case.
            iconBitmap = BitmapFactory.decodeStream(inputStream);

            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return iconBitmap;
    }

    /**
     * Converts tool stroke settings into the pen settings used by the inherited canvas. Returns
     * null for null input, and also when the conversion of type-7 style parameters yields null.
     */
    PenSettingInfo toPenSettingInfo(SettingStrokeInfo strokeInfo) {
        if (strokeInfo == null)
            return null;
        PenSettingInfo penInfo = null;
        int strokeStyle = 0;
        float strokeWidth = 0.0F;
        int strokeColor = 0;

        strokeStyle = strokeInfo.getStrokeStyle();
        strokeWidth = strokeInfo.getStrokeWidth();
        strokeColor = strokeInfo.getStrokeColor();

        penInfo = new PenSettingInfo();

        int penType = com.samsung.spen.lib.settings.SettingConverter.toPenType(strokeStyle);
        penInfo.setPenType(penType);

        // The width is truncated and raised to at least 1. It is capped at 72, except for pen type
        // 4, which is capped at 69 and also used as the eraser width.
        int width = (int)strokeWidth;
        if (width <= 0)
            width = 1;
        if (4 != penType) {
            if (width > 72)
                width = 72;
            penInfo.setPenWidth(penType, width);
        }
        else {
            if (width > 69)
                width = 69;
            penInfo.setPenWidth(width);
            penInfo.setEraserWidth(width);
        }
        // The alpha is the top byte of the ARGB colour: 0x80FF0000 gives 0x80, which is 128. The
        // mask removes the sign bits that the shift copies down from a negative colour.
        int alpha = strokeColor >> 24 & 0xFF;
        penInfo.setPenAlpha(alpha);
        penInfo.setPenAlpha(penType, alpha);
        penInfo.setPenColor(strokeColor);
        penInfo.setPenColor(penType, strokeColor);

        // Only pen type 7 carries the extra fill style, slant, id and eight style parameters.
        if (7 == penInfo.getPenType()) {
            int beautifyLineFillStyle = com.samsung.spen.lib.settings.SettingConverter.toBeautifyLineFillStyle(strokeInfo.getBeautifyLineFillStyleIndex());
            int beautifySlantIndex = com.samsung.spen.lib.settings.SettingConverter.toBeautifySlant(strokeInfo.getBeautifySlantIndex());
            int beautifyId = com.samsung.spen.lib.settings.SettingConverter.toBeautifyId(strokeInfo.getBeautifyID());

            int beautifyStyleParams[] = new int[8];
            for (int i = 0; i < beautifyStyleParams.length; i++)
                beautifyStyleParams[i] = strokeInfo.getBeautifyStyleParamValue(i);
            beautifyStyleParams = com.samsung.spen.lib.settings.SettingConverter.toBeautifyStyleParams(beautifyStyleParams);

            penInfo.setBeautifyEffectParams(beautifyLineFillStyle, beautifySlantIndex);
            penInfo.setBeautifyId(beautifyId);
            if (beautifyStyleParams == null) {
                return null;
            }
            for (int i = 0; i < beautifyStyleParams.length; i++)
                penInfo.setBeautifyStyleParams(i, beautifyStyleParams[i]);
        }
        return penInfo;
    }

    // Replaces the RGB of pixels matching oldColor with newColor, keeping their alpha
    boolean replacePixelColor(Bitmap bitmap, int oldColor, int newColor) {
        // Only the RGB parts are compared, so the alpha of oldColor and newColor is ignored. An
        // oldColor of -1 becomes 0xFFFFFF, which means white.
        oldColor = 0xFFFFFF & oldColor;
        newColor = 0xFFFFFF & newColor;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        for (int i = 0; i < pixels.length; i++) {
            // Matching pixels keep their own alpha. For example, 0x80FFFFFF recoloured to
            // 0xFF00FF00 becomes 0x8000FF00. The signed shift here is undone by the left shift
            // below, so the top byte is restored exactly.
            int a = (pixels[i] & 0xFF000000) >> 24;
            if ((pixels[i] & 0xFFFFFF) == oldColor) {
                pixels[i] = (a << 24 | newColor);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return true;
    }
}
