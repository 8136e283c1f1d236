// Stand-in for OkGo's file download callback (shrunk name).
package d.e.a.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.*;
import java.util.List;

public abstract class b_2 extends a_2<File> {
    public void a(long current, long total) {}

    @Override
    public File d(okhttp3.Response response) throws Exception {
        Context c = d.e.a.b_2.a_2.a.b;
        File dir = c.getExternalFilesDir(null);
        List<String> seg = response.request().url().pathSegments();
        String name = seg.get(seg.size() - 1);
        File f = new File(dir != null ? dir : c.getCacheDir(), name.isEmpty() ? "download" : name);
        long total = response.body().contentLength(), cur = 0;
        Handler h = new Handler(Looper.getMainLooper());
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(f)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                long x = cur += n;
                h.post(() -> a(x, total));
            }
        }
        return f;
    }
}
