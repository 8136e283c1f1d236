/*
 * Static helpers that set up OkGo's shared HTTP client and send requests through it. initHttp must
 * run before any request so that the client has ten-second timeouts and a cookie jar stored in
 * SharedPreferences. buildParams produces the signed parameter set for API calls. postRequest
 * sends that set as a form POST to a JsonCallback, and sendRequest issues a plain GET for file
 * downloads. Both senders hand the callback to OkGo's execute, so results arrive asynchronously.
 */
package app.net;

import android.app.Application;
import android.util.Log;

import c.r.O;

import com.daldaro.dispatch.BaseApp;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import app.AppEnvironment;

import okhttp3.OkHttpClient;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

/**
 * 描述:　http 请求
 */
public final class HttpUtils {

    public final static String TAG = "HttpUtils";

    /**
     * 文件下载
     * @param url
     * @param callback
     */
    public final static void sendRequest(String url, FileDownloadCallback callback) {
        // The GET runs asynchronously, and the downloaded file or the failure is reported to the
        // FileDownloadCallback.
        Request request = new GetRequest<>(url);
        request.params(null);
        request.execute(callback);
    }

    /**
     * 构建请求参数
     * @param method
     * @param content
     * @return
     */
    public final static HttpParams buildParams(String method, String content) {
        AppEnvironment currentEnv = BaseApp.debug ? AppEnvironment.Debug : AppEnvironment.Release;
        String signStr = currentEnv.appKey + method + content;
        long timeStamp = System.currentTimeMillis() / 1000;
        String nonce = getNonce();
        String encodedContent = O.d(content);
        String encodedNonce = O.d(nonce);
        // The MD5 signature covers appKey, method, the raw content, the timestamp in seconds and
        // the raw nonce, while content and nonce are sent only after passing through O.d. For
        // example, appKey "K", method "m", content "{}", timestamp 100 and nonce "3fa09b1c" sign
        // the string "Km{}1003fa09b1c".
        String value = signStr + timeStamp + nonce;
        String sign = getMd5Pwd(value);

        HttpParams p = new HttpParams();
        p.put("appkey", currentEnv.appKey);
        p.put("timestamp", String.valueOf(timeStamp), true);
        p.put("content", encodedContent);
        p.put("method", method);
        p.put("nonce", encodedNonce);
        p.put("sign", sign);

        Log.d(TAG, "HttpParams=>" + signStr);
        return p;
    }

    /**
     * Builds an 8-character lowercase hex nonce from SecureRandom, one digit from 0 to 15 per
     * character, such as "3fa09b1c". It returns null only if an exception is thrown.
     */
    private static String getNonce() {
        String r = null;
        try {
            StringBuffer sb = new StringBuffer();
            int nonceLen = 8;
            SecureRandom random = new SecureRandom();
            for(int i=0; i<nonceLen; i++) {
                sb.append(Integer.toHexString(random.nextInt(16)));
            }
            r = sb.toString().toLowerCase();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's default-charset bytes, or an
     * empty string if hashing throws.
     */
    private static String getMd5Pwd(String pwd) {
        String r = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(pwd.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for(int i=0; i<digest.length; i++) {
                // Java bytes are signed, so -1 becomes 255 and prints as "ff". Values under 16 get
                // a leading zero, so 10 prints as "0a", which keeps every byte at two digits.
                int b = digest[i];
                if(b < 0) {
                    b = 256 + b;
                }
                if(b < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(b));
            }
            r = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r.toLowerCase();
    }

    public final static void initHttp(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // SPCookieStore keeps cookies in the application's SharedPreferences, so they survive app
        // restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(application)));

        //超时时间设置为 10 秒
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);

        // OkGo is initialised with the application before the custom client replaces its default
        // one.
        OkGo okGo = OkGo.getInstance();
        okGo.init(application);
        OkHttpClient client = builder.build();
        O.b(client, "okHttpClient == null");
        okGo.setOkHttpClient(client);
    }

    /**
     * Sends the params as form fields, and OkGo calls the JsonCallback asynchronously with the
     * response body as a string.
     */
    public final static void postRequest(String url, HttpParams params, JsonCallback callback) {
        Request request = new PostRequest<>(url);
        request.params(params);
        request.execute(callback);
    }
}
