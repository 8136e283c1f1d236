/*
 * Enum of two environments, each deriving its API and APK URLs by appending a suffix to its own
 * base URL.
 */
package app;

public enum AppEnvironment {
    Debug("http://localhost:8080/"),
    Release("https://dispatch.example.com/");

    public final String appKey = "dispatchapp";
    public final String baseUrl;
    public final String apiUrl;
    public final String apkUrl;

    AppEnvironment(String baseUrl) {
        this.baseUrl = baseUrl;
        this.apiUrl = baseUrl + "api";
        this.apkUrl = baseUrl + "app.apk";
    }
}
