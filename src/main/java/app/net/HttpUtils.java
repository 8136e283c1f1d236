package app.net;

import android.app.Application;
import android.util.Log;

import c.r.O;

import com.daldaro.dispatch.BaseApp;

import d.e.a.j.b_2;
import d.e.a.k.a.g_2;
import app.AppEnvironment;

import g.D;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

/**
 * 描述:　http 请求
 */
public final class HttpUtils {

    public final static String TAG = "c";

    /**
     * 文件下载
     * @param url
     * @param callback
     */
    public final static void sendRequest(String url, FileDownloadCallback callback) {
        g_2 request = new d.e.a.k.a_2<>(url);
        request.i.a(null);
        request.a(callback);
    }

    /**
     * 构建请求参数
     * @param method
     * @param content
     * @return
     */
    public final static b_2 buildParams(String method, String content) {
        AppEnvironment currentEnv = BaseApp.debug ? AppEnvironment.Debug : AppEnvironment.Release;
        String signStr = currentEnv.appKey + method + content;
        long timeStamp = System.currentTimeMillis() / 1000;
        String nonce = getNonce();
        String url = O.d(content);
        String sappnonce = O.d(nonce);
        String value = signStr + timeStamp + nonce;
        String sign = getMd5Pwd(value);

        b_2 p = new b_2();
        p.a("appkey", currentEnv.appKey);
        p.a("timestamp", String.valueOf(timeStamp), true);
        p.a("content", url);
        p.a("method", method);
        p.a("nonce", sappnonce);
        p.a("sign", sign);

        Log.d(TAG, "HttpParams=>" + signStr);
        return p;
    }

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

    private static String getMd5Pwd(String pwd) {
        String r = new String();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(pwd.getBytes());
            byte[] digest = md.digest();
            StringBuffer sb = new StringBuffer();
            for(int i=0; i<digest.length; i++) {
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
        D.a_2 builder = new D.a_2();
        builder.j = new d.e.a.e.a_2(new d.e.a.e.a.b_2(application));

        //超时时间设置为 10 秒
        builder.a(10000L, TimeUnit.MILLISECONDS);
        builder.c(10000L, TimeUnit.MILLISECONDS);
        builder.b(10000L, TimeUnit.MILLISECONDS);

        d.e.a.b_2 okGo = d.e.a.b_2.a_2.a;
        okGo.b = application;
        D client = new D(builder);
        O.b(client, "okHttpClient == null");
        okGo.d_4 = client;
    }

    public final static void postRequest(String url, b_2 params, JsonCallback callback) {
        g_2 request = new d.e.a.k.b_2<>(url);
        request.i.a(params);
        request.a(callback);
    }
}
