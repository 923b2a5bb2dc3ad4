// Stand-in for the Samsung S-Pen SDK byte stream helper, not served by any registry: compile-level only; each
// call returns the offset unchanged.
package com.samsung.samm.lib.video;

public class ByteStream {
    public static int readInt(byte[] ref, int offset, int[] out) { return offset; }
    public static int readValue(byte[] ref, int offset, int[] out) { return offset; }
    public static int writeInt(byte[] data, int offset, int value) { return offset; }
    public static int writeValue(byte[] data, int offset, int value) { return offset; }
}
