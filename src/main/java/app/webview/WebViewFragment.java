/*
 * Hosts a WebView that loads the app's page and exposes a JsBridge to page scripts as
 * window.AndroidJs. Results go back to the page by loading javascript: URLs. onActivityCreated
 * configures the WebView and attaches the page clients. The view client restarts PageLoadTimer for
 * each page and routes the rendered markup to checkErrorPage, which moves a MainActivity host to
 * its home or error state. Bridge methods hand UI work to runOnUiThread and UID updates to the
 * executor. File and camera picks come back through onActivityResult, which answers the pending
 * upload callback once and then clears it.
 */
package app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import android.app.Fragment;
import c.r.O;

import com.dispatch.doraemon.R;
import com.daldaro.dispatch.BaseApp;
import com.daldaro.dispatch.modules.home.MainActivity;
import com.daldaro.dispatch.thirdlib.baidu.ocr.IDCardScanActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.modules.main.FaceLivenessParams;
import app.utils.PreferenceUtils;

import permissions.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示页面
 */
public class WebViewFragment extends Fragment {

    public static final String TAG = "WebViewFragment";

    // 选择文件/拍照的请求码
    private static final int CALLBACK_CAMERA = 12001;

    // 人脸比对的请求码
    private static final int CALLBACK_FACE_COMPARE = 13001;

    /**
     * Read by SetUidTask, which casts it to MainBridgeListener; while it is null, SetUID changes
     * nothing.
     */
    public BridgeListener listener;

    /**
     * Looked up in the activity layout by onActivityCreated rather than taken from contentView; it
     * is null until then, which the lifecycle methods check.
     */
    public WebView webView;

    /**
     * A cached pool creates threads on demand; SetUidTask runs here, away from the UI thread.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();

    public String url;

    /**
     * The last URL passed to onPageStarted; PageLoadTimer reads it.
     */
    public String currentUrl;

    /**
     * Written on the UI thread by PageWebViewClient and polled once a second by PageLoadTimer on
     * its worker thread. It is false from page start until page finish.
     */
    public boolean pageFinished;

    /**
     * The timer for the current page; PageWebViewClient cancels the old one before replacing it.
     */
    public PageLoadTimer pageTimer;

    /**
     * Both clients are built at field initialisation with this fragment and attached in
     * onActivityCreated.
     */
    public WebChromeClient chromeClient = new PageWebChromeClient(this);

    public WebViewClient webViewClient = new PageWebViewClient(this);

    /**
     * Single-Uri upload callback. onActivityResult answers it only when no array callback is
     * pending, then sets it to null.
     */
    public ValueCallback<Uri> mUploadMessage;

    /**
     * Uri-array upload callback. It takes priority over mUploadMessage in onActivityResult and is
     * cleared after one answer.
     */
    public ValueCallback<Uri[]> mUploadMessageAboveL;

    /**
     * Output file for the camera, set by openFileChooser and startCameraCapture. onActivityResult
     * returns it when the camera reports OK without a usable data URI.
     */
    public Uri cameraUri;

    /**
     * Inflated once and then reused by every later onCreateView.
     */
    public View contentView;

    /**
     * Created in onActivityCreated; LocationPermissionTask uses it to request location
     * permissions.
     */
    public PermissionHelper helper;

    @Override
    public void onDestroy() {
        // webView is null if onActivityCreated never ran; otherwise its children are removed and
        // it is destroyed before the fragment's own destroy.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds a system chooser for picking an image, with one explicit capture intent per installed
     * camera app added as extra entries. Every camera entry writes to the same new cameraUri, and
     * the result returns under CALLBACK_CAMERA.
     */
    public final void openFileChooser() {
        // Photos go to a doraemon folder under the public Pictures directory; mkdirs creates it on
        // first use.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/doraemon";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // A millisecond timestamp gives each shot a distinct name of the form IMG_<millis>.jpg.
        String tempFile = path + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        cameraUri = Uri.fromFile(new File(tempFile));
        List<Intent> cameraIntents = new ArrayList<>();
        //  拍照
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getActivity().getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo resolveInfo : listCam) {
            final String packageName = resolveInfo.activityInfo.packageName;
            final Intent cameraIntent = new Intent(captureIntent);
            // Setting both component and package makes each entry open that camera app directly
            // instead of another chooser.
            cameraIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            cameraIntent.setPackage(packageName);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            cameraIntents.add(cameraIntent);
        }
        // Filesystem.
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // Chooser of filesystem options
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "请选择");
        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        WebViewFragment.this.startActivityForResult(chooserIntent, CALLBACK_CAMERA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the view keeps its content when the fragment's view is recreated. It is detached
        // from any old parent first, because adding a view that still has a parent throws.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_webview, container, false);
        }
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The WebView pauses and resumes with the fragment; the null check covers calls before
        // onActivityCreated.
        if (this.webView != null) {
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            this.webView.onResume();
        }
    }

    //JS发送地理位置
    public void sendLocationToPage(String longitude, String latitude) {
        // The arguments go into the script unquoted, so they must be numeric text, longitude
        // first. For example, "116.4" and "39.9" give javascript:callbackGetLocation(116.4,39.9).
        webView.loadUrl("javascript:callbackGetLocation(" + longitude + "," + latitude + ")");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The WebView comes from the activity's layout, so the activity must already contain
        // R.id.webview_x5.
        webView = getActivity().findViewById(R.id.webview_x5);
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true); // 支持缩放
        //缩放操作
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setUseWideViewPort(true); // 扩大比例的缩放
        settings.setLoadWithOverviewMode(true);
        // With multiple windows off, links that ask for a new window open in this WebView.
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);

        // The test is strict, so API 21 itself skips the mixed-content setting.
        if (Build.VERSION.SDK_INT > 21) {
            // 不允许混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setBlockNetworkImage(false);
        settings.setAppCacheMaxSize(Long.MAX_VALUE); // 设置应用缓存内容的最大值

        settings.setPluginState(WebSettings.PluginState.ON_DEMAND); //设置播放插件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //设置JavaScript是否可以打开Windows

        // 缓存模式如下：
        // LOAD_CACHE_ONLY： 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE： 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The stock user agent is kept and a Dispatch/1.0.001 token is appended, which pages and
        // servers can match on.
        settings.setUserAgentString(settings.getUserAgentString() + " Dispatch/1.0.001");
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        // Page scripts reach JsBridge as window.AndroidJs; the showSource script that
        // PageWebViewClient injects relies on this name.
        webView.addJavascriptInterface(new JsBridge(), "AndroidJs");
        webView.setOnLongClickListener(new WebViewLongClickListener(webView));

        // The clients are attached before the first load, so onPageStarted and the load timer also
        // cover the initial page.
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);

        this.url = url;
        Activity activity = getActivity();
        if (activity != null) {
            // On the UI thread, runOnUiThread runs LoadPageTask at once, before helper below is
            // created. getActivity returns null once the fragment is detached.
            activity.runOnUiThread(new LoadPageTask(this));
        }
        helper = new PermissionHelper(getActivity());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.i(TAG, "onActivityResult -- >callback:" + requestCode + "   0x254:" + 0x254);

        switch (requestCode) {
            // The face result defaults to 1 when the activity was cancelled or returned no intent,
            // or when the extra is absent. For example, RESULT_OK with extra 0 loads
            // callbackFaceLiveness(0).
            case CALLBACK_FACE_COMPARE:
                int result = 1;
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    result = intent.getIntExtra("EXTRA_FACE_COMPARE_result_code", 1);
                }
                O.a(TAG, String.format("头像比对结果：code=%d ", result));
                webView.loadUrl("javascript:callbackFaceLiveness(" + result + ")");
                break;
            case CALLBACK_CAMERA:
                // With no pending upload callback there is nobody to answer, so the result is
                // dropped.
                if (mUploadMessage == null && mUploadMessageAboveL == null) return;
                // resultUri is used only by the single-Uri branch below; cancel or a missing
                // intent makes it null.
                Uri resultUri = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
                // When both callbacks are pending, the array callback gets the answer and the
                // single one stays set.
                if (mUploadMessageAboveL != null) {
                    if (requestCode == CALLBACK_CAMERA && mUploadMessageAboveL != null) {
                        Uri[] results = null;
                        if (resultCode == Activity.RESULT_OK) {
                            // OK with no intent means the camera wrote straight to cameraUri
                            // through EXTRA_OUTPUT.
                            if (intent == null) {
                                //如果通过相机拍照返回图片的话设置返回的uri
                                results = new Uri[]{cameraUri};
                            } else {
                                String dataString = intent.getDataString();
                                ClipData clipData = intent.getClipData();
                                // A multi-select returns its items in ClipData. A non-null data
                                // string then replaces that list with one URI, so three clip items
                                // plus a data string yield one element.
                                if (clipData != null) {
                                    results = new Uri[clipData.getItemCount()];
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        ClipData.Item item = clipData.getItemAt(i);
                                        results[i] = item.getUri();
                                    }
                                }
                                if (dataString != null)
                                    results = new Uri[]{Uri.parse(dataString)};
                            }
                        }
                        if (results != null) {
                            mUploadMessageAboveL.onReceiveValue(results);
                        } else {
                            // OK without any parsed URI falls back to cameraUri; a cancel sends
                            // null, which tells the WebView the chooser closed with no file.
                            results = resultCode == Activity.RESULT_OK ? new Uri[]{cameraUri} : null;
                            mUploadMessageAboveL.onReceiveValue(results);
                        }
                        // Cleared so a later result cannot answer the same callback twice.
                        mUploadMessageAboveL = null;
                    }
                } else if (mUploadMessage != null) {
                    // Gallery picks are mapped to a local file path where possible; a null
                    // resultUri falls to the camera case below.
                    if (resultUri != null) {
                        // 将选中文件的Uri解析为本地文件路径
                        BaseApp app = BaseApp.instance;
                        String path;
                        // Document URIs are resolved per provider, because external storage,
                        // downloads and media each encode the document ID differently.
                        if (DocumentsContract.isDocumentUri(app, resultUri)) {
                            if ("com.android.externalstorage.documents".equals(resultUri.getAuthority())) {
                                // An ID such as primary:DCIM/a.jpg becomes <external
                                // storage>/DCIM/a.jpg; any volume other than primary gives no
                                // path.
                                String[] split = DocumentsContract.getDocumentId(resultUri).split(":");
                                if ("primary".equalsIgnoreCase(split[0])) {
                                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                                } else {
                                    path = null;
                                }
                            } else if ("com.android.providers.downloads.documents".equals(resultUri.getAuthority())) {
                                // Only an all-digit ID is turned into a public_downloads row URI
                                // for O.a; any other ID gives no path.
                                String documentId = DocumentsContract.getDocumentId(resultUri);
                                path = !TextUtils.isDigitsOnly(documentId) ? null : O.a(app,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                                Long.valueOf(documentId).longValue()), null, null);
                            } else if ("com.android.providers.media.documents".equals(resultUri.getAuthority())) {
                                // An ID such as image:42 picks the Images table and fills the
                                // _id=? selection with 42; a type other than image, video or audio
                                // passes a null table.
                                String[] split = DocumentsContract.getDocumentId(resultUri).split(":");
                                String type = split[0];
                                path = O.a(app,
                                        "image".equals(type) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                : "video".equals(type) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                                : "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null,
                                        "_id=?", new String[]{split[1]});
                            } else {
                                path = null;
                            }
                        } else if ("content".equalsIgnoreCase(resultUri.getScheme())) {
                            path = O.a(app, resultUri, null, null);
                        } else if ("file".equalsIgnoreCase(resultUri.getScheme())) {
                            path = resultUri.getPath();
                        } else {
                            path = null;
                        }
                        // Without a resolved path the original URI is passed on unchanged;
                        // otherwise a file URI of that path is passed.
                        Uri uri = path == null ? resultUri : Uri.fromFile(new File(path));
                        mUploadMessage.onReceiveValue(uri);
                    } else {
                        // No data URI: OK means a camera shot stored in cameraUri, and anything
                        // else cancels with null.
                        mUploadMessage.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraUri : null);
                    }
                    mUploadMessage = null;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开始摄像头拍照
     */
    public final void startCameraCapture() {
        // Uses the same temporary-file scheme as openFileChooser but opens the camera directly.
        // Its result takes the CALLBACK_CAMERA path, where OK with a null intent returns
        // cameraUri.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/doraemon";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        String tempFile = path + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        cameraUri = Uri.fromFile(new File(tempFile));
        // Create the camera_hd capture Intent
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        WebViewFragment.this.startActivityForResult(cameraIntent, CALLBACK_CAMERA);
    }

    //检查页面内容，显示错误页面
    public final void checkErrorPage(String html) {
        O.a(TAG, "网页内容:" + html);
        Activity activity = null;
        Runnable task = null;
        // Head plus a non-empty body counts as a loaded page and switches MainActivity home. For
        // example, '<head></head><body><div>' passes, while '<body></body>' does not.
        if (html.contains("<head") && html.contains("<body") && !html.contains("<body></body>")) {
            activity = getActivity();
            if (activity instanceof MainActivity) {
                task = new ShowHomeTask(this, activity);
            } else {
                return;
            }
        } else if (html.contains("<title>Not Found</title>") || html.contains("<title>错误</title>")) {
            activity = getActivity();
            if (activity instanceof MainActivity) {
                task = new ShowErrorTask(this, activity);
            } else {
                return;
            }
        } else {
            return;
        }
        // MainActivity is only touched through runOnUiThread, because checkErrorPage is reached
        // from the JsBridge.
        activity.runOnUiThread(task);
    }

    /**
     * 页面加载定时任务
     */
    class PageLoadTimer extends AsyncTask {

        /**
         * Polls pageFinished once a second on a background thread. If 31 sleeps pass without it,
         * PageTimeoutTask is posted to a MainActivity host. A page that finishes after 3.5 s ends
         * the loop at the fourth check. Plain execute() runs these tasks one at a time, so a new
         * timer waits until the cancelled one returns.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            O.a(TAG, "页面加载，定时任务开始：" + currentUrl);
            try {
                int waitSecond = 0;
                while (!pageFinished) {
                    Thread.sleep(1000);
                    waitSecond++;
                    if (waitSecond > 30) {
                        break;
                    }
                }
                // waitSecond exceeds 30 only when the loop broke on time; a finished page stops
                // the loop at 30 or less.
                if (waitSecond > 30) {
                    O.a(TAG, "页面加载，定时任务超时" + currentUrl);
                    // On this worker thread getActivity can be null after detach, and the
                    // instanceof test rejects null.
                    Activity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        activity.runOnUiThread(new PageTimeoutTask(this, activity));
                    }
                } else {
                    O.a(TAG, "页面加载，定时任务成功：" + currentUrl);
                }

            } catch (InterruptedException e) {
                // Reached when PageWebViewClient cancels this timer because a newer page started.
                O.c(TAG, "页面加载，定时任务取消：" + currentUrl);
                e.printStackTrace();
            }
            O.a(TAG, "页面加载，定时任务结束：" + currentUrl);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    /**
     * js接口
     */
    @SuppressLint("JavascriptInterface")
    public final class JsBridge {

        // 供其他任务访问所属的页面
        final WebViewFragment fragment = WebViewFragment.this;

        /**
         * Package-private, so only this fragment builds the instance it registers as AndroidJs.
         */
        JsBridge() {
        }

        @android.webkit.JavascriptInterface
        public void SetUID(String uid) {
            O.a(TAG, "SetUID=>" + uid);
            // The uid is handed on exactly as the page sent it, "0" included; SetUidTask decides
            // what is saved.
            executor.execute(new SetUidTask(this, uid));
        }

        @android.webkit.JavascriptInterface
        public boolean startFaceLiveness(String data) {
            // Empty data returns false without launching. FaceLivenessParams.value is filled only
            // while it is empty, so a second call keeps the first call's data.
            if (TextUtils.isEmpty(data)) {
                return false;
            }
            if (TextUtils.isEmpty(FaceLivenessParams.value)) {
                FaceLivenessParams.value = data;
            }
            IDCardScanActivity.launch(WebViewFragment.this);
            return true;
        }

        @android.webkit.JavascriptInterface
        public void showSource(String html) {
            // Called by the script that PageWebViewClient injects on each page finish.
            checkErrorPage(html);
        }

        @android.webkit.JavascriptInterface
        public boolean clearWebCache() {
            O.c(TAG, "clearX5WebCache");
            Activity activity = getActivity();
            if (activity == null) {
                return false;
            }
            activity.runOnUiThread(new ClearCacheTask(this));
            final SharedPreferences sharedPreferences = PreferenceUtils.Holder.INSTANCE.preferences;
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear();
            edit.commit();
            return true;
        }

        @android.webkit.JavascriptInterface
        public void Vibrate(long duration) {
            O.c(TAG, "Vibrate:" + duration);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new VibrateTask(this, activity, duration));
        }

        @android.webkit.JavascriptInterface
        public String EncryStrHex(String data) {
            String value = null;
            try {
                JSONObject jsonObject = new JSONObject(data);
                String str = jsonObject.optString("str");
                String key = jsonObject.optString("key");
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(key)) {
                    Toast.makeText(getContext(), "不存在加密内容或者不存在密钥", Toast.LENGTH_SHORT).show();
                } else {
                    value = O.b(str, key);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), "数据格式错误", Toast.LENGTH_SHORT).show();
            }
            return value;
        }

        @android.webkit.JavascriptInterface
        public void playsound() {
            O.c(TAG, "playsound");
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Playback is posted to the UI thread; without a host activity the call is dropped.
            activity.runOnUiThread(new PlaySoundTask(this));

        }

        @android.webkit.JavascriptInterface
        public void GetLocation() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new LocationPermissionTask(WebViewFragment.this, activity));
            }
        }
    }

    /**
     * Empty marker type; SetUidTask needs the concrete listener to be a MainBridgeListener.
     */
    public interface BridgeListener {

    }

}
