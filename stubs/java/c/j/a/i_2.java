// Stand-in for the support Fragment (shrunk name), on android.app.Fragment.
package c.j.a;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.*;

public class i_2 extends Fragment {
    public boolean F;
    public Activity g() { return getActivity(); }
    public Context k() { return getContext(); }
    public void a(Intent i, int request) { startActivityForResult(i, request); }
    public View a(LayoutInflater i, ViewGroup c, Bundle b) { F = true; return null; }
    public void a(Bundle b) { F = true; }
    public void a(int request, int result, Intent data) { F = true; }
    public void A() { F = true; }
    public void B() { F = true; }
    public void w() { F = true; }
    @Override public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) { return a(i, c, b); }
    @Override public void onActivityCreated(Bundle b) { super.onActivityCreated(b); a(b); }
    @Override public void onActivityResult(int request, int result, Intent data) { a(request, result, data); }
    @Override public void onPause() { super.onPause(); A(); }
    @Override public void onResume() { super.onResume(); B(); }
    @Override public void onDestroy() { super.onDestroy(); w(); }
}
