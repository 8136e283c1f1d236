/*
 * Listener for the logo fade. It logs the start and, when the fade ends, finishes the splash
 * through SplashActivity if a listener has been attached to the owning view.
 */
package app.update.view;

import android.view.animation.Animation;

import c.r.O;

import com.daldaro.dispatch.SplashActivity;

import app.SplashHost;

public class SplashAnimationListener implements Animation.AnimationListener{

    public final LogoSplashView owner;

    public SplashAnimationListener(LogoSplashView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        O.a(LogoSplashView.TAG, "onAnimationStart1");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        O.a(LogoSplashView.TAG, "动画播放结束1");
        // The listener is read only when the fade ends, so it must be set within that one second
        // to have any effect. It must also be a SplashHost for the cast to succeed.
        SplashView.SplashListener listener = owner.listener;
        if (listener != null) {
            SplashActivity.finishSplash(((SplashHost) listener).activity);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
