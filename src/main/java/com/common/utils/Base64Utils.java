/*
 * Encodes a string's UTF-8 bytes as Base64 text through the static Base64Encoder.encode, returning
 * null only if the UTF-8 conversion fails.
 */
package com.common.utils;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

    public static String getBase64(String text){
        byte[] bytes = null;
        try {
            bytes = text.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String string = null;
        if (bytes != null) {
            Base64Encoder base64Encoder = new Base64Encoder();
            string = Base64Encoder.encode(bytes);

        }
        return string;
    }


}
