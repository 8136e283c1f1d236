// Stand-in for OkGo's request parameters (shrunk name).
package d.e.a.j;

import java.util.LinkedHashMap;

public class b_2 {
    public final LinkedHashMap<String, String> m = new LinkedHashMap<>();
    public b_2 a(String k, String v) { return a(k, v, true); }
    public b_2 a(String k, String v, boolean replace) { if (replace) m.put(k, v); else m.putIfAbsent(k, v); return this; }
    public void a(b_2 other) { if (other != null) m.putAll(other.m); }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();
        m.forEach((k, v) -> s.append(s.length() > 0 ? "&" : "").append(k).append('=').append(v));
        return s.toString();
    }
}
