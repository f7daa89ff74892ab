/*
 * Stand-in for org.fmod.FMOD, the Java side of the FMOD audio engine that a game's native FMOD
 * libraries call back into. Only init(Context) is called (by the Hades and Unity runners before they
 * load libfmod.so); it keeps the application context and checks that the device can play audio.
 */
package org.fmod;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public final class FMOD {
    private static Context context;

    private FMOD() {}

    public static void init(Context c) {
        context = c.getApplicationContext();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.i("FMOD", "init for " + context.getPackageName() + ", output "
                + (audio == null ? "unavailable" : audio.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE) + " Hz"));
    }
}
