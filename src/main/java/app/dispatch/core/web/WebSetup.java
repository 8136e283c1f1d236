/*
 * Rebuilds the shared sound pool with a single stream and loads one sound resource. Any earlier
 * pool is released first, so repeated init calls do not leave old pools open.
 */
package app.dispatch.core.web;

import android.media.SoundPool;

import com.daldaro.dispatch.BaseApp;
import com.dispatch.doraemon.R;

import app.utils.SoundUtils;

public class WebSetup {

    public static void init() {
        if (SoundUtils.soundPool != null) {
            SoundUtils.soundPool.release();
        }
        SoundUtils.soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        SoundUtils.soundPool.load(BaseApp.instance, R.raw.sound, 1);
    }
}
