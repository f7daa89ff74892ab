/*
 * Stand-in for com.unity3d.player.UnityPlayer, the Unity engine's player view (the real class comes with
 * a game's Unity build). It has the members the Unity runner calls. Instead of running a game it
 * takes the command line from the activity's "unity" extra, keeps the data archives it is given
 * (through the private nativeFile, as the engine does), follows the lifecycle and the input it is
 * sent, and shows and logs that state.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    private final TextView status;
    private final String commandLine;
    private final List<String> archives = new ArrayList<>();
    private String state = "created";
    private int events;

    public UnityPlayer(Context context) {
        super(context);
        String extra = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("unity") : null;
        commandLine = extra == null ? "" : extra;
        status = new TextView(context);
        addView(status);
        setFocusable(true);
        show("created");
    }

    private void show(String next) {
        state = next;
        String text = "Unity player " + state + "\nargs: " + commandLine + "\narchives: " + archives + "\nevents: " + events;
        status.setText(text);
        Log.i("Unity", text.replace('\n', ' '));
    }

    private void nativeFile(String path) {
        if (!new File(path).isFile()) Log.w("Unity", "archive not found: " + path);
        archives.add(path);
        show(state);
    }

    public void start() { show("started"); }

    public void stop() { show("stopped"); }

    public void pause() { show("paused"); }

    public void resume() { show("running"); }

    public void destroy() { show("destroyed"); }

    public void quit() { show("quit"); }

    public void lowMemory() { Log.i("Unity", "low memory"); }

    public void configurationChanged(Configuration configuration) { Log.i("Unity", "configuration " + configuration); }

    public void windowFocusChanged(boolean focus) { Log.i("Unity", "focus " + focus); }

    public boolean injectEvent(InputEvent event) {
        events++;
        show(state);
        return true;
    }

    @Override public boolean onKeyDown(int code, KeyEvent event) { return injectEvent(event); }

    @Override public boolean onKeyUp(int code, KeyEvent event) { return injectEvent(event); }

    @Override public boolean onTouchEvent(MotionEvent event) { return injectEvent(event); }

    @Override public boolean onGenericMotionEvent(MotionEvent event) { return injectEvent(event); }
}
