/*
 * Receives the push registration outcome. On success it keeps the token in a static field and
 * reports device info at once with the stored uid. On failure it only passes the error code and
 * message to O.c.
 */
package app.update;

import c.r.O;

import com.tencent.android.tpush.XGIOperateCallback;

import app.utils.PreferenceUtils;

public class PushRegisterCallback implements XGIOperateCallback {

    /**
     * Null until registration succeeds; MainPresenter checks it before reporting.
     */
    public static String token;

    public final UpdateManager manager;

    public PushRegisterCallback(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object data, int flag) {
        token = String.valueOf(data);
        O.a(UpdateManager.TAG, "推送注册成功: " + token);
        manager.reportDeviceInfo(token, PreferenceUtils.Holder.INSTANCE.getUid(), false);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        O.c(UpdateManager.TAG, "推送注册失败: " + errCode + " " + msg);
    }
}
