/*
 * Runs on the fragment's executor for SetUID. It hands the stored UID and the new UID to the
 * presenter's updateUid, then stores the new UID.
 */
package app.webview;

import app.modules.main.MainBridgeListener;
import app.modules.main.MainPresenter;
import app.webview.WebViewFragment.BridgeListener;
import app.webview.WebViewFragment.JsBridge;

public class SetUidTask implements Runnable {

    public final JsBridge bridge;
    public final String uid;

    public SetUidTask(JsBridge bridge, String uid) {
        this.bridge = bridge;
        this.uid = uid;
    }

    @Override
    public void run() {
        BridgeListener listener = bridge.fragment.listener;
        if (listener != null) {
            MainPresenter presenter = ((MainBridgeListener) listener).owner.presenter;
            presenter.updateUid(presenter.userStore.getUid(), uid, false);
            // "0" reaches updateUid but is never saved, so the stored UID stays as it was.
            if (!"0".equals(uid)) {
                presenter.userStore.saveUid(uid);
            }
        }
    }
}
