// Stand-in for OkGo's GET request (shrunk name).
package d.e.a.k;

public class a_2<T> extends d.e.a.k.a.g_2<T, a_2<T>> {
    public a_2(String url) { super(url, false); }
}
