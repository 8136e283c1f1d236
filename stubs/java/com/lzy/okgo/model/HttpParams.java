// Stand-in for OkGo's request parameters.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public void put(String key, String value, boolean... isReplace) {
        // With isReplace false a second value for the key is dropped, while OkGo keeps both values
        // in a list.
        if (isReplace.length == 0 || isReplace[0]) urlParamsMap.put(key, value); else urlParamsMap.putIfAbsent(key, value);
    }
    public void put(HttpParams params) { if (params != null) urlParamsMap.putAll(params.urlParamsMap); }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        urlParamsMap.forEach((k, v) -> s.append(s.length() > 0 ? "&" : "").append(k).append('=').append(v));
        return s.toString();
    }
}
