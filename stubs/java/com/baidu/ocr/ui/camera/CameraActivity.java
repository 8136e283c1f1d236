// Stand-in for Baidu OCR's camera screen: no camera here, the picture comes from the album.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import java.io.*;

public class CameraActivity extends Activity {
    public static final int REQUEST_CODE_PICK_IMAGE = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.baidu.ocr.ui.R.layout.bd_ocr_activity_camera);
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request != REQUEST_CODE_PICK_IMAGE || result != RESULT_OK || data == null || data.getData() == null) return;
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(getIntent().getStringExtra("outputFilePath"))) {
            in.transferTo(out);
        } catch (Exception e) {
            Log.e("CameraActivity", "copy of the picked image failed", e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("contentType", getIntent().getStringExtra("contentType")));
        finish();
    }
}
