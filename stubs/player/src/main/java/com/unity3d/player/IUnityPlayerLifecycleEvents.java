/*
 * Stand-in for Unity's IUnityPlayerLifecycleEvents, the listener the 2023+ player reports to.
 */
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
