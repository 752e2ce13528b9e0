package com.calmeno.websocket.connect;

/**
 * Big-endian integer fields and byte-array slicing for the chat protocol's 16-byte packet headers.
 */
public class BruteForceCoding {

    private BruteForceCoding() {
    }

    /**
     * Writes the low size bytes of val into dst at offset, most significant first, and returns the
     * offset just past them.
     */
    public static int encodeIntBigEndian(byte[] dst, long val, int offset, int size) {
        for (int i = 0; i < size; i++) {
            // Most significant byte first: val 0x0102 with size 4 writes 00 00 01 02. Bytes of val
            // above size are dropped.
            dst[offset++] = (byte) (val >> ((size - i - 1) * 8));
        }
        return offset;
    }

    /**
     * Reads size bytes at offset as an unsigned big-endian number.
     */
    public static long decodeIntBigEndian(byte[] buf, int offset, int size) {
        long rtn = 0;
        for (int i = 0; i < size; i++) {
            // The 0xFF mask stops bytes of 0x80 and up from sign-extending. With size 8, a top bit
            // of 1 gives a negative result.
            rtn = (rtn << 8) | (buf[offset + i] & 0xFF);
        }
        return rtn;
    }

    /**
     * The length bytes of src from offset on, or null when they run past its end.
     */
    public static byte[] tail(byte[] src, int offset, int length) {
        if (src == null || offset < 0 || length < 0 || offset + length > src.length) {
            return null;
        }
        byte[] out = new byte[length];
        System.arraycopy(src, offset, out, 0, length);
        return out;
    }

    /**
     * The last length bytes of src.
     */
    public static byte[] tail(byte[] src, int length) {
        // A length over src.length makes the offset negative, so the result is null.
        return src == null ? null : tail(src, src.length - length, length);
    }

    /**
     * Neither array may be null. a comes first in the result.
     */
    public static byte[] add(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
