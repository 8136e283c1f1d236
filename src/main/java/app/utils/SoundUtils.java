/*
 * Holds the shared sound pool, null until WebSetup.init builds it.
 */
package app.utils;

import android.media.SoundPool;

public class SoundUtils {

    public static SoundPool soundPool;
}
