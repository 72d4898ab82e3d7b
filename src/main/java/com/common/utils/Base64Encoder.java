package com.common.utils;

import android.util.Base64;

/**
 * Standard Base64 (RFC 2045 alphabet, with padding) on one line.
 */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
