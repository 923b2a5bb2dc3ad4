package com.caltevan.HwBeautify;

import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

/**
 * Builds one closed Path from a point array. Index 0 is the start point, and each cubic segment
 * takes three consecutive points starting at index 1, 5, 9 and so on.
 */
public class BasicBezier {
    private final String logTag = "CB::Calligraphy";
    
    public BasicBezier() {
    }

    private Path path;
    public  Path getPath() { return path; }

    /**
     * Clear the path
     * */
    public void clearPath(){
        // Rewind empties the path but keeps its storage, so the next contour reuses the same
        // object.
        if (path != null) {
            path.rewind();
        }
        Log.v(logTag, "[BasicBezier] clearPath();");
    }
    /**
     * Check if stop processing point whenever coordinate (0,0) is encountered
     *
     * @default true
     */
    private boolean stopAtZeroPoint = true;

    /**
     * Create the smooth path, stop processing at zero point
     */
    public void setBezierContour(Point bezierPts[], int numPoints) {
        if (path == null) {
            path = new Path();
        }

        // When numPoints exceeds the array, nothing is drawn and the path is left as it was.
        if (numPoints > bezierPts.length) {
            return;
        }
        path.moveTo(bezierPts[0].x, bezierPts[0].y);
        Log.v(logTag, "[BasicBezier] setBezierContour(); moveTo(" + bezierPts[0].x + "," + bezierPts[0].y + "), length:" + numPoints);
        // The step of four means the point at j+3 is never read. A last segment with fewer than
        // three points left is not drawn.
        for (int j = 1; j + 2 < numPoints; j+=4) {
            // A (0,0) first control point ends the contour early, and the points after it are
            // ignored.
            if (stopAtZeroPoint &&
                    ((bezierPts[j].x == 0) && (bezierPts[j].y == 0))) {
                break;
            } else {
                path.cubicTo(bezierPts[j].x, bezierPts[j].y,
                        bezierPts[j + 1].x, bezierPts[j + 1].y,
                        bezierPts[j + 2].x, bezierPts[j + 2].y);
            }
        }
        // Closing joins the last end point back to bezierPts[0], including after an early stop.
        path.close();
	}
}
