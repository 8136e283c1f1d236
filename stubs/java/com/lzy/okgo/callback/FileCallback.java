// Stand-in for OkGo's file download callback.
package com.lzy.okgo.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import java.io.*;
import java.util.List;

public abstract class FileCallback extends AbsCallback<File> {
    public void downloadProgress(Progress progress) {}

    @Override
    public File convertResponse(okhttp3.Response response) throws Exception {
        Context c = OkGo.getInstance().getContext();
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
                Progress p = new Progress();
                p.currentSize = cur += n;
                p.totalSize = total;
                // Posts progress after every chunk of up to 8192 bytes, without the roughly 300 ms
                // throttle that OkGo's own progress updates use.
                h.post(() -> downloadProgress(p));
            }
        }
        return f;
    }
}
