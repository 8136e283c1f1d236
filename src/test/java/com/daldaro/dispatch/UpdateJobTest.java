// The back end offers a newer version: download, install and release on destroy.
package com.daldaro.dispatch;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.daldaro.dispatch.VersionCheckTest.click;
import static com.daldaro.dispatch.VersionCheckTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.provider.Settings;

import app.update.UpdateDialog;
import app.update.view.LoadingView;
import com.daldaro.dispatch.modules.home.MainActivity;
import com.daldaro.dispatch.utils.MyProgressBar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class UpdateJobTest extends AppTest {

    /**
     * Reporting a newer version than the app's makes the back end offer an update.
     */
    @Override
    protected String latestVersion() {
        return "1.0.002";
    }

    /**
     * Starts MainActivity with installs from unknown sources refused, waits for the new-version
     * dialog and confirms it, which starts the download; returns the controller so a test can
     * destroy the activity.
     */
    ActivityController<MainActivity> confirmUpdate() {
        installs(false);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog prompt = shownDialog();
        assertEquals("发现新版本", shadowOf(prompt).getTitle().toString());
        click(prompt, BUTTON_POSITIVE);
        return c;
    }

    /**
     * Decides whether the app may request package installs or must first send the user to the
     * settings page.
     */
    static void installs(boolean allowed) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(allowed);
    }

    /**
     * Waits because the next activity for result is started asynchronously, after downloads and
     * dialogs.
     */
    IntentForResult nextForResult(MainActivity main) {
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void updateDownloadsWithProgressAsksForInstallPermissionAndInstalls() {
        MainActivity main = confirmUpdate().get();
        LoadingView view = (LoadingView) main.updateView;
        // Confirming switches the loading view to its download part, whose text and bar follow the
        // progress up to 100%.
        assertTrue(view.downloadView.isShown());
        waitFor(() -> "100%".equals(view.progressText.getText().toString()));
        assertEquals(100f, ((MyProgressBar) view.progressBar).progress, 0f);
        // With installs refused, a prompt asks for permission, and its positive button opens the
        // unknown-sources settings for this package with request 11002.
        AlertDialog ask = shownDialog();
        assertEquals("提示", shadowOf(ask).getTitle().toString());
        click(ask, BUTTON_POSITIVE);
        IntentForResult settings = nextForResult(main);
        assertEquals(11002, settings.requestCode);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals("package:com.dispatch.doraemon", settings.intent.getDataString());

        // Allowing installs before returning from settings leads straight to the installer,
        // request 11001, with the APK behind the app's file provider; the downloaded file must be
        // 65536 bytes long.
        installs(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null);
        IntentForResult installer = nextForResult(main);
        assertEquals(11001, installer.requestCode);
        assertEquals("content://com.dispatch.doraemon.provider/external/app.apk", installer.intent.getDataString());
        assertEquals(65536, new java.io.File(main.updater.apkPath).length());

        // A cancelled installer counts as failure: a toast shows and the activity finishes.
        shadowOf(main).receiveResult(installer.intent, Activity.RESULT_CANCELED, null);
        assertEquals("安装失败", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyUnregistersTheProgressReceiverAndReleasesTheActivity() {
        ActivityController<MainActivity> c = confirmUpdate();
        UpdateDialog dialog = c.get().updater.updateDialog;
        // Waiting for the next shown dialog lets the download run before the activity is
        // destroyed.
        shownDialog();
        // Destroy must clear the dialog's receiver and activity references and leave no
        // UpdateReceiver registered with the application.
        c.destroy();
        assertNull(dialog.receiver);
        assertNull(dialog.activity);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(w -> w.broadcastReceiver instanceof UpdateDialog.UpdateReceiver));
    }
}
