// Start with the same version, no answer, version rule and signed requests.
package com.daldaro.dispatch;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import app.net.HttpUtils;
import app.net.JsonCallback;
import app.update.PushRegisterCallback;
import app.update.UpdateManager;
import backend.Backend;
import com.daldaro.dispatch.modules.home.MainActivity;
import com.lzy.okgo.model.HttpParams;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VersionCheckTest extends AppTest {

    /**
     * Waits until the latest dialog is showing and returns it; UpdateJobTest uses it too.
     */
    static AlertDialog shownDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * After the click, the main looper advances 100 ms so the click's posted work runs before the
     * caller continues.
     */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Notifications are reported as off, so start-up must prompt the user to turn them on.
     */
    @Test
    public void startLoadsPageReportsPushTokenAndAsksForNotifications() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainActivity main = startMain(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // With the back end's version equal to the app's, the back end's root page loads.
        assertEquals("http://localhost:8080/", shadowOf(web(main)).getLastLoadedUrl());
        // The push token reaches the back end's device map once registration answers.
        waitFor(() -> Backend.devices.containsKey(PushRegisterCallback.token));
        AlertDialog prompt = shownDialog();
        assertEquals("请手动将通知打开", shadowOf(prompt).getMessage().toString());
        // The prompt's positive button opens this app's notification settings.
        click(prompt, BUTTON_POSITIVE);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals("com.dispatch.doraemon", settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /**
     * With the back end stopped, the version check fails and shows a retry dialog; retrying fails
     * again, and the next dialog's negative button finishes the activity.
     */
    @Test
    public void noAnswerShowsErrorDialogWhoseRetryAsksAgainAndExitFinishes() {
        server.stop(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog error = shownDialog();
        assertEquals("网络连接失败，请重试", shadowOf(error).getMessage().toString());
        click(error, BUTTON_POSITIVE);
        click(shownDialog(), BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    /**
     * Expected: 1 when the second version is newer, with parts compared as numbers (1.0.9 to
     * 1.0.10); 0 when equal or older, or when a longer second version only adds a part (1.0 to
     * 1.0.1); -1 for empty, null, non-numeric or empty parts.
     */
    @Test
    public void compareVersion() {
        UpdateManager m = new UpdateManager(null, null);
        assertEquals(1, m.compareVersion("1.0.001", "1.0.002"));
        assertEquals(1, m.compareVersion("1.0.9", "1.0.10"));
        assertEquals(0, m.compareVersion("1.1.0", "1.0.9"));
        assertEquals(0, m.compareVersion("1.0.001", "1.0.001"));
        assertEquals(0, m.compareVersion("1.0", "1.0.1"));
        assertEquals(1, m.compareVersion("1.0", "1.1.0"));
        assertEquals(-1, m.compareVersion("", "1.0"));
        assertEquals(-1, m.compareVersion("1.0", null));
        assertEquals(-1, m.compareVersion("1.a", "1.0"));
        assertEquals(-1, m.compareVersion("1..1", "1.0.1"));
    }

    /**
     * Three requests with the same payload: a correct one, one with its sign replaced and one with
     * another appkey. The payload's space, ampersand, plus, equals and percent check that signing
     * and form encoding agree end to end; both tampered requests must get the same sign error.
     */
    @Test
    public void backEndRefusesWrongSignOrAppKey() {
        String[] answers = new String[3];
        for (int i = 0; i < 3; i++) {
            HttpParams p = HttpUtils.buildParams("com.app.getversion", "{\"name\":\"张 三&+=%\"}");
            if (i == 1) p.put("sign", "bad");
            if (i == 2) p.put("appkey", "otherapp");
            int k = i;
            HttpUtils.postRequest("http://localhost:8080/api", p, new JsonCallback() {
                public void onResult(String result) {
                    answers[k] = result;
                }
            });
        }
        // Each callback fills its own slot, so the wait ends only when all three answers are in.
        waitFor(() -> !Arrays.asList(answers).contains(null));
        assertEquals("{\"code\":0,\"data\":{\"version\":\"1.0.001\"}}", answers[0]);
        assertEquals("{\"code\":1,\"msg\":\"sign error\"}", answers[1]);
        assertEquals(answers[1], answers[2]);
    }
}
