// Stand-in for the Samsung S-Pen SDK (sdraw) stroke point, not served by any registry: a point of a stroke as
// BeautifySprite builds it and reads it back from its 28-byte cache records.
package com.samsung.sdraw;

import java.nio.ByteBuffer;

public class StrokePoint {
    public float x, y, pressure, angle;
    public long time;
    public boolean flag;

    public StrokePoint(ByteBuffer buffer) {
        this(new PointF(buffer.getFloat(), buffer.getFloat()), buffer.getFloat(), 0, 0, false);
        angle = buffer.getFloat();
        time = buffer.getLong();
        flag = buffer.getInt() != 0;
    }

    public StrokePoint(PointF point, float pressure, float width, long time, boolean flag) {
        x = point.x;
        y = point.y;
        this.pressure = pressure;
        this.time = time;
        this.flag = flag;
    }
}
