// Stand-in for OkGo's logger (shrunk name).
package d.e.a.l;

public class a_2 {
    public static void a(Throwable t) { android.util.Log.e("OkGo", String.valueOf(t), t); }
}
