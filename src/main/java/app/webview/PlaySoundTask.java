/*
 * Plays sound ID 1 from the shared SoundPool at full volume, looping twice for three plays.
 */
package app.webview;

import app.utils.SoundUtils;
import app.webview.WebViewFragment.JsBridge;

public class PlaySoundTask implements Runnable {

    public PlaySoundTask(JsBridge bridge) {
    }

    @Override
    public void run() {
        //播放
        SoundUtils.soundPool.play(1, 1, 1, 0, 2, 1);
    }
}
