/*
 * Prepares and hosts the native game activity. Before NativeActivity.onCreate loads the native
 * code, it copies an executable stub from the assets and, when an FMOD folder is present, starts
 * FMOD and loads its libraries. renderSurface gives callers a Surface backed by a child
 * SurfaceControl placed above the window.
 */
package dev.ralvalio.hadesprobe;

import android.app.NativeActivity;
import android.os.Build;
import android.os.Bundle;
import android.view.AttachedSurfaceControl;
import android.view.Surface;
import android.view.SurfaceControl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.fmod.FMOD;

public final class GameActivity extends NativeActivity {
    /**
     * Built on the first successful call and reused afterwards; surface draws into layer.
     */
    private SurfaceControl layer;
    private Surface surface;

    public Surface renderSurface(int width, int height) {
        // The root SurfaceControl APIs need API 31 or newer; null means no surface is available.
        if (Build.VERSION.SDK_INT < 31) return null;
        AttachedSurfaceControl parent = getWindow().getDecorView().getRootSurfaceControl();
        if (parent == null) return null;
        if (layer == null) {
            // The buffer size is fixed here, so later calls with other sizes still get the first
            // surface.
            layer = new SurfaceControl.Builder().setName("Hades Vulkan").setBufferSize(width, height).build();
            surface = new Surface(layer);
        }
        SurfaceControl.Transaction transaction = parent.buildReparentTransaction(layer);
        if (transaction == null) return null;
        try (transaction) { transaction.setLayer(layer, 1).setVisibility(layer, true).apply(); }
        return surface;
    }

    @Override
    protected void onCreate(Bundle saved) {
        // Uses the lock SaveProvider checks, so save transfers are refused once the game has
        // started in this process.
        synchronized (SaveProvider.class) { SaveProvider.gameStarted = true; }
        File base = getFilesDir();
        try (InputStream stub = getAssets().open("stub-x64")) {
            File output = new File(base, "stub-x64");
            Files.copy(stub, output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Owner-only execute bit; any failure aborts the activity.
            if (!output.setExecutable(true, true)) throw new IOException("Cannot mark stub executable");
        } catch (IOException e) { throw new IllegalStateException("Cannot prepare the x64 runtime", e); }
        File fmod = new File(base, "fmod");
        if (new File(fmod, "libfmodstudio.so").isFile()) {
            FMOD.init(this);
            // The core library is loaded before the studio library that builds on it.
            System.load(new File(fmod, "libfmod.so").getAbsolutePath());
            System.load(new File(fmod, "libfmodstudio.so").getAbsolutePath());
        }
        super.onCreate(saved);
    }
}
