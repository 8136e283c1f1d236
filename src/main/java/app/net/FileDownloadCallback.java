package app.net;

import d.e.a.j.d_2;

import java.io.File;

public abstract class FileDownloadCallback extends d.e.a.c.b_2 {

    private static final String TAG = FileDownloadCallback.class.getSimpleName();

    @Override
    public void c(d_2<File> response) {
    }

    @Override
    public void b(d_2<File> response) {
        d.e.a.l.a_2.a(response.b);
    }
}
