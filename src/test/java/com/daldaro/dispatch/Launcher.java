// Starts the app under Robolectric as its host would and prints what each screen shows.
package com.daldaro.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /**
     * Last page handed to the client by browse; static so it carries across screens and is shown
     * for each web view.
     */
    private static String page;

    @Test
    public void run() throws Exception {
        // The backend property sets the version the local back end reports as newest, 1.0.001 by
        // default; the value off runs with no back end.
        String version = System.getProperty("backend", "1.0.001");
        if (!"off".equals(version)) backend.Backend.start(8080, version);
        // Runs for launch.seconds of real time, 20 by default.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("launch.seconds", 20);
        // Parallel lists: stack holds live activities bottom to top and intents the intent each
        // was started with (null for the splash), so index i matches in both.
        List<Activity> stack = new ArrayList<>();
        List<Intent> intents = new ArrayList<>();
        // The splash is only created here, so its first screen is printed before start lets any
        // animation run.
        org.robolectric.android.controller.ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        System.out.print(screen(splash.get()));
        stack.add(splash.start().postCreate(null).resume().visible().get());
        intents.add(null);
        String last = "";
        while (System.currentTimeMillis() < end) {
            // An activity started since the last round becomes the new top; an intent with no
            // component, such as a system settings action, is only printed.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ShadowChoreographer.setPaused(true); // endless spins run frame by frame only while paused
                // Class.forName resolves the component to an Activity subclass, and setup drives
                // it to resumed.
                stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
                intents.add(next);
            } else if (next != null) {
                System.out.println("[host] asked for " + next);
            }
            // From the top down, each finishing activity hands its result code and intent to the
            // one below, matched by the intent that started it, and is dropped from both lists.
            // With [Splash, Main, Scan] and Scan finishing, Main receives Scan's result and the
            // stack becomes [Splash, Main].
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!stack.get(i).isFinishing()) continue;
                if (i > 0) shadowOf(stack.get(i - 1)).receiveResult(intents.get(i), shadowOf(stack.get(i)).getResultCode(), shadowOf(stack.get(i)).getResultIntent());
                stack.remove(i);
                intents.remove(i);
            }
            // The run also ends once every activity has finished.
            if (stack.isEmpty()) break;
            Activity top = stack.get(stack.size() - 1);
            browse(top.getWindow().getDecorView());
            String screen = screen(top);
            // Only changed screens are printed, so an idle screen appears once.
            if (!screen.equals(last)) System.out.print(last = screen);
            // The real sleep lets network threads answer; idling then advances fake time by the
            // same 100 ms to run posted work and animations.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Describes the activity's visible views and, when the latest dialog is showing, that dialog's
     * views under a [dialog] marker.
     */
    private static String screen(Activity top) {
        StringBuilder screen = new StringBuilder("== " + top.getClass().getSimpleName() + "\n");
        describe(top.getWindow().getDecorView(), screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            screen.append("[dialog]\n");
            describe(dialog.getWindow().getDecorView(), screen);
        }
        return screen.toString();
    }

    // The browser engine's part: fetch a newly loaded page, report it to the client and answer the page-source script.
    private static void browse(View v) throws Exception {
        if (v instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) v;
            String url = shadowOf(web).getLastLoadedUrl();
            // Each page is handled once: only http URLs that differ from the last handled page get
            // the started and finished callbacks, a real fetch of the HTML and a reflective call
            // to the AndroidJs bridge's showSource.
            if (url != null && url.startsWith("http") && !url.equals(page)) {
                shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
                shadowOf(web).getWebViewClient().onPageFinished(web, url);
                String html = new String(new java.net.URL(url).openStream().readAllBytes(), "UTF-8");
                Object bridge = shadowOf(web).getJavascriptInterface("AndroidJs");
                bridge.getClass().getMethod("showSource", String.class).invoke(bridge, html);
                page = url;
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) browse(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Depth-first over visible views: non-empty texts, images with an id by resource entry name,
     * and web views by the last handled page; an invisible parent hides its whole subtree.
     */
    private static void describe(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("  ").append(((TextView) v).getText()).append('\n');
        if (v instanceof android.widget.ImageView && v.getId() > 0) out.append("  [image ").append(v.getResources().getResourceEntryName(v.getId())).append("]\n");
        if (v instanceof android.webkit.WebView) out.append("  [web] ").append(page).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) describe(((ViewGroup) v).getChildAt(i), out);
    }
}
