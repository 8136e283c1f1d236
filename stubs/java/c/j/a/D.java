// Stand-in for the support FragmentTransaction (shrunk name).
package c.j.a;

public class D {
    public final android.app.FragmentTransaction t;
    public D(android.app.FragmentTransaction t) { this.t = t; }
    public D a(int id, i_2 f, String tag, int op) { if (op == 2) t.add(id, f, tag); else t.replace(id, f, tag); return this; }
    public int a() { return t.commit(); }
}
