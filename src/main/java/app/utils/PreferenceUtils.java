/*
 * Wraps the app's private "doraemon" preferences in a singleton created on first use of Holder.
 * The uid defaults to "0" when unset and is saved asynchronously through apply.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldaro.dispatch.BaseApp;

public class PreferenceUtils {

    public static class Holder {
        public static final PreferenceUtils INSTANCE = new PreferenceUtils();
    }

    /**
     * BaseApp.instance must be set before Holder is first used.
     */
    public SharedPreferences preferences = BaseApp.instance.getSharedPreferences("doraemon", Context.MODE_PRIVATE);

    public static String getString(String key, String def) {
        return Holder.INSTANCE.preferences.getString(key, def);
    }

    public String getUid() {
        return preferences.getString("uid", "0");
    }

    public void saveUid(String uid) {
        preferences.edit().putString("uid", uid).apply();
    }
}
