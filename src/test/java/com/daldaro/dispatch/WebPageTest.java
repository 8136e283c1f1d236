// The web page and the AndroidJs bridge, run from MainActivity against the back-end stand-in.
package com.daldaro.dispatch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.*;
import android.content.pm.*;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.provider.*;
import android.view.*;
import android.webkit.WebView;

import app.AppEnvironment;
import app.modules.main.FaceLivenessParams;
import app.update.PushRegisterCallback;
import app.utils.*;
import app.webview.*;
import backend.Backend;

import com.daldaro.dispatch.modules.home.MainActivity;
import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;
import com.dispatch.doraemon.R;
import com.tencent.smtt.sdk.WebChromeClient.FileChooserParams;

import java.io.File;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.*;

/**
 * Each test starts MainActivity and drives its web view through Robolectric shadows, either by
 * calling the client callbacks directly or through the AndroidJs interface object. Results that
 * arrive later are checked with waitFor rather than asserted at once.
 */
public class WebPageTest extends AppTest {

    /**
     * Loaded URLs are compared against this debug base URL. A link to another host ends with BASE
     * being loaded, as aLinkLoadsItsQuery shows.
     */
    static final String BASE = AppEnvironment.Debug.baseUrl;

    /**
     * Fetches the bridge under the name the page script uses, "AndroidJs", and casts it to
     * JsBridge, so tests call its methods without running any JavaScript.
     */
    static WebViewFragment.JsBridge js(MainActivity main) {
        return (WebViewFragment.JsBridge) shadowOf(web(main)).getJavascriptInterface("AndroidJs");
    }

    /**
     * The shadow records each loadUrl call, so this is the most recent URL passed. That includes
     * the "javascript:" URLs the activity loads to call page callbacks.
     */
    static String last(MainActivity main) {
        return shadowOf(web(main)).getLastLoadedUrl();
    }

    /**
     * Each call takes the next activity started for a result. A test must therefore read it once
     * for each chooser or scan it triggers.
     */
    static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("doraemon://open?" + query));
    }

    /**
     * Runs the client's start and then its finish callback for BASE. This puts the page back into
     * a loaded state before each failure is injected.
     */
    static void pageLoaded(WebView web) {
        shadowOf(web).getWebViewClient().onPageStarted(web, BASE, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, BASE);
    }

    /**
     * These parameters accept images only. The capture flag picks between the chooser path (false)
     * and direct camera capture (true); title, hint and createIntent are all null.
     */
    static FileChooserParams params(boolean capture) {
        return new FileChooserParams() {
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return capture; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    @Test
    public void aLinkLoadsItsQuery() {
        MainActivity main = startMain(link(BASE + "?a=1"));
        assertEquals(BASE + "?a=1", last(main));
        // A deep link that arrives later through onNewIntent is loaded asynchronously, hence the
        // waitFor rather than an immediate assert.
        main.onNewIntent(link(BASE + "?b=2"));
        waitFor(() -> (BASE + "?b=2").equals(last(main)));
        // A link whose target is not under BASE is not loaded; the activity falls back to BASE
        // instead.
        main.onNewIntent(link("https://other.example/"));
        waitFor(() -> BASE.equals(last(main)));
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(main).getSettings().getMixedContentMode());
    }

    @Test
    public void withoutALinkTheSavedOrBaseUrl() {
        assertEquals(BASE, last(startMain(new Intent())));
        // commit() writes SP_URL synchronously, so the second startMain already sees the saved URL
        // and loads it in place of BASE.
        PreferenceUtils.Holder.INSTANCE.preferences.edit().putString("SP_URL", BASE + "?saved").commit();
        assertEquals(BASE + "?saved", last(startMain(new Intent())));
    }

    @Test
    public void badPagesShowTheErrorViewWhoseTapReloads() {
        MainActivity main = startMain(new Intent());
        WebView web = web(main);
        View error = main.findViewById(R.id.layout_error_content);
        // Four kinds of failure are covered. Two are page titles that the bridge's showSource
        // treats as error pages, one is a client error with code -2, and one is a page that
        // started but never finished.
        List<Runnable> failures = List.of(
                () -> js(main).showSource("<head><title>Not Found</title></head><body></body>"),
                () -> js(main).showSource("<head><title>错误</title></head><body></body>"),
                () -> shadowOf(web).getWebViewClient().onReceivedError(web, -2, "err", BASE),
                () -> {
                    // started, unfinished: what PageLoadTimer runs after 30 s
                    shadowOf(web).getWebViewClient().onPageStarted(web, BASE, null);
                    // Runs the timeout task at once on the UI thread instead of waiting out the
                    // timer, while the page is still in its started state.
                    main.runOnUiThread(new PageTimeoutTask(main.webFragment.pageTimer, main));
                });
        for (Runnable failure : failures) {
            // Restoring the loaded state first means each failure starts from the same point,
            // independent of the previous iteration's reload.
            pageLoaded(web);
            failure.run();
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            // Tapping the error view must show the loading view straight away and then reload
            // BASE.
            error.performClick();
            assertEquals(View.VISIBLE, main.findViewById(R.id.layout_loading).getVisibility());
            waitFor(() -> BASE.equals(last(main)));
        }
        pageLoaded(web);
        // A normal title with a non-empty body counts as a good page, so the content view becomes
        // shown.
        js(main).showSource("<head><title>调度</title></head><body><p>ok</p></body>");
        waitFor(() -> main.webFragment.contentView.isShown());
    }

    @Test
    public void linksKeysAndLongPress() {
        var controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.webFragment != null && main.webFragment.webView != null && last(main) != null);
        WebView web = web(main);
        // A URL on the same site is consumed (true) and loaded by the fragment itself, so it
        // becomes the last loaded URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, BASE + "?next"));
        assertEquals(BASE + "?next", last(main));
        // The mqqwpa scheme is also consumed, but handed to an ACTION_VIEW intent carrying the
        // original URI rather than loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mqqwpa://im/chat?uin=1"));
        Intent qq = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " mqqwpa://im/chat?uin=1", qq.getAction() + " " + qq.getData());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back with history calls goBack exactly once. Without history, back still returns true,
        // but it starts the home screen rather than finishing the activity.
        shadowOf(web).setCanGoBack(true);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(false);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        // Pausing reports status 1 to the page and restarting reports 0, both through javascript:
        // URLs.
        controller.pause();
        assertEquals("javascript:callbackActivityStatus(1)", last(main));
        controller.stop().restart();
        assertEquals("javascript:callbackActivityStatus(0)", last(main));

        // the system view leaves long presses to its engine: call its listener
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        // On an edit-text hit the long press is not consumed (false), so the view's default
        // handling applies.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.EDIT_TEXT_TYPE, null));
        assertFalse(shadowOf(web).getOnLongClickListener().onLongClick(web));
    }

    @Test
    public void fileChooserHandsBackThePickedOrCameraUri() {
        MainActivity main = startMain(new Intent());
        WebViewFragment f = main.webFragment;
        // Registering an app for ACTION_IMAGE_CAPTURE lets the chooser include the camera as an
        // initial intent, which the assertion at 169 checks by package name.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = camera.activityInfo.name = "camera";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A one-element array lets the lambda callbacks store the Uri[] they receive.
        Uri[][] got = new Uri[1][];
        Uri picked = Uri.parse("content://media/external/images/media/7");

        // In the non-capture case, a chooser wraps GET_CONTENT, and the picked URI comes back as
        // the sole element.
        f.chromeClient.onShowFileChooser(f.webView, v -> got[0] = v, params(false));
        Intent chooser = started(main);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("camera", ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getPackage());
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);

        f.chromeClient.onShowFileChooser(f.webView, v -> got[0] = v, params(false));
        // RESULT_OK with no data is taken as a camera shot, so the callback gets the fragment's
        // cameraUri.
        shadowOf(main).receiveResult(started(main), Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{f.cameraUri}, got[0]);
        f.chromeClient.onShowFileChooser(f.webView, v -> got[0] = v, params(false));
        // A cancel hands null to the callback.
        shadowOf(main).receiveResult(started(main), Activity.RESULT_CANCELED, null);
        assertNull(got[0]);

        // When capture is enabled, the camera is started directly with cameraUri as EXTRA_OUTPUT,
        // and no chooser is shown.
        f.chromeClient.onShowFileChooser(f.webView, v -> got[0] = v, params(true));
        Intent capture = started(main);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(f.cameraUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void olderFileChooserResolvesResultsToAFileUri() {
        MainActivity main = startMain(new Intent());
        String storage = "com.android.externalstorage.documents", downloads = "com.android.providers.downloads.documents";
        // Registering both authorities as providers with the PROVIDER_INTERFACE filter is what
        // lets DocumentsContract recognise the URIs built from them as document URIs.
        for (String authority : List.of(storage, downloads)) {
            ComponentName docs = new ComponentName(authority, "Docs");
            shadowOf(main.getPackageManager()).addProviderIfNotPresent(docs).authority = authority;
            shadowOf(main.getPackageManager()).addIntentFilterForProvider(docs, new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        }
        Uri content = Uri.parse("content://files/picked/5");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(content, new BaseCursor() {
            public boolean moveToFirst() { return true; }
            public int getColumnIndex(String name) { return 0; }
            public String getString(int i) { return "/data/b.jpg"; }
            public void close() { }
        });
        // what resolves to no path is handed on as picked
        Uri otherVolume = DocumentsContract.buildDocumentUri(storage, "1234-5678:DCIM/d.jpg");
        Uri download = DocumentsContract.buildDocumentUri(downloads, "msf:12");
        // The expected mappings are as follows. A file: URI passes unchanged, and the content URI
        // resolves through the cursor. A "primary:" storage document maps under external storage,
        // while another volume and a download document pass through as picked. Each case is
        // independent, so Map.of's unspecified order does not matter.
        Map<Uri, Uri> results = Map.of(Uri.parse("file:///data/a.jpg"), Uri.parse("file:///data/a.jpg"),
                content, Uri.parse("file:///data/b.jpg"), otherVolume, otherVolume, download, download,
                DocumentsContract.buildDocumentUri(storage, "primary:DCIM/c.jpg"),
                Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/DCIM/c.jpg")));
        Uri[] got = new Uri[1];
        for (Map.Entry<Uri, Uri> result : results.entrySet()) {
            main.webFragment.chromeClient.openFileChooser(v -> got[0] = v, "image/*", "");
            shadowOf(main).receiveResult(started(main), Activity.RESULT_OK, new Intent().setData(result.getKey()));
            assertEquals(result.getValue(), got[0]);
        }
        main.webFragment.chromeClient.openFileChooser(v -> got[0] = v, "image/*", "");
        shadowOf(main).receiveResult(started(main), Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    @Test
    public void setUidSavesAndReportsTheUid() {
        MainActivity main = startMain(new Intent());
        String token = PushRegisterCallback.token;
        // SetUID reports to the back end, keyed by the push token, so the test first waits until
        // the device is registered.
        waitFor(() -> Backend.devices.containsKey(token));
        js(main).SetUID("1001");
        waitFor(() -> "1001".equals(PreferenceUtils.Holder.INSTANCE.getUid())
                && Backend.devices.get(token).contains("\"uid\":\"1001\""));
        // A uid of "0" is still reported, but the saved uid stays "1001".
        js(main).SetUID("0");
        waitFor(() -> Backend.devices.get(token).contains("\"uid\":\"0\""));
        assertEquals("1001", PreferenceUtils.Holder.INSTANCE.getUid());
    }

    @Test
    public void clearWebCacheVibrateAndPlaysound() {
        MainActivity main = startMain(new Intent());
        PreferenceUtils.Holder.INSTANCE.preferences.edit().putString("SP_URL", BASE).commit();
        // Clearing returns true, clears the web view cache and empties all preferences, including
        // the SP_URL written just before.
        assertTrue(js(main).clearWebCache());
        waitFor(() -> shadowOf(web(main)).wasClearCacheCalled());
        assertTrue(PreferenceUtils.Holder.INSTANCE.preferences.getAll().isEmpty());
        js(main).Vibrate(200);
        waitFor(() -> shadowOf(main.getSystemService(Vibrator.class)).getMilliseconds() == 200);
        js(main).playsound();
        waitFor(() -> shadowOf(SoundUtils.soundPool).wasResourcePlayed(R.raw.sound));
    }

    @Test
    public void encryStrHex() throws Exception {
        MainActivity main = startMain(new Intent());
        // The input is JSON with str and key, and the result is lowercase hex of AES/ECB/PKCS5
        // ciphertext. The key is its UTF-8 bytes padded with zeros to 16, so "k1" becomes 'k','1'
        // followed by 14 zero bytes, and decrypting the hex yields "abc".
        String hex = js(main).EncryStrHex("{\"str\":\"abc\",\"key\":\"k1\"}");
        assertEquals(hex.toLowerCase(), hex);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf("k1".getBytes(UTF_8), 16), "AES"));
        assertEquals("abc", new String(cipher.doFinal(HexFormat.of().parseHex(hex)), UTF_8));
        // An empty key gives null plus one toast, and input that is not JSON gives null plus a
        // different toast.
        assertNull(js(main).EncryStrHex("{\"str\":\"a\",\"key\":\"\"}"));
        assertEquals("不存在加密内容或者不存在密钥", ShadowToast.getTextOfLatestToast());
        assertNull(js(main).EncryStrHex("str=a"));
        assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getLocation() {
        MainActivity main = startMain(new Intent());
        // Without location permissions, the callback receives -1,-1.
        js(main).GetLocation();
        waitFor(() -> "javascript:callbackGetLocation(-1,-1)".equals(last(main)));
        shadowOf(main.getApplication()).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
        js(main).GetLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(fix);
        // With permissions and a simulated GPS fix, the callback receives longitude first and
        // latitude second: 116.4, then 39.9.
        waitFor(() -> "javascript:callbackGetLocation(116.4,39.9)".equals(last(main)));
    }

    @Test
    public void startFaceLiveness() {
        MainActivity main = startMain(new Intent());
        assertFalse(js(main).startFaceLiveness(""));
        // Clearing the value first makes the assertion at 280 prove that this call stored the
        // parameter.
        FaceLivenessParams.value = null;
        assertTrue(js(main).startFaceLiveness("{\"id\":9}"));
        assertEquals("{\"id\":9}", FaceLivenessParams.value);
        var scan = shadowOf(main).getNextStartedActivityForResult();
        // The class name and request code are concatenated so one assertion checks both; the
        // expected request code is 13001.
        assertEquals(IDCardScanActivity.class.getName() + 13001, scan.intent.getComponent().getClassName() + scan.requestCode);
        // A result whose EXTRA_FACE_COMPARE_result_code is 0 is passed to the page as
        // callbackFaceLiveness(0).
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_FACE_COMPARE_result_code", 0));
        assertEquals("javascript:callbackFaceLiveness(0)", last(main));
    }
}
