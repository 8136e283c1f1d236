// Stand-in for Baidu face SDK's Base64 helper, handing on to android.util.Base64.
package com.baidu.idl.face.platform.utils;

public class Base64Utils {
    public static byte[] decode(byte[] input, int flags) { return android.util.Base64.decode(input, flags); }
}
