// Stand-in for the app's back end.
package backend;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

public final class Backend {
    public static final String APP_KEY = "dispatchapp";
    public static final Map<String, String> devices = new ConcurrentHashMap<>();
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public static final Map<String, Integer> faceMatches = new ConcurrentHashMap<>();
    private static final AtomicInteger fileSeq = new AtomicInteger();
    private static final String NOT_FOUND = "<html><head><title>Not Found</title></head><body></body></html>";
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>调度</title></head><body>"
        + "<button onclick=\"AndroidJs.SetUID('1001')\">SetUID</button>"
        + "<button onclick=\"AndroidJs.GetLocation()\">GetLocation</button>"
        + "<button onclick=\"AndroidJs.startFaceLiveness('{}')\">startFaceLiveness</button>"
        + "<button onclick=\"AndroidJs.playsound()\">playsound</button>"
        + "<button onclick=\"AndroidJs.Vibrate(200)\">Vibrate</button>"
        + "<button onclick=\"AndroidJs.clearWebCache()\">clearWebCache</button>"
        + "<p id=\"out\"></p><script>function out(s){document.getElementById('out').textContent=s;}"
        + "function callbackGetLocation(lon,lat){out('location '+lon+','+lat);}"
        + "function callbackFaceLiveness(code){out('face '+code);}"
        + "function callbackActivityStatus(status){out('status '+status);}</script></body></html>";

    public static HttpServer start(int port, String latestVersion) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", ex -> {
            try {
                handle(ex, server.getAddress().getPort(), latestVersion);
            } catch (Throwable e) {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String v = args.length > 0 ? args[0] : "1.0.001";
        start(8080, v);
        System.out.println("Backend listening on http://localhost:8080/ (latest version " + v + ")");
    }

    private static void handle(HttpExchange ex, int port, String version) throws Exception {
        String path = ex.getRequestURI().getPath(), m = ex.getRequestMethod();
        if ("POST".equals(m) && "/api".equals(path)) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            send(ex, 200, "application/json; charset=utf-8", api(form(body), port, version).getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(m) && "/".equals(path)) {
            send(ex, 200, "text/html; charset=utf-8", PAGE.getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(m) && path.startsWith("/files/") && files.containsKey(path.substring(7))) {
            send(ex, 200, "image/jpeg", files.get(path.substring(7)));
        } else if ("GET".equals(m) && "/app.apk".equals(path)) {
            byte[] b = new byte[64 * 1024];
            for (int i = 0; i < b.length; i++) b[i] = (byte) (i % 251);
            send(ex, 200, "application/vnd.android.package-archive", b);
        } else {
            send(ex, 404, "text/html; charset=utf-8", NOT_FOUND.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String api(Map<String, String> f, int port, String version) throws Exception {
        String content = dec(f.getOrDefault("content", "")), nonce = dec(f.getOrDefault("nonce", ""));
        String method = f.getOrDefault("method", "");
        String sign = md5(APP_KEY + method + content + f.getOrDefault("timestamp", "") + nonce);
        if (!APP_KEY.equals(f.get("appkey")) || !sign.equalsIgnoreCase(f.getOrDefault("sign", "")))
            return "{\"code\":1,\"msg\":\"sign error\"}";
        switch (method) {
            case "com.app.getversion":
                return ok("{\"version\":\"" + version + "\"}");
            case "com.app.reportdeviceinfo":
                devices.put(field(content, "devicetoken"), content);
                return ok("{}");
            case "com.common.uploadimage": {
                byte[] img = Base64.getMimeDecoder().decode(field(content, "image"));
                String name = fileSeq.incrementAndGet() + ".jpg";
                files.put(name, img);
                return ok("{\"url\":\"http://localhost:" + port + "/files/" + name + "\"}");
            }
            case "com.homebrew.getfacematchstatistics": {
                int n = faceMatches.getOrDefault(field(content, "uid"), 0);
                return ok("{\"count\":" + n + ",\"limited\":" + (n >= 3) + "}");
            }
            case "com.common.baidufacematchidcard": {
                faceMatches.merge(field(content, "uid"), 1, Integer::sum);
                boolean good = stored(field(content, "img1")) && stored(field(content, "img2"))
                    && stored(field(content, "img3")) && !field(content, "realname").isEmpty()
                    && !field(content, "idcard").isEmpty();
                return ok("{\"result\":" + (good ? 0 : 1) + "}");
            }
            default:
                return "{\"code\":2,\"msg\":\"unknown method\"}";
        }
    }

    private static boolean stored(String url) {
        int i = url.lastIndexOf("/files/");
        return i >= 0 && files.containsKey(url.substring(i + 7));
    }

    private static String ok(String data) {
        return "{\"code\":0,\"data\":" + data + "}";
    }

    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(?:\"([^\"\\\\]*+(?:\\\\.[^\"\\\\]*+)*+)\"|([^,}\\s\"]+))").matcher(json);
        if (!m.find()) return "";
        if (m.group(1) == null) return m.group(2);
        return m.group(1).replace("\\n", "\n").replace("\\r", "\r").replaceAll("\\\\(.)", "$1");
    }

    private static Map<String, String> form(String body) {
        Map<String, String> f = new HashMap<>();
        for (String kv : body.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
        return f;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
