/*
 * Shows a splash screen with a progress bar while one background thread loads the native library,
 * checks the graphics driver and prepares game files, then hands off to GameActivity. prepare
 * returns early when the saved "installed" marker matches the package's last update time and
 * Hades.exe exists. Otherwise it copies two audio libraries from assets, reads a base content Uri,
 * and passes GameFiles.importAll a stream opener and a progress callback. Any failure replaces the
 * bar with a message through fail. The marker is committed only after the import returns, so an
 * interrupted run starts over next time.
 */
package dev.ralvalio.hadesprobe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SetupActivity extends Activity {
    /**
     * Static and single-threaded, so setups started by recreated instances of this activity run
     * one after another rather than at once.
     */
    private static final Executor IO = Executors.newSingleThreadExecutor();
    private ProgressBar bar;
    private TextView message;
    /**
     * Time of the last posted progress update, from elapsedRealtime; read and written only on the
     * IO thread.
     */
    private long lastUpdate;

    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFF111016);
        // Each side gets a seventh of the screen width, e.g. 154 px on a 1080 px wide display.
        int inset = getResources().getDisplayMetrics().widthPixels / 7;
        root.setPadding(inset, 0, inset, 0);

        TextView title = new TextView(this);
        title.setText("Hades");
        title.setTextSize(28);
        title.setTextColor(0xFFFAF7FF);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setProgressTintList(ColorStateList.valueOf(0xFFC199FF));
        bar.setProgressBackgroundTintList(ColorStateList.valueOf(0xFF40364F));
        // A maximum of 1000 gives tenth-of-a-percent steps; the bar stays indeterminate until the
        // first progress callback.
        bar.setMax(1000);
        bar.setIndeterminate(true);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams parameters = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (10 * density));
        parameters.setMargins(0, (int) (20 * density), 0, (int) (14 * density));
        root.addView(bar, parameters);

        message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(0xFFDFD3F7);
        message.setTextSize(16);
        message.setText("Starting Hades…");
        root.addView(message);
        setContentView(root);

        // loadLibrary must run before driverReady, which is native.
        IO.execute(() -> {
            try {
                System.loadLibrary("hadesprobe");
                if (!driverReady()) {
                    fail("Hades could not start the Vulkan 1.1 graphics driver. " +
                            "Check for a system update. This device may be unsupported.");
                    return;
                }
                prepare();
                runOnUiThread(() -> {
                    // Skips the hand-off if the activity was closed while setup ran.
                    if (!isFinishing() && !isDestroyed()) {
                        startActivity(new Intent(this, GameActivity.class));
                        finish();
                    }
                });
            } catch (UnsatisfiedLinkError error) {
                Log.e("Hades", "Runner unavailable", error);
                fail("This device could not load the ARM64 Hades runner.");
            } catch (SecurityException error) {
                // Covers a SecurityException from the content resolver when the provider refuses
                // access.
                fail("Open Hades from RalvaLio to finish importing the game files.");
            } catch (Exception error) {
                Log.e("Hades", "Setup failed", error);
                fail("Could not prepare Hades. Check available storage and choose Update from Steam in RalvaLio.");
            }
        });
    }

    /**
     * Callers run on the IO thread, so the view changes are posted to the UI thread.
     */
    private void fail(String text) {
        runOnUiThread(() -> {
            bar.setVisibility(android.view.View.GONE);
            message.setText(text);
        });
    }

    private void prepare() throws Exception {
        File root = getFilesDir().getCanonicalFile();
        File audioDirectory = new File(root, "fmod");
        // Changes on every install or update, which forces a fresh import.
        long marker = getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
        SharedPreferences status = getSharedPreferences("setup", MODE_PRIVATE);
        // The default of -1 never matches a real update time, so the first run always imports.
        if (status.getLong("installed", -1) == marker &&
                new File(root, "Hades.exe").isFile()) return;

        java.nio.file.Files.createDirectories(audioDirectory.toPath());
        for (String library : new String[]{"libfmod.so", "libfmodstudio.so"}) {
            try (InputStream source = getAssets().open("install/" + library)) {
                File target = new File(audioDirectory, library);
                java.nio.file.Files.copy(source, target.toPath(),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                if (!target.setReadOnly()) throw new java.io.IOException("Cannot protect audio library");
            }
        }

        Uri base;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getAssets().open("install/authority")))) {
            base = Uri.parse(reader.readLine());
        }
        GameFiles.importAll(root, getAssets().open("install/files.bin"), path -> {
            Uri.Builder builder = base.buildUpon();
            // Appending each component separately encodes it as its own segment; "a/b/c.bin"
            // becomes three path segments under base.
            for (String component : path.split("/")) builder.appendPath(component);
            InputStream input = getContentResolver().openInputStream(builder.build());
            if (input == null) throw new java.io.IOException("Download unavailable");
            return input;
        }, (done, total, written, expected) -> {
            long now = SystemClock.elapsedRealtime();
            // Throttle UI updates, but always report the final file
            if (done != total && now - lastUpdate < 120) return;
            lastUpdate = now;
            // For example, 250 of 1000 expected bytes gives 250, shown as 25%; max(1, …) avoids
            // division by zero when expected is 0.
            int percent = done == total ? 1000 : (int) (1000.0 * written / Math.max(1, expected));
            runOnUiThread(() -> {
                bar.setIndeterminate(false);
                bar.setProgress(percent);
                message.setText("Preparing game files   ·   " + percent / 10 + "%\n"
                        + done + " of " + total + " files checked");
            });
        });
        // commit is synchronous, so the marker is on disk before setup is treated as done.
        if (!status.edit().putLong("installed", marker).commit())
            throw new java.io.IOException("Cannot save setup status");
    }

    private static native boolean driverReady();
}
