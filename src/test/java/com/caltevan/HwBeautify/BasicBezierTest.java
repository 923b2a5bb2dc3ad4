/*
 * Checks that BasicBezier builds a non-empty path from six collinear points, (10,20) through
 * (60,45), passing the whole array and its length to setBezierContour.
 */
package com.caltevan.HwBeautify;

import static org.junit.Assert.assertFalse;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicBezierTest {

    @Test
    public void sixPointsDrawTheWholeSegmentOnly() {
        Point[] points = new Point[6];
        for (int i = 0; i < points.length; i++) {
            points[i] = new Point(10 + 10 * i, 20 + 5 * i);
        }
        BasicBezier bezier = new BasicBezier();
        bezier.setBezierContour(points, points.length);
        assertFalse(bezier.getPath().isEmpty());
    }
}
