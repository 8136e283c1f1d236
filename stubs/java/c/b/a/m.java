// Stand-in for AppCompatActivity (shrunk name).
package c.b.a;

public class m extends c.j.a.j_2 {
}
