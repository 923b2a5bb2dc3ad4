/*
 * Runs BeautifyManager's stream, code-point and bitmap helpers under Robolectric, sharing one
 * instance across the tests.
 */
package com.caltevan.HwBeautify;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeautifyManagerTest {
    // Its engine set-up thread fails without the native library; these methods do not need it.
    private static final BeautifyManager manager = new BeautifyManager();

    @Test
    public void streamReadInChunksFillsTheBuffer() {
        // This stream returns at most two bytes per read call, so filling five bytes takes three
        // reads (2, 2, 1). The helper must keep reading until the requested count is reached.
        ByteArrayInputStream twoAtATime = new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5}) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 2));
            }
        };
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, BeautifyManager.getByteFromInputStream(twoAtATime, 5));
        // A requested length of zero yields an empty array even when the stream still holds data.
        assertEquals(0, BeautifyManager.getByteFromInputStream(new ByteArrayInputStream(new byte[] {1}), 0).length);
    }

    @Test
    public void emptyStringGivesNoCodePoints() {
        assertEquals(0, manager.readUnicodeArrayFromString("").length);
    }

    @Test
    public void textGivesItsCodePoints() {
        // U+6C34 is a single BMP character, so the two chars give two code points: 0x41 for A,
        // then 0x6c34.
        assertArrayEquals(new int[] {0x41, 0x6c34}, manager.readUnicodeArrayFromString("A\u6c34"));
    }

    @Test
    public void emptyPathGivesAnEmptyBitmap() {
        Bitmap bitmap = manager.createBmpFromPath(new Path(), new Paint());
        // A path with empty bounds still yields a 1 by 1 bitmap, since Bitmap.createBitmap rejects
        // a zero width or height.
        assertEquals(1, bitmap.getWidth());
        assertEquals(1, bitmap.getHeight());
    }
}
