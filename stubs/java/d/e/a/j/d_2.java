// Stand-in for OkGo's response (shrunk name).
package d.e.a.j;

public class d_2<T> {
    public T a;
    public Throwable b;
    public int c;
    public int a() { return c; }
}
