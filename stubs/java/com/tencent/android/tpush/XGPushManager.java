// Stand-in for Tencent push registration: no push server here, a device token made once and kept.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

public class XGPushManager {
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences p = context.getSharedPreferences("xg_push", Context.MODE_PRIVATE);
        if (!p.contains("token")) p.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).commit();
        callback.onSuccess(p.getString("token", null), 0);
    }
}
