// Stand-in for OkGo's base callback (shrunk name).
package d.e.a.c;

import d.e.a.j.d_2;
import d.e.a.k.a.g_2;

public abstract class a_2<T> {
    public void a(g_2<T, ? extends g_2> request) {}
    public void a(d_2<T> response) {}
    public abstract void c(d_2<T> response);
    public abstract void b(d_2<T> response);
    public abstract T d(okhttp3.Response response) throws Exception;
}
