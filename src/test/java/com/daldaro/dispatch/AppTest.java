// Shared set-up: the back-end stand-in on localhost:8080, clean preferences, and waiting for answers.
package com.daldaro.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.utils.PreferenceUtils;
import backend.Backend;

import com.daldaro.dispatch.modules.home.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Back end for the current test, started in startBackend and stopped in stopBackend.
     */
    protected HttpServer server;

    /**
     * Subclasses override this to change which version the back end reports as the newest.
     */
    protected String latestVersion() {
        return "1.0.001";
    }

    @Before
    public void startBackend() throws Exception {
        // Robolectric runs the loading view's endless spin frame by frame only while the choreographer is paused.
        ShadowChoreographer.setPaused(true);
        // commit writes synchronously, so every test starts from empty preferences before any
        // activity reads them.
        PreferenceUtils.Holder.INSTANCE.preferences.edit().clear().commit();
        // Port 8080 matches the localhost URLs the tests load and call.
        server = Backend.start(8080, latestVersion());
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    /**
     * Polls the condition; each round advances the main looper by 50 ms of fake time and sleeps 20
     * ms of real time so background work such as HTTP callbacks can finish. Fails with
     * AssertionError after 10 s of real time.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Unwraps the platform WebView inside the fragment's web view wrapper so Robolectric's shadow
     * can report loaded URLs.
     */
    public static android.webkit.WebView web(MainActivity main) {
        return (android.webkit.WebView) main.webFragment.webView.getView();
    }

    /**
     * Drives MainActivity through setup (create, start, resume), then waits until its fragment
     * exists and its web view has loaded some URL.
     */
    protected MainActivity startMain(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> main.webFragment != null && main.webFragment.webView != null
                && shadowOf(web(main)).getLastLoadedUrl() != null);
        return main;
    }
}
