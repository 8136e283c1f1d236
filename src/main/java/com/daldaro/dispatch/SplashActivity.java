/*
 * Shows the splash layout and gives a logo splash view a SplashHost listener; finishSplash then
 * starts MainActivity and finishes the given activity, so the splash does not stay behind it.
 */
package com.daldaro.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daldaro.dispatch.modules.home.MainActivity;
import com.dispatch.doraemon.R;

import app.SplashHost;
import app.update.view.LogoSplashView;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        LogoSplashView splashView = new LogoSplashView(this);
        splashView.listener = new SplashHost(this);
    }

    public static void finishSplash(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
