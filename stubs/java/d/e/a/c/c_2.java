// Stand-in for OkGo's string callback (shrunk name).
package d.e.a.c;

public abstract class c_2 extends a_2<String> {
    @Override public String d(okhttp3.Response response) throws Exception { return response.body().string(); }
}
