/*
 * Hosts the app's web pages in a WebViewFragment and runs an in-app update check when it starts.
 * onCreate shows the "checking for updates" loading state, then starts UpdateManager.checkVersion
 * with a MainUpdateListener. loadPage creates the fragment on its first call. It then picks a URL
 * and only keeps it if it starts with the environment's base URL. Lifecycle changes reach the page
 * through a JavaScript callback, and the Back key walks web history before sending the user to the
 * home screen. Activity results go to the fragment first, then to update-specific handling.
 */
package com.daldaro.dispatch.modules.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Toast;

import c.r.O;

import com.dispatch.doraemon.R;
import com.daldaro.dispatch.BaseApp;
import com.tencent.smtt.sdk.WebView;

import app.AppEnvironment;
import app.webview.LoadPageTask;
import app.dispatch.core.web.WebSetup;
import app.webview.WebViewFragment;
import app.dispatch.core.home.update.ExitClickListener;
import app.dispatch.core.home.update.MainUpdateListener;
import app.dispatch.core.home.update.RetryClickListener;
import app.update.UpdateDialog;
import app.update.UpdateManager;
import app.update.ViewCallback;
import app.update.listener.UpdateListener;
import app.update.view.LoadingView;
import app.update.view.UpdateView;
import app.modules.main.MainBridgeListener;
import app.modules.main.MainPresenter;
import app.utils.PreferenceUtils;

public class MainActivity extends Activity {
    public static final String LOG_TAG = MainActivity.class.getSimpleName();

    /**
     * Stays null until the first loadPage call, so every method that touches it checks for null
     * first.
     */
    public WebViewFragment webFragment;

    public UpdateView updateView;

    public UpdateManager updater;

    /**
     * Created as the object is built, with a reference to this activity, and handed to
     * UpdateManager in onCreate.
     */
    public UpdateListener listener = new MainUpdateListener(this);

    public MainPresenter presenter = new MainPresenter(this);

    public final void loadPage(String url) {
        // The fragment and its bridge listener are set up only once; later calls reuse both and
        // only change the URL.
        if (webFragment == null) {
            webFragment = new WebViewFragment();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.replace(R.id.container_framelayout, webFragment, WebViewFragment.class.getName());
            ft.commit();

            // FragmentTransaction.commit is asynchronous, so the fragment is not yet attached when
            // this line runs.
            webFragment.listener = new MainBridgeListener(this);
        }

        // An empty argument is resolved in this order: the query string of the launching intent's
        // data, then the stored "SP_URL" value, then the empty string.
        if (TextUtils.isEmpty(url)) {
            Uri appLinkData = getIntent().getData();
            if (null != appLinkData) {
                url = appLinkData.getQuery();
            } else {
                url = PreferenceUtils.getString("SP_URL", "");
            }
        }

        // 只加载本应用的页面
        String baseUrl = (BaseApp.debug ? AppEnvironment.Debug : AppEnvironment.Release).baseUrl;
        // Anything that is empty or outside the base URL is replaced by the base URL. For example,
        // a query of "a=1" fails the prefix test and loads the base URL instead.
        if(TextUtils.isEmpty(url) || !url.startsWith(baseUrl)){
            url = baseUrl;
        }
        // 在 UI 线程中加载页面
        WebViewFragment fragment = webFragment;
        fragment.url = url;
        // If the fragment is not attached yet, getActivity() returns null and no load task is
        // posted here.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new LoadPageTask(fragment));
        }
    }

    /**
     * Activity 状态发生改变时同步给 web 页面
     *
     * @param status 0 resume \ 1 pause
     */
    public final void notifyActivityStatus(int status) {
        if (null != webFragment) {
            // The status is written into the script as a number, so onPause runs
            // "javascript:callbackActivityStatus(1)" in the page.
            webFragment.webView.loadUrl("javascript:callbackActivityStatus(" + status + ")");
        }
    }

    /**
     * 应用内升级弹框
     */
    public void initUpdateView() {
        // onCreate casts updateView to LoadingView, so changing the concrete type here breaks that
        // cast.
        updateView = new LoadingView(MainActivity.this);
        updateView.listener = new ViewCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initUpdateView();
        // 显示检测更新中的加载状态
        LoadingView loadingView = (LoadingView) updateView;
        // Of the four panels, only the loading panel is left visible while the version check runs.
        loadingView.contentView.setVisibility(View.GONE);
        loadingView.loadingView.setVisibility(View.VISIBLE);
        loadingView.errorView.setVisibility(View.GONE);
        loadingView.downloadView.setVisibility(View.GONE);
        loadingView.versionText.setText("检测更新中...");
        AnimationSet set = new AnimationSet(true);
        // Rotates about the image's own centre from 0 to 360 degrees over 1000 ms, linearly and
        // without end, which gives one steady turn per second.
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000L);
        animation.setRepeatMode(-1);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        set.addAnimation(animation);
        loadingView.loadingImage.startAnimation(set);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        updater = new UpdateManager(this, listener);
        updater.checkVersion(this);
        WebSetup.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放更新弹框持有的 Activity 与广播接收器
        UpdateDialog dialog = updater.updateDialog;
        if (dialog != null) {
            Activity activity = dialog.activity;
            if (activity != null) {
                UpdateDialog.UpdateReceiver receiver = dialog.receiver;
                if (receiver != null) {
                    activity.unregisterReceiver(receiver);
                    dialog.receiver = null;
                }
            }
            dialog.activity = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in two steps: the WebView consumes it while it has history to go back
        // to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webFragment != null) {
                WebView webView = webFragment.webView;
                if (webView != null && webView.canGoBack()) {
                    // 当此返回键被 WebView 消费后，直接返回即可
                    webFragment.webView.goBack();
                    return true;
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 模拟我们的home 键
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            // 启动activity
            startActivity(i);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setUpdateMessage(String error) {
        // Relies on updateView, which initUpdateView sets up in onCreate.
        updateView.showError(error);
    }

    public void showErrorDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(com.baidu.ocr.ui.R.mipmap.ic_launcher);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("重试", new RetryClickListener(this));
        builder.setNegativeButton("退出", new ExitClickListener(this));
        builder.create().show();
    }

    public void startUpdate() {
        updateView.showContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result reaches the fragment first, whatever its code, before the update codes
        // below are checked.
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            // Code 11002 with RESULT_OK starts the APK install. Code 11001 with any other result
            // shows a toast and finishes the activity. All other combinations are ignored here.
            if (requestCode == 11002) {
                updater.installApk(this);
            }
        } else {
            if (requestCode == 11001) {
                O.c(LOG_TAG, "安装更新包失败");
                Toast.makeText(MainActivity.this, "安装失败", Toast.LENGTH_LONG)
                    .show();
                finish();
            }
        }

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri appLinkData = intent.getData();
        if (null != appLinkData) {
            // loadPage still applies the base-URL prefix check to this query. If the query is
            // empty, loadPage reads getIntent(), which is still the intent that started the
            // activity, not this new one.
            String channelCode = appLinkData.getQuery();
            loadPage(channelCode);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Sent from onRestart, not onResume, so the first launch sends no resume status; onPause
        // sends 1.
        notifyActivityStatus(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        notifyActivityStatus(1);
    }

}
