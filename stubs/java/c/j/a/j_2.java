// Stand-in for the support FragmentActivity (shrunk name).
package c.j.a;

public class j_2 extends android.app.Activity {
    public s g() { return new s(getFragmentManager()); }
}
