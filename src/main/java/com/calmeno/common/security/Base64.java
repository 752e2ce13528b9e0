package com.calmeno.common.security;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, without line breaks.
 */
public class Base64 {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private Base64() {
    }

    /**
     * Encodes the bytes to a Base64 string.
     */
    public static String encode(byte[] data) {
        // NO_WRAP leaves out the line breaks that DEFAULT inserts every 76 characters.
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 bytes and returns them as UTF-8 text.
     */
    public static String decode(byte[] data) {
        // DEFAULT decoding accepts input with or without line breaks. Bytes that are not valid
        // UTF-8 become replacement characters.
        return new String(android.util.Base64.decode(data, android.util.Base64.DEFAULT), UTF_8);
    }
}
