/*
 * Checks the launch path: the splash animation runs out within two seconds of fake main-looper
 * time, starts MainActivity and finishes itself. MainActivity then opens with its loading view
 * shown, its content container gone and the checking-for-updates text in the version label. Unlike
 * the AppTest subclasses, it starts no back end, so only the first state of the screen is checked.
 */
package com.daldaro.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldaro.dispatch.modules.home.MainActivity;
import com.dispatch.doraemon.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashAnimationEndsInMainActivityShowingItsLoadingView() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        // Robolectric runs the loading view's endless spin frame by frame only while the choreographer is paused.
        ShadowChoreographer.setPaused(true);
        // Reuses the intent the splash started, so MainActivity sees what it would get at launch.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_loading).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.container_framelayout).getVisibility());
        assertEquals("检测更新中...", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
    }
}
