// Stand-in for the support FragmentManager (shrunk name).
package c.j.a;

public class s {
    public final android.app.FragmentManager manager;
    public s(android.app.FragmentManager manager) { this.manager = manager; }
    public D a() { return new D(manager.beginTransaction()); }
}
