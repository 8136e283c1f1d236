/*
 * Base splash view that stores the activity and then calls the overridable initView from its
 * constructor; the base initView does nothing.
 */
package app.update.view;

import android.app.Activity;

public class SplashView {

    public Activity activity;

    // listener
    public SplashListener listener;

    public SplashView(Activity activity) {
        this.activity=activity;
        initView();
    }

    public void initView() {
    }

    public static interface SplashListener {
    }
}
