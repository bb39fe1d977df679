/*
 * Turns bytes into single-line Base64 text; NO_WRAP omits line breaks.
 */
package cn.evlelix.weltenix.api;

import android.util.Base64;

/**
 * 字节编码为可放入请求参数的文本
 */
public class ByteEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
