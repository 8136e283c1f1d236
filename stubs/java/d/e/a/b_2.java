// Stand-in for OkGo's global holder (shrunk name).
package d.e.a;

public class b_2 {
    public static class a_2 { public static final b_2 a = new b_2(); }
    public android.app.Application b;
    public g.D d_4;
}
