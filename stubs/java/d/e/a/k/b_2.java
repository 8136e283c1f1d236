// Stand-in for OkGo's form POST request (shrunk name).
package d.e.a.k;

public class b_2<T> extends d.e.a.k.a.g_2<T, b_2<T>> {
    public b_2(String url) { super(url, true); }
}
