/*
 * Splash variant that fades the logo from fully transparent to opaque over one second and passes
 * the end of the animation to SplashAnimationListener. initView runs from the SplashView
 * constructor after activity is set, so the fade starts as soon as the object is built.
 */
package app.update.view;

import android.app.Activity;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dispatch.doraemon.R;

public class LogoSplashView extends SplashView{

    public static final String TAG = "LogoSplashView";
    public ImageView logoView;

    public LogoSplashView(Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        logoView = activity.findViewById(R.id.img_logo);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f , 1.0f);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setAnimationListener(new SplashAnimationListener(this));
        logoView.startAnimation(alphaAnimation);
    }
}
