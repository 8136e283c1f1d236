/*
 * Stateless static helpers for logging, encoding, encryption, JSON, bitmaps and file paths. Only
 * the API-URL getter reads outside state: it picks the Debug or Release environment from
 * BaseApp.debug, which is false until BaseApp.onCreate runs.
 */
package c.r;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.daldaro.dispatch.BaseApp;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import app.AppEnvironment;

public final class O {

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Form-encodes in UTF-8, so a space becomes '+' and '&' becomes %26.
     */
    public static String d(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static String d() {
        return (BaseApp.debug ? AppEnvironment.Debug : AppEnvironment.Release).apiUrl;
    }

    public static Object b(Object value, String msg) {
        if (value == null) {
            throw new NullPointerException(msg);
        }
        return value;
    }

    /**
     * AES in ECB mode with PKCS5 padding, returned as lowercase hex. The key's UTF-8 bytes are cut
     * or zero-padded to exactly 16, so a 3-byte key gets 13 zero bytes and anything past byte 16
     * is ignored. A 5-byte input pads to one 16-byte block, giving 32 hex characters.
     */
    public static String b(String str, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            StringBuilder sb = new StringBuilder();
            for (byte x : cipher.doFinal(str.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String e(Map<?, ?> map) {
        return new JSONObject(map).toString();
    }

    public static Bitmap g(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static File a(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }

    /**
     * Returns the first row's _data value, or null for a null uri, a null or empty cursor, or a
     * provider without a _data column; try-with-resources closes the cursor on every path.
     */
    public static String a(Context context, Uri uri, String selection, String[] args) {
        if (uri == null) {
            return null;
        }
        try (Cursor c = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null)) {
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            int i = c.getColumnIndex("_data");
            return i < 0 ? null : c.getString(i);
        }
    }
}
