/*
 * Extends the library camera screen so that, after the base setup has run, the album button gets
 * an AlbumClickListener bound to this activity.
 */
package com.daldaro.dispatch.thirdlib.baidu.ocr;

import android.os.Bundle;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.dispatch.doraemon.R;

import app.client.core.thirdparty.ocr.idcard.AlbumClickListener;

public class IDCardCameraActivity extends CameraActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.album_button).setOnClickListener(new AlbumClickListener(this));
    }
}
