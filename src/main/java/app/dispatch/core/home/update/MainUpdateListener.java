/*
 * Reacts to the version check for the main activity. With no update it loads the page, registers
 * for push and prompts about notifications, in that order. On error it shows an error dialog.
 */
package app.dispatch.core.home.update;

import com.daldaro.dispatch.modules.home.MainActivity;

import app.update.listener.UpdateListener;

public class MainUpdateListener implements UpdateListener {

    public final MainActivity owner;

    public MainUpdateListener(MainActivity owner) {
        this.owner = owner;
    }

    public void onNoUpdate() {
        owner.loadPage(null);
        owner.updater.registerPush(owner);
        owner.updater.showNotificationPrompt(owner);
    }

    public void onError(String msg) {
        owner.showErrorDialog(msg);
    }
}
