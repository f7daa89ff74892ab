/*
 * Hosts a Unity player inside an activity. Once storage permissions are held, startPlayer reads
 * optional settings from an asset properties file, then seeds saves, starts log capture, sets the
 * process environment, PlayerPrefs and FMOD, and finally builds whichever player variant the
 * bundled engine provides. The fields player23, player, modern and legacy5 are set once in
 * startPlayer. Every lifecycle, memory, configuration, focus and input callback then branches on
 * them to reach the 2023+ object reflectively, the UnityPlayer directly, or inject(). Before
 * startPlayer runs, both players are null and those callbacks do nothing for Unity.
 */
package dev.ralvalio.unityrunner;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.system.Os;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;

import org.fmod.FMOD;

// GameActivity - the activity that hosts the Unity player.
//
// Settings come from assets/ralvalio.properties. The Unity API differs
// across engine versions, so the player variant and its lifecycle calls
// are probed at start-up, partly through reflection.
public class GameActivity extends Activity {

    /**
     * Request code that lets onRequestPermissionsResult ignore results belonging to other
     * requests.
     */
    private static final int REQUEST_STORAGE = 1;
    /**
     * Both permissions are requested together, and granted() passes only when both are held.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Stays null when the 2023+ class exists, because player23 is used instead.
     */
    private UnityPlayer player;    // player before Unity 2023
    private boolean modern;        // destroy() lifecycle, no start()/stop()
    private boolean legacy5;       // neither start() nor destroy(): quit() and
                                   // no low-memory call
    private boolean resumed;       // lifecycle seen
    /**
     * Holds either the 2023+ frame layout or the UnityPlayer itself. On 2023+, key, touch and
     * generic motion events are forwarded to this view.
     */
    private View view;             // the view handed to setContentView()

    // Unity 2023+: com.unity3d.player.UnityPlayerForActivityOrService.
    private Object player23;

    // Last hat axis values, for pads that deliver the dpad as hat axes.
    private int hatX;
    /**
     * Hat values persist between events as rounded -1, 0 or +1. Both start at 0, so the first
     * nonzero value produces only a press.
     */
    private int hatY;
    /**
     * Boxed so that null means the conf has not been read yet. dispatchGenericMotionEvent reads it
     * once and caches it.
     */
    private Boolean hatDpad;
    /**
     * Read lazily on the first gamepad fallback key, then cached for the rest of the run.
     */
    private Boolean noPadFallback;

    @Override
    protected void onCreate(Bundle state) {
        // The window feature is requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(state);

        if (granted()) {
            startPlayer();
        } else {
            // Nothing is shown until onRequestPermissionsResult runs.
            requestPermissions(STORAGE, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] perms, int[] results) {
        if (code != REQUEST_STORAGE) {
            return;
        }
        // The permissions are checked again rather than trusting results, so both must be held.
        if (granted()) {
            // Restart in a fresh process: the permissions are held now,
            // so the next onCreate brings the player up directly.
            startActivity(new Intent(getIntent()).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            // The copied intent keeps the original extras, including any caller-supplied unity
            // extra.
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        // On denial a plain note replaces the content and no player is ever built, so all later
        // player callbacks find null players.
        TextView note = new TextView(this);
        note.setPadding(48, 48, 48, 48);
        note.setTextSize(18);
        note.setText(getString(R.string.storage_needed));
        setContentView(note);
    }

    /**
     * Returns false at the first permission not granted.
     */
    private boolean granted() {
        for (String p : STORAGE) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void startPlayer() {
        // Repeat calls return early once a UnityPlayer has been built.
        if (player != null) {
            return;
        }
        // Both steps take the same saves path. prepareSaves creates that directory, and keepLog
        // writes beside it in its parent.
        prepareSaves(property("saves"));  // see prepareSaves()
        keepLog(property("saves"));       // see keepLog()

        // Script flags, threaded in through the `unity` intent extra; an
        // explicit unity extra on our own intent wins.
        String scriptArgs = property("args");
        // An empty args value is ignored, just like an absent one.
        if (scriptArgs != null && !scriptArgs.isEmpty() && getIntent().getStringExtra("unity") == null) {
            getIntent().putExtra("unity", scriptArgs);
        }

        // IL2CPP root, stored as files/il2cpp_root.
        String root = property("il2cppRoot");
        if (root != null) {
            // Rewritten on every start with the trimmed property value.
            try (FileOutputStream rootFile = new FileOutputStream(new File(getFilesDir(), "il2cpp_root"))) {
                rootFile.write(root.getBytes(StandardCharsets.UTF_8));
            } catch (IOException noRoot) {
                // no root written: the player still starts
            }
        }
        // Process environment: the conf carries "NAME=value" pairs joined
        // with ";".
        String env = property("env");
        if (env != null) {
            // Each pair is split at its first '=', so "A=1; B = x=y" sets A to "1" and B to "x=y".
            // A pair with no '=' or a leading '=' is skipped, and existing variables are
            // overwritten.
            for (String pair : env.split(";")) {
                int cut = pair.indexOf('=');
                if (cut > 0) {
                    try {
                        Os.setenv(pair.substring(0, cut).trim(),
                                pair.substring(cut + 1).trim(), true);
                    } catch (Exception ignored) {
                        // the run proceeds without this variable
                    }
                }
            }
        }
        // Pre-seed Unity's PlayerPrefs before the player starts.
        seedPlayerPrefs(property("prefs"));
        // Load FMOD before the player starts, when the conf asks for it.
        if ("on".equals(property("fmod"))) {
            loadFmod();
        }

        // 2023+ (com.unity3d.player.UnityPlayerForActivityOrService) packs
        // Unity's view into a frame layout and is driven reflectively -
        // see call23().
        if ((player23 = newPlayer2023()) != null) {
            // Marking 2023+ as modern keeps onStart and onStop from calling start() and stop().
            modern = true;
            view = (View) call23("getFrameLayout", new Class<?>[0]);
        } else {
            // The UnityPlayer API differs across engine versions, so
            // start() and destroy() are probed once, by signature.
            try {
                UnityPlayer.class.getMethod("start");
            } catch (NoSuchMethodException done) {
                // Probe outcomes: start() present leaves the classic start/stop lifecycle. start()
                // absent with destroy() present gives modern. Both absent gives legacy5, which
                // ends with quit().
                modern = true;
            }
            if (modern) {
                try {
                    UnityPlayer.class.getMethod("destroy");
                } catch (NoSuchMethodException oneShot) {
                    modern = false;
                    legacy5 = true;
                }
            }
            // Built only after the probes, so the lifecycle flags are settled before any callback
            // uses them.
            player = newPlayer();
            // data is a |-joined conf list of archives; addArchive()
            // registers each with the player.
            String data = property("data");
            if (data != null && !data.isEmpty()) {
                // The regex escapes the pipe, so "a.obb | b.obb" yields "a.obb" and "b.obb" after
                // trimming.
                for (String archive : data.split("\\|")) {
                    addArchive(archive.trim());
                }
            }
            // Casting through Object lets this compile; at runtime the player object must itself
            // be a View.
            view = (View) (Object) player;
        }
        setContentView(view);
        // Focus on the player view makes key events target it.
        view.requestFocus();
    }

    // Unity 2023+ ships UnityPlayerForActivityOrService, built with an
    // IUnityPlayerLifecycleEvents listener; null when the class is absent.
    private Object newPlayer2023() {
        // A missing class means an older engine. Any other reflective failure is fatal, and a
        // constructor's own exception surfaces as the RuntimeException cause.
        Class<?> cls;
        try {
            cls = Class.forName("com.unity3d.player.UnityPlayerForActivityOrService");
        } catch (ClassNotFoundException noBridge) {
            return null;
        }
        try {
            Class<?> events = Class.forName("com.unity3d.player.IUnityPlayerLifecycleEvents");
            // onUnityPlayerUnloaded: move the task back rather than
            // ending it
            Object listener = Proxy.newProxyInstance(getClassLoader(),
                    new Class<?>[]{events}, new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if ("onUnityPlayerUnloaded".equals(method.getName())) {
                                moveTaskToBack(true);
                            }
                            return null;
                        }
                    });
            // Uses the constructor taking a Context and the lifecycle listener; the activity
            // serves as the Context.
            return cls.getConstructor(Context.class, events).newInstance(this, listener);
        } catch (InvocationTargetException thrown) {
            throw new RuntimeException(thrown.getCause());
        } catch (ReflectiveOperationException missing) {
            throw new RuntimeException(missing);
        }
    }

    /**
     * The public method is looked up by exact parameter types on every call, so types must match
     * the declaration, e.g. boolean.class rather than Boolean.class. player23 must be non-null.
     */
    private Object call23(String name, Class<?>[] types, Object... args) {
        try {
            return player23.getClass().getMethod(name, types).invoke(player23, args);
        } catch (InvocationTargetException thrown) {
            throw new RuntimeException(thrown.getCause());
        } catch (ReflectiveOperationException missing) {
            throw new RuntimeException(missing);
        }
    }

    /**
     * The raw Class lets Enum.valueOf accept a type loaded by name. A level name that is not a
     * constant throws IllegalArgumentException, which is not caught here.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void trim23(String level) {
        try {
            Class enumType = Class.forName(
                    "com.unity3d.player.UnityPlayerForActivityOrService$MemoryUsage");
            call23("onTrimMemory", new Class<?>[]{enumType}, Enum.valueOf(enumType, level));
        } catch (ClassNotFoundException ignored) {
            // no memory-usage enum: nothing to tell the player
        }
    }

    private void addArchive(String name) {
        // Hands the archive to UnityPlayer's private nativeFile().
        // Best-effort: a failure is only logged.
        try {
            // getDeclaredMethod searches UnityPlayer itself only, not its superclasses, and
            // setAccessible opens the private method.
            java.lang.reflect.Method nativeFile = UnityPlayer.class.getDeclaredMethod("nativeFile", String.class);
            nativeFile.setAccessible(true);
            nativeFile.invoke(player, name);
        } catch (ReflectiveOperationException notFatal) {
            Log.w("RalvaLio", "could not give Unity the archive " + name, notFatal);
        }
    }

    // FMOD loader: copies under files/fmod/ win, otherwise the libraries
    // are loaded by name.
    private void loadFmod() {
        // FMOD.init runs before any library loads. Both copies must be present to be used;
        // otherwise both libraries load by name, never a mix.
        try {
            File dir = new File(getFilesDir(), "fmod");
            File core = new File(dir, "libfmod.so");
            File fmodStudio = new File(dir, "libfmodstudio.so");
            FMOD.init(this);
            if (core.isFile() && fmodStudio.isFile()) {
                System.load(core.getAbsolutePath());
                System.load(fmodStudio.getAbsolutePath());
            } else {
                System.loadLibrary("fmod");
                System.loadLibrary("fmodstudio");
            }
        } catch (Throwable notFatal) {
            // Audio lost, game not: an unloadable FMOD must not kill a
            // game that otherwise runs.
            Log.w("RalvaLio", "FMOD not loaded: the game runs without sound", notFatal);
        }
    }

    // Players whose constructor wants a ContextWrapper take that form,
    // others the Context form.
    private UnityPlayer newPlayer() {
        // The Context constructor is tried first; the ContextWrapper one only when no Context
        // constructor exists. The activity satisfies both.
        try {
            try {
                return UnityPlayer.class.getConstructor(Context.class).newInstance(this);
            } catch (NoSuchMethodException noContextCtor) {
                return UnityPlayer.class.getConstructor(ContextWrapper.class).newInstance(this);
            }
        } catch (InvocationTargetException thrown) {
            throw new RuntimeException(thrown.getCause());
        } catch (ReflectiveOperationException missing) {
            throw new RuntimeException(missing);
        }
    }

    // Write integer PlayerPrefs (key = Uri.encode(name)) BEFORE the player
    // starts. conf entry: prefs=NAME=1;OTHER=2
    //
    // Seeds ONLY keys that are not stored yet, so values the game saved
    // itself are never overwritten.
    private void seedPlayerPrefs(String prefs) {
        if (prefs == null || prefs.isEmpty()) {
            return;
        }
        // The preferences file name is derived from the package name.
        SharedPreferences sp = getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        boolean any = false;
        for (String pair : prefs.split(";")) {
            int cut = pair.indexOf('=');
            if (cut <= 0) {
                continue;
            }
            // Names are URI-encoded, so "High Score=5" stores the integer 5 under "High%20Score".
            // Non-integer values are skipped.
            String key = Uri.encode(pair.substring(0, cut).trim());
            if (sp.contains(key)) {
                continue;   // already set: never overwrite
            }
            try {
                ed.putInt(key, Integer.parseInt(pair.substring(cut + 1).trim()));
            } catch (NumberFormatException bad) {
                continue;
            }
            any = true;
        }
        if (any) {
            // commit() writes synchronously, so seeded values are on disk before the player is
            // constructed.
            ed.commit();
        }
    }

    // One property out of assets/ralvalio.properties; null when absent or unreadable.
    private String property(String key) {
        // Reopens and scans the asset on every call. The first line starting with key= wins, and
        // only the value is trimmed. So "fmod = on" does not match "fmod", and a "savesX=" line
        // does not match "saves".
        try (InputStream raw = getAssets().open("ralvalio.properties");
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(raw, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(key + "=")) {
                    return line.substring(key.length() + 1).trim();
                }
            }
        } catch (Exception absent) {
            // conf entries are optional
        }
        return null;
    }

    // One-shot saves seed: when the saves dir is still empty, everything
    // under the app's external files dir is copied into it.
    private void prepareSaves(String savesDir) {
        if (savesDir == null || savesDir.isEmpty()) {
            return;
        }
        File saves = new File(savesDir);
        String[] present = saves.list();
        // Emptiness is computed before mkdirs, so a missing directory, listed as null, counts as
        // empty and gets seeded.
        boolean empty = present == null || present.length == 0;
        saves.mkdirs();
        File ext = getExternalFilesDir(null);   // Android/data/<pkg>/files
        // The copy runs only when there is something to seed from; the directory is created either
        // way.
        if (empty && ext != null) {
            File[] el = ext.listFiles();
            if (el != null) {
                for (File f : el) {
                    copy(f, new File(saves, f.getName()));
                }
            }
        }
    }

    // Tee `logcat -v time` (main, system and crash buffers) into
    // <saves-parent>/last-run.log on a daemon thread.
    private void keepLog(String savesDir) {
        if (savesDir == null || savesDir.isEmpty()) {
            return;
        }
        // For saves at /sdcard/Game/saves the log lands at /sdcard/Game/last-run.log.
        // FileOutputStream truncates it at each start.
        File log = new File(new File(savesDir).getParentFile(), "last-run.log");
        Thread t = new Thread(() -> {
            try {
                // Merging stderr into stdout lets a single loop drain everything logcat writes.
                Process logcat = new ProcessBuilder("logcat", "-v", "time",
                        "-b", "main", "-b", "system", "-b", "crash")
                        .redirectErrorStream(true).start();
                try (InputStream in = logcat.getInputStream();
                        OutputStream out = new FileOutputStream(log)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {    // runs until the process is killed
                        out.write(buf, 0, n);
                        // Flushing each chunk keeps the file current even if the process dies
                        // abruptly.
                        out.flush();
                    }
                }
            } catch (Exception keptNothing) {
                // no log capture is not fatal
            }
        }, "ralvalio-log");
        // As a daemon, the reader never holds the runtime open on exit.
        t.setDaemon(true);
        t.start();
    }

    // Recursive 1:1 copy preserving relative paths; existing files are
    // overwritten.
    private static void copy(File src, File dst) {
        // Directories are recreated and descended; an unlistable directory is created but left
        // empty.
        if (src.isDirectory()) {
            dst.mkdirs();
            File[] kids = src.listFiles();
            if (kids != null) {
                for (File k : kids) {
                    copy(k, new File(dst, k.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(src);
                OutputStream out = new FileOutputStream(dst)) {
            // Files are streamed in 64 KiB chunks, so large saves are never held whole in memory.
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (Exception ignored) {
            // a file the seed can't read is skipped; the rest still lands
        }
    }

    @Override
    protected void onDestroy() {
        // The 2023+ player is destroyed reflectively. A modern player uses destroy(); classic and
        // legacy5 players use quit().
        if (player23 != null) {
            call23("destroy", new Class<?>[0]);
        } else if (player != null) {
            if (modern) {
                player.destroy();
            } else {
                player.quit();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pause() is sent after the framework pause, and resume() likewise after super.onResume.
        super.onPause();
        resumed = false;
        if (player23 != null) {
            call23("pause", new Class<?>[0]);
        } else if (player != null) {
            player.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (player23 != null) {
            call23("resume", new Class<?>[0]);
        } else if (player != null) {
            player.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only classic players, those with a start() method, receive start() and stop().
        if (player != null && !modern && !legacy5) {
            player.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null && !modern && !legacy5) {
            player.stop();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // legacy5 players receive no low-memory call at all; 2023+ receives the Critical level.
        if (player23 != null) {
            trim23("Critical");
        } else if (player != null && !legacy5) {
            player.lowMemory();
        }
    }

    // 2023+ is told the pressure level; older players only the critical one.
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (player23 != null) {
            // RUNNING_MODERATE maps to Medium, RUNNING_LOW to High and RUNNING_CRITICAL to
            // Critical. Other levels, such as UI_HIDDEN, are ignored.
            if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) {
                trim23("Medium");
            } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
                trim23("High");
            } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                trim23("Critical");
            }
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
                && player != null && !legacy5) {
            player.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
        if (player23 != null) {
            // The parameter type must be Configuration.class to match the player's declared
            // method.
            call23("configurationChanged", new Class<?>[]{Configuration.class}, cfg);
        } else if (player != null) {
            player.configurationChanged(cfg);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (player23 != null) {
            // The primitive boolean.class matches the declared parameter; the argument is
            // autoboxed for invoke.
            call23("windowFocusChanged", new Class<?>[]{boolean.class}, hasFocus);
        } else if (player != null) {
            player.windowFocusChanged(hasFocus);
        }
    }

    // Feed an input event to Unity through whichever player is in use.
    private boolean inject(InputEvent ev) {
        if (player23 != null) {
            return (Boolean) call23("injectEvent", new Class<?>[]{InputEvent.class}, ev);
        }
        // Without a player of either kind, the event counts as unhandled.
        return player != null && player.injectEvent(ev);
    }

    // Fallback keys from gamepads are swallowed when the conf sets
    // padFallback=off; ACTION_MULTIPLE keys are injected into Unity,
    // everything else takes the normal path.
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The equality check demands every bit of SOURCE_GAMEPAD in the source, not just one.
        if ((ev.getFlags() & KeyEvent.FLAG_FALLBACK) != 0
                && (ev.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            if (noPadFallback == null) {
                noPadFallback = "off".equals(property("padFallback"));
            }
            // A swallowed fallback key is reported as handled, so no other handler sees it.
            if (noPadFallback) {
                return true;
            }
        }
        // ACTION_MULTIPLE events skip onKeyDown and onKeyUp and go straight to Unity.
        if (ev.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return inject(ev);
        }
        return super.dispatchKeyEvent(ev);
    }

    // Keys go to the 2023+ view, to the player's own handler on players
    // with the destroy() lifecycle, and through inject() otherwise.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent ev) {
        if (player23 != null) {
            return view.onKeyUp(keyCode, ev);
        } else if (modern) {
            return player != null && player.onKeyUp(keyCode, ev);
        } else {
            return inject(ev);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent ev) {
        // Same three-way routing as onKeyUp.
        if (player23 != null) {
            return view.onKeyDown(keyCode, ev);
        } else if (modern) {
            return player != null && player.onKeyDown(keyCode, ev);
        } else {
            return inject(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reached only for touches that no view consumed; routing follows the key handlers.
        if (player23 != null) {
            return view.onTouchEvent(ev);
        } else if (modern) {
            return player != null && player.onTouchEvent(ev);
        } else {
            return inject(ev);
        }
    }

    // Pads whose dpad arrives as the HAT_X/HAT_Y joystick axes (-1/0/+1)
    // rather than as KEYCODE_DPAD_* key events. With the conf flag
    // hatDpad=on, hat transitions are turned into KEYCODE_DPAD_* presses.
    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {
        if (hatDpad == null) {
            hatDpad = "on".equals(property("hatDpad"));
        }
        if (hatDpad
                && (ev.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                && ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Rounding snaps axis values to -1, 0 or +1. From 0 to -1 sends DPAD_LEFT down; -1 to
            // +1 sends LEFT up then RIGHT down; +1 to 0 sends RIGHT up.
            int hx = Math.round(ev.getAxisValue(MotionEvent.AXIS_HAT_X));
            int hy = Math.round(ev.getAxisValue(MotionEvent.AXIS_HAT_Y));
            if (hx != hatX) {
                hatKey(ev, hatX, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT, hx);
                hatX = hx;
            }
            if (hy != hatY) {
                hatKey(ev, hatY, KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_DPAD_DOWN, hy);
                hatY = hy;
            }
        }
        // The original motion still passes on, so Unity sees the hat axes as well as the
        // synthesized keys.
        return super.dispatchGenericMotionEvent(ev);
    }

    // One leg of a hat transition: release the old direction (key UP),
    // press the new one (key DOWN), both as gamepad keys through
    // dispatchKeyEvent().
    private void hatKey(MotionEvent src, int old, int negKey, int posKey, int value) {
        // Both synthetic keys reuse the source event's time and device id.
        long now = src.getEventTime();
        if (old != 0) {
            // The released key follows the sign of the old value, the pressed key the sign of the
            // new one. These events carry no fallback flag, so the padFallback filter never
            // swallows them.
            dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP,
                    old < 0 ? negKey : posKey, 0, 0, src.getDeviceId(), 0, 0, InputDevice.SOURCE_GAMEPAD));
        }
        if (value != 0) {
            dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN,
                    value < 0 ? negKey : posKey, 0, 0, src.getDeviceId(), 0, 0, InputDevice.SOURCE_GAMEPAD));
        }
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent ev) {
        // Generic motion follows the same three-way routing as keys and touches.
        if (player23 != null) {
            return view.onGenericMotionEvent(ev);
        } else if (modern) {
            return player != null && player.onGenericMotionEvent(ev);
        } else {
            return inject(ev);
        }
    }
}
