/*
 * Stand-in for Unity 2023+'s UnityPlayerForActivityOrService (reached by reflection from the Unity
 * runner): it hosts the player view in a frame layout and passes the lifecycle, memory, focus and
 * input calls on to it. Nothing here unloads the player, so the listener is never called.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayerForActivityOrService {
    public enum MemoryUsage { Medium, High, Critical }

    private final FrameLayout frame;
    private final UnityPlayer player;

    public UnityPlayerForActivityOrService(Context context, IUnityPlayerLifecycleEvents events) {
        frame = new FrameLayout(context);
        player = new UnityPlayer(context);
        frame.addView(player);
    }

    public FrameLayout getFrameLayout() { return frame; }

    public void resume() { player.resume(); }

    public void pause() { player.pause(); }

    public void destroy() { player.destroy(); }

    public void onTrimMemory(MemoryUsage usage) {
        Log.i("Unity", "memory " + usage);
        if (usage == MemoryUsage.Critical) player.lowMemory();
    }

    public void configurationChanged(Configuration configuration) { player.configurationChanged(configuration); }

    public void windowFocusChanged(boolean focus) { player.windowFocusChanged(focus); }

    public boolean injectEvent(InputEvent event) { return player.injectEvent(event); }
}
