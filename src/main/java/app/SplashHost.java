/*
 * Wraps an Activity so it can be handed out as a SplashView.SplashListener.
 */
package app;

import android.app.Activity;

import app.update.view.SplashView;

public class SplashHost implements SplashView.SplashListener {

    public final Activity activity;

    public SplashHost(Activity activity) {
        this.activity = activity;
    }
}
