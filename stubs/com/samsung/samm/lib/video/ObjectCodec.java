// Stand-in for the Samsung S-Pen SDK object codec base, not served by any registry: compile-level only, the
// members VideoObjectCodec uses and overrides.
package com.samsung.samm.lib.video;

import android.graphics.RectF;
import com.samsung.samm.common.SObject;

public abstract class ObjectCodec {
    protected int type, id;
    protected SObject object;

    protected void setParent(ObjectCodec parent) {}
    protected boolean isValidRect(RectF rect) { return true; }
    protected void reset(int id) { this.id = id; }
    protected void reset() {}
    protected int readHeader(byte[] ref, int offset) { return 0; }
    protected int writeHeader(byte[] data, int offset, int width, int height) { return offset; }
    protected int getTotalSize() { return getDataSize(); }
    public abstract int getDataSize();
    public abstract int readFrom(byte[] ref, int offset);
    public abstract byte[] toBytes(int[] layout, int width, int height);
}
