/*
 * Base OkGo file-download callback. A successful download does nothing unless a subclass overrides
 * onSuccess, and a failed one only has its exception stack trace printed.
 */
package app.net;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.OkLogger;

import java.io.File;

public abstract class FileDownloadCallback extends FileCallback {

    private static final String TAG = FileDownloadCallback.class.getSimpleName();

    @Override
    public void onSuccess(Response<File> response) {
    }

    @Override
    public void onError(Response<File> response) {
        OkLogger.printStackTrace(response.getException());
    }
}
