/*
 * Holds one pen stroke that is either drawn as a raw stroke path or, after buildShape, as a filled
 * "beautified" shape produced by BeautifyManager from the flattened coordinates.
 * setStyle(AbstractModeContext, ...) must run first because it creates the paths and paints that
 * every setter and draw call uses, and initPoints must run before addPoint or getPoints. Points
 * arrive through addPoint, which feeds both the StrokePoint list and pointCoords, while extendPath
 * grows the live stroke path. cachePointsToFile can move the points to a temp file, and getPoints
 * then reloads them lazily behind a weak reference.
 */
package com.samsung.sdraw;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.caltevan.HwBeautify.BeautifyManager;
import com.caltevan.HwBeautify.BeautifyNative;
import com.google.common.io.Closeables;
import com.google.common.primitives.Floats;
import com.google.common.primitives.Longs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

class BeautifySprite extends SpriteBase {
	/**
	 * Sprite type kept separate from StrokeSprite.Type so both can share one ordinal space.
	 */
	public enum Type {
		Beautify;

		/**
		 * Numbers this type after every StrokeSprite type: if StrokeSprite.Type has N values,
		 * Beautify returns N.
		 */
		public int getOrdinal() {
			return StrokeSprite.Type.values().length + this.ordinal();
		}
	}

	protected AbstractModeContext modeContext;

	protected Paint strokePaint;
	protected Paint fillPaint;

	protected Path strokePath; // path of the raw stroke
	protected Path fillPath; // path of the beautified shape

	protected Vector<Float> pointCoords = new Vector<Float>(); // flattened x, y coordinates

	private Vector<StrokePoint> points;
	/**
	 * Points reloaded from the cache file are held weakly, so the garbage collector may reclaim
	 * them and getPoints then reads the file again.
	 */
	private WeakReference<Vector<StrokePoint>> cachedPointsRef;
	/**
	 * Eight style parameters, each mirrored into the native beautifier by setStyle.
	 */
	private int[] styleParams = new int[8];
	private RectF dirtyRect = new RectF();
	/**
	 * Sized to exactly one cached point record.
	 */
	private ByteBuffer readBuffer = ByteBuffer.allocate(28);

	private StrokeSprite.InputMethod inputMethod;
	private StrokeSprite.ThicknessParameter thicknessParameter;

	/**
	 * Set by setParamsFirst; no method shown here reads it.
	 */
	private float[] paramsFirst;
	private float[] paramsSecond;
	/**
	 * Becomes true the first time drawContent captures cachedBounds, after which that snapshot
	 * stays in use.
	 */
	private boolean cachedBoundsReady = false;

	public boolean filled;

	private int color;
	private int alpha;
	private int strokeWidth;

	private int effectType;
	private int styleIndex;
	private int slant;
	private int thicknessMode;

	private String cacheFilePath;

	private BeautifyManager beautifyManager;
	private BeautifyInfo info = null;
	public BeautifySprite(BeautifyManager beautifyManager) {
		this.beautifyManager = beautifyManager;
	}

	/**
	 * Must be called before addPoint, extendPath or getPoints, since points starts out null.
	 */
	void initPoints() {
		this.points = new Vector<StrokePoint>();
	}

	/**
	 * Returns the in-memory points while any exist. Once they have been cached to file and reset,
	 * it returns the weakly held copy, reading the file again only when that copy was never loaded
	 * or has been collected.
	 */
	Vector<StrokePoint> getPoints() {
		if (this.points.size() <= 0 && this.cacheFilePath != null) {
			if (this.cachedPointsRef == null
					|| this.cachedPointsRef.get() == null) {
				Vector<StrokePoint> strokePoints = new Vector<StrokePoint>();
				if (this.cacheFilePath != null) {
					this.loadPointsFromFile(strokePoints);
				}
				this.cachedPointsRef = new WeakReference<Vector<StrokePoint>>(
						strokePoints);
				return strokePoints;
			}

			return this.cachedPointsRef.get();
		}

		return this.points;
	}

	void setParamsFirst(float[] params) {
		this.paramsFirst = params;
	}

	void setParamsSecond(float[] params) {
		this.paramsSecond = params;
	}

	boolean isFilled() {
		return this.filled;
	}

	void setFilled(boolean filled) {
		this.filled = filled;
	}

	void setCacheFile(String cacheFilePath) {
		this.cacheFilePath = cacheFilePath;
	}

	protected void releaseCache() {
		if (this.cacheFilePath != null) {
			deleteFile(this.cacheFilePath);
			this.cacheFilePath = null;
		}
	}

	private void deleteFile(String filePath) {
		if (filePath != null && !filePath.isEmpty()) {
			FileCleaner.delete(filePath);
		}
	}

	void setThicknessMode(int thicknessMode) {
		this.thicknessMode = thicknessMode;
	}
	
	/**
	 * Reads fixed-size records until read returns 0 or -1. A read that yields fewer than 28 bytes
	 * adds no point, so a trailing partial record is dropped. Open and read errors are only
	 * logged, leaving strokePoints holding whatever was read so far.
	 */
	private void loadPointsFromFile(Vector<StrokePoint> strokePoints) {
		if (this.cacheFilePath != null) {
			if (!this.points.isEmpty()) {
				this.clearPoints(this.points);
			}

			BufferedInputStream bufferedInputStream = null;

			try {
				bufferedInputStream = new BufferedInputStream(
						new FileInputStream(this.cacheFilePath));

				int bytes;
				do {
					// each record is 28 bytes: x, y, pressure, angle, time, flag
					if ((bytes = bufferedInputStream
							.read(this.readBuffer.array())) >= 28) {
						this.readBuffer.rewind();
						StrokePoint strokePoint = new StrokePoint(this.readBuffer);
						strokePoints.add(strokePoint);
					}
				} while (bytes > 0);

			} catch (FileNotFoundException e) {
				Logger.log("BeautifySprite allocDABsFromFile(java.util.Vector<DAB>) FileNotFoundException");
			} catch (IOException e) {
				Logger.log("BeautifySprite allocDABsFromFile(java.util.Vector<DAB>) IOException");
			} finally {
				Closeables.closeQuietly(bufferedInputStream);
			}
		}

	}
	
	/**
	 * allocBuffer must hold at least 28 bytes: four floats (16), one long (8) and one int (4),
	 * which is the layout loadPointsFromFile reads back. It does nothing when there are no
	 * in-memory points.
	 */
	protected void cachePointsToFile(File directory, ByteBuffer allocBuffer) {
		if (!this.points.isEmpty()) {
			Vector<StrokePoint> pointVector = getPoints();
			BufferedOutputStream bufferedOutputStream = null;
			try {
				File file = null;
				file = File.createTempFile("cachedDAB", ".bin", directory);
				if (file != null) {
					bufferedOutputStream = new BufferedOutputStream(
							new FileOutputStream(file));
					Iterator<StrokePoint> it = pointVector.iterator();
					while (it.hasNext()) {
						StrokePoint point = it.next();
						allocBuffer.rewind();
						allocBuffer.putFloat(point.x);
						allocBuffer.putFloat(point.y);
						allocBuffer.putFloat(point.pressure);
						allocBuffer.putFloat(point.angle);
						allocBuffer.putLong(point.time);
						allocBuffer.putInt(point.flag ? 1 : 0);
						bufferedOutputStream.write(allocBuffer.array());
						allocBuffer.clear();
						setCacheFile(file.getAbsolutePath());
					}
					// A failed flush on close goes to the catch, so the points are kept.
					bufferedOutputStream.close();
				}

				// Empties the in-memory list so later getPoints calls go through the cache file.
				resetPoints();
			} catch (IOException e) {
				Logger.log("BeautifySprite cacheDABs(File, ByteBuffer) IOException");
				// The half-written file is closed and dropped; the points stay in memory.
				Closeables.closeQuietly(bufferedOutputStream);
				releaseCache();
			}
		}
	}
	
	public final void setInputMethod(StrokeSprite.InputMethod inputMethod) {
		this.inputMethod = inputMethod;
	}

	public final StrokeSprite.InputMethod getInputMethod() {
		return this.inputMethod;
	}

	public final void setThicknessParameter(StrokeSprite.ThicknessParameter thicknessParam) {
		this.thicknessParameter = thicknessParam;
	}

	/**
	 * Besides removing the elements, trimToSize releases the backing array's spare capacity.
	 */
	public final void clearVector(Vector<?> vec) {
		vec.clear();
		vec.setSize(0);
		vec.trimToSize();
	}

	void clearPoints(Vector<StrokePoint> points) {
		points.setSize(0);
		points.trimToSize();
	}

	public void resetPoints() {
		this.clearPoints(this.points);
	}
	
	private float minOffsetX = 0;
	private float minOffsetY = 0;

	/**
	 * Example: coordinates (-5, 3, 10, -2) give offsets 5 and 2 and become (0, 5, 15, 0). The path
	 * built from them is then translated by (-5, -2) back to the original position. The offset
	 * fields start at 0 and only move down, so all-positive input is left unshifted.
	 */
	RectF buildShape() {
		// shift the coordinates so that none of them is negative
		int pointsNum = this.pointCoords.size();

		for (int i = 0; i < pointsNum; i++) {
			if (i % 2 !=0) {// odd
				if (this.minOffsetY > this.pointCoords.get(i))
					this.minOffsetY = this.pointCoords.get(i);
			} else {
				if (this.minOffsetX > this.pointCoords.get(i))
					this.minOffsetX = this.pointCoords.get(i);
			}
		}

		this.minOffsetX = Math.abs(this.minOffsetX);
		this.minOffsetY = Math.abs(this.minOffsetY);

		Vector<Float> vector = new Vector<Float>();

		for (int i = 0; i < pointsNum; i++) {
			if (i % 2 != 0) {// odd
				vector.add(this.pointCoords.get(i).floatValue() + this.minOffsetY);
			} else {
				vector.add(this.pointCoords.get(i).floatValue() + this.minOffsetX);
			}
		}

		this.pointCoords = vector;
		// terminating coordinate pair
		this.pointCoords.add((float) 65535);
		this.pointCoords.add((float) 0);

		// toIntCoords truncates each float, so sub-pixel positions are lost before the native
		// call.
		this.fillPath = this.beautifyManager
				.createHTHPathFromPointArray(this.toIntCoords());

		Matrix matrix = new Matrix();
		matrix.setTranslate(-this.minOffsetX, -this.minOffsetY);
		this.fillPath.transform(matrix);

		RectF rect = new RectF();

		this.fillPath.computeBounds(rect, true);
		// The effect is chosen only after the path exists, because the gradient is sized from the
		// path's bounds.
		this.applyEffect(rect);
		this.filled = true;

		RectF dirtyRect = this.computeDirtyRect();
		this.boundingRect = this.computeDirtyRect2(this.tempRect);
		super.computeBounds();
		// The returned rect is the shared tempRect field, which later computeDirtyRect calls
		// overwrite.
		return dirtyRect;

	}

	/**
	 * Only points whose flag is false are exported, each with a pressure of 1 rather than its
	 * recorded pressure. An exception on one point is logged and that point is skipped, while the
	 * rest are still exported. With passData false, the info carries empty point, pressure and
	 * time arrays.
	 */
	public BeautifyInfo createInfo(boolean passData) {
		ArrayList<Float> pressures = new ArrayList<Float>();
		ArrayList<Long> times = new ArrayList<Long>();
		ArrayList<android.graphics.PointF> points = new ArrayList<android.graphics.PointF>();

		if (passData) {
			Vector<StrokePoint> strokePoints = getPoints();

			int size = strokePoints.size();
			for (int i = 0; i < size; i++) {
				try {
					StrokePoint strokePoint = strokePoints.get(i);
					if (!strokePoint.flag) {
						pressures.add(1f);
						times.add(strokePoint.time);
						points.add(new android.graphics.PointF(strokePoint.x, strokePoint.y));
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Logger.log("pointSize : %d, %d is null", size, i);
				}
			}
		}

		this.info = new BeautifyInfo(this.color, this.alpha, this.strokeWidth, Floats.toArray(pressures),
				points.toArray(new android.graphics.PointF[0]), this.thicknessMode, Longs.toArray(times), this.styleIndex, 
				this.styleParams, this.effectType, this.slant, this.pathData, this.getBounds(), this.cachedBounds);
		this.info.setID(this.mObjectID);
		
		return this.info;
	}
	
	@Override
	public ObjectInfo getObjectInfo(boolean passData) {
		return this.createInfo(passData);
	}

	@Override
	public Bitmap createOffscreen(Rect clipRect, Bitmap clipBitmap, boolean renderForOriginal) throws OutOfMemoryError {
		// Draws into clipBitmap, or into a new bitmap the size of clipRect. The translation puts
		// the clip's top-left corner at the bitmap's origin.
		synchronized (this) {
			Rect rect = clipRect;
			Bitmap bitmap = clipBitmap;
			if (bitmap == null) {
				bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
			}

			Canvas canvas = new Canvas(bitmap);
			canvas.save();
			canvas.translate(-rect.left, -rect.top);

			RectF bounds = new RectF(rect);

			if (!renderForOriginal) {
				this.drawContent(canvas, bounds);
			} else {
				if (this.isCached()) {
					Bitmap cacheBitmap = BitmapCache.get(this.cacheKey);
					
					if (cacheBitmap != null) {
						// Drawing at (left, top) on the translated canvas lands the cached bitmap
						// at the bitmap's origin.
						canvas.drawBitmap(cacheBitmap, rect.left, rect.top, null);
						BitmapCache.release(cacheBitmap);
					}
				} else {
					canvas.drawPath(this.fillPath, this.fillPaint);
				}
			}

			canvas.restore();

			return bitmap;
		}
	}

	@Override
	public void drawContent(Canvas canvas, RectF bounds)
			throws OutOfMemoryError {
		// A filled shape is first rendered into a temporary bitmap covering cachedBounds (or
		// overrideBounds when set). That bitmap is then drawn through a one-by-one cell mesh whose
		// vertices come from boundingRect. An unfilled stroke is drawn directly, clipped to
		// bounds.
		synchronized (this) {
			if (this.isFilled()) {
				if (!this.cachedBoundsReady) {
					cachedBounds = new RectF(getBounds());
					cachedBoundsReady = true;
				}
				RectF renderRect = new RectF(cachedBounds);
				if (overrideBounds != null) {
					renderRect = new RectF(overrideBounds);
				}
				
				Canvas tempCanvas = new Canvas();
				Bitmap tempBitmap = Bitmap.createBitmap(
						(int) Math.ceil(renderRect.width()),
						(int) Math.ceil(renderRect.height()),
						Bitmap.Config.ARGB_8888);
				tempCanvas.setBitmap(tempBitmap);
				tempCanvas.save();
				tempCanvas.translate(-renderRect.left, -renderRect.top);
				tempCanvas.drawPath(this.fillPath, this.fillPaint);
				tempCanvas.restore();
				
				meshVerts = this.computeMeshVerts(this.boundingRect);
				
				canvas.drawBitmapMesh(tempBitmap, 1, 1, this.meshVerts, 0, null, 0, meshIndices);
				
				BitmapCache.release(tempBitmap);
				
				// Widens the caller's bounds by the dirtyRect field, the rect that the unfilled
				// branch records.
				bounds.union(dirtyRect);
			} else {
				canvas.save();
				canvas.clipRect(new RectF(bounds));
				// This leaves the stroke paint at width 1, which computeDirtyRect then uses for
				// its inset.
				this.strokePaint.setStrokeWidth(1);
				canvas.drawPath(this.strokePath, this.strokePaint);

				canvas.restore();
				dirtyRect.set(bounds);
			}
		}

	}

	@Override
	public void dispose() {
		super.dispose();

		this.clearPoints(this.points);
		this.clearVector(this.pointCoords);
	}

	@Override
	void onRelease(boolean release) {
		if (release) {
			this.releaseCache();
		}

		super.onRelease(release);
	}

	@Override
	public RectF computeBounds() {
		if (!this.isFilled()) {
			this.boundingRect = this.computeDirtyRect2(this.tempRect);
		}

		return super.computeBounds();
	}

	/**
	 * An unfilled stroke is grown by half the stroke width so thick lines are covered. Example:
	 * width 6 and path bounds (10, 10, 20, 20) give (7, 7, 23, 23). Right and bottom are then
	 * capped at the canvas size, while left and top are not clamped.
	 */
	public RectF computeDirtyRect() {
		RectF bounds = new RectF();
		float inset = 0;
		if (!this.isFilled()) {
			this.strokePath.computeBounds(bounds, true);
			inset = this.strokePaint.getStrokeWidth() / 2;
		} else {
			this.fillPath.computeBounds(bounds, true);
		}

		bounds.inset(-inset, -inset);
		bounds.right = Math.min(BeautifyManager.CANVAS_WIDTH, bounds.right);
		bounds.bottom = Math.min(BeautifyManager.CANVAS_HEIGHT, bounds.bottom);

		this.tempRect.set(bounds);
		return this.tempRect;
	}

	public int[] toIntCoords() {
		int[] coords = new int[this.pointCoords.size()];

		for (int i = 0; i < coords.length; i++) {
			coords[i] = this.pointCoords.get(i).intValue();
		}

		return coords;
	}

	/**
	 * The first point resets the path and starts it there. Later points are smoothed: a jump of 4
	 * or more in x or y adds a quadratic curve with the previous point as control and the midpoint
	 * as its end. Example: (0, 0) then (6, 2) gives quadTo(0, 0, 3, 1). Smaller moves add a
	 * straight line.
	 */
	public RectF extendPath() {
		int pointSize = this.points.size();
		if (pointSize >= 1) {
			StrokePoint endPoint = this.points.elementAt(pointSize - 1);
			if (pointSize != 1) {
				
				StrokePoint lastPoint = this.points.elementAt(pointSize - 2);
				if (Math.abs(endPoint.x - lastPoint.x) >= 4.0f
						|| Math.abs(endPoint.y - lastPoint.y) >= 4.0f) {
					this.strokePath.quadTo(lastPoint.x, lastPoint.y,
							(endPoint.x + lastPoint.x) / 2,
							(endPoint.y + lastPoint.y) / 2);
				} else {
					this.strokePath.lineTo(endPoint.x, endPoint.y);
				}
			} else {
				this.strokePath.rewind();
				this.strokePath.moveTo(endPoint.x, endPoint.y);
			}
		}

		RectF dirtyRect = this.computeDirtyRect();
		this.computeBounds();
		return dirtyRect;
	}

	/**
	 * Records the point both as a StrokePoint and as an x, y pair in pointCoords, which is the
	 * array buildShape sends to the beautifier. It always returns true.
	 */
	public boolean addPoint(float x, float y, float pressure, long time) {
		StrokePoint strokePoint = new StrokePoint(new PointF(x, y), pressure,
				this.strokeWidth, time, false);
		this.points.add(strokePoint);
		this.pointCoords.add(x);
		this.pointCoords.add(y);
		return true;
	}

	public void setStrokeWidth(int strokeWidth) {
		// Widths below 1 are raised to 1.
		if (strokeWidth < 1) {
			strokeWidth = 1;
		}
		this.strokeWidth = strokeWidth;

		this.strokePaint.setStrokeWidth(this.strokeWidth);
	}

	public int getStrokeWidth() {
		return this.strokeWidth;
	}

	public void setColor(int color) {
		this.color = color;
		this.strokePaint.setColor(this.color);
		this.fillPaint.setColor(this.color);
		// The current alpha is reapplied here because setting a color also replaces the paint's
		// alpha.
		this.strokePaint.setAlpha(this.alpha);
		this.fillPaint.setAlpha(this.alpha);
	}

	public void setAlpha(int alpha) {
		// Alpha is clamped to 10..255, so a stroke can never become fully invisible.
		if (alpha > 255) {
			alpha = 255;
		}
		if (alpha < 10) {
			alpha = 10;
		}
		this.alpha = alpha;

		this.strokePaint.setAlpha(this.alpha);
		this.fillPaint.setAlpha(this.alpha);
	}

	public void setEffectType(int effectType) {
		// Values outside 0..3 fall back to 0, which applyEffect treats as no effect.
		this.effectType = 0;
		if (effectType >= 0 && effectType <= 3) {
			this.effectType = effectType;
		}
	}

	protected void applyEffect(RectF bounds) {
		// Both the mask filter and the shader are cleared first, so switching effects never leaves
		// a previous one attached.
		this.fillPaint.setMaskFilter(null);
		this.fillPaint.setShader(null);

		switch (this.effectType) {
		case 1:
			LinearGradient linearGradient = this.createGradient(bounds);
			this.fillPaint.setShader(linearGradient);
			break;
		case 2:
			EmbossMaskFilter embossMaskFilter = new EmbossMaskFilter(new float[] { 1.0f, 1.0f, 1.0f }, 0.4f, 6.0f, 3.5f);
			this.fillPaint.setMaskFilter(embossMaskFilter);
			break;
		case 3:
			BlurMaskFilter blurMaskFilter = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
			this.fillPaint.setMaskFilter(blurMaskFilter);
			break;
		}
	}

	/**
	 * Builds a vertical gradient down the horizontal centre, with the colors evenly spaced because
	 * no positions are passed. It returns null when there is no fill paint or the width truncates
	 * to 0, and setShader then leaves the paint without a shader.
	 */
	protected LinearGradient createGradient(RectF bounds) {
		if (this.fillPaint == null) {
			return null;
		}

        int[] dimens = new int[2];
        
        dimens[0] = (int) bounds.width();
        if (dimens[0] == 0) {
        	return null;
        }
        dimens[1] = (int) bounds.height();

        return new LinearGradient(dimens[0] / 2.0f, 0, dimens[0] / 2.0f, dimens[1], this.getGradientColors(), null,
                Shader.TileMode.REPEAT);
    }

    protected int[] getGradientColors() {
        return new int[]{Color.RED, Color.rgb(255, 165, 0), Color.YELLOW, Color.GREEN, Color.rgb(0, 255, 255),
                Color.BLUE, Color.rgb(160, 32, 240)};
    }

    /**
     * Creates fresh paths and paints before calling the setters, because those setters write into
     * the paints.
     */
    public void setStyle(AbstractModeContext mCurModeContext, int size, int color, int alpha, int effectIndex, int style, int[] styleParam, int slantMode) {
    	this.modeContext = mCurModeContext;
		this.strokePath = new Path();
		this.strokePaint = new Paint();
		this.fillPath = new Path();
		this.fillPaint = new Paint();

		this.strokePaint.setAntiAlias(true);
		this.strokePaint.setDither(true);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
		this.strokePaint.setStrokeCap(Paint.Cap.ROUND);

		this.fillPaint.setAntiAlias(true);
		this.fillPaint.setDither(true);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
		this.fillPaint.setStrokeCap(Paint.Cap.ROUND);

        this.setStrokeWidth(size);
        this.setColor(color);
        this.setAlpha(alpha);
        this.setEffectType(effectIndex);
        this.setStyle(style, styleParam, slantMode);

        // Clears any coordinates left from an earlier stroke, so the next buildShape sees only new
        // input.
        this.pointCoords.clear();
    }

    /**
     * An index outside 1..25 keeps the previous style, and a slant outside 0..2 keeps the previous
     * slant. styleParam must have at least eight entries. Entry 4 is raised to at least 1, and
     * every entry is pushed to the native beautifier in index order.
     */
    public void setStyle(int beautifierGraphics3DIndex, int[] styleParam, int slantModeIndex) {
		if (beautifierGraphics3DIndex >= 1 && beautifierGraphics3DIndex <= 25) {
    		this.styleIndex = beautifierGraphics3DIndex;
    		BeautifyNative.cbSetStyle(this.styleIndex);
    	}
    	
    	for (int i = 0; i < this.styleParams.length; i ++) {
    		this.styleParams[i] = styleParam[i];
    		if (i == 4 && this.styleParams[i] < 1) {
    			this.styleParams[i] = 1;
    		}
    		BeautifyNative.cbSetStyleParam(i, this.styleParams[i]);
    	}
    	
    	if (slantModeIndex >= 0 && slantModeIndex <= 2) {
    		this.slant = slantModeIndex;
    		BeautifyNative.cbSetSlantValue(this.slant);
    	}
    }
}
