/*
 * Runs GameActivity once under Robolectric as a command-line start, not as a check: it asserts
 * nothing and only prints the package name, the app name and the player's state.
 */
package dev.ralvalio.unityrunner;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import dev.ralvalio.templates.TestAssets;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * README start command: grants storage, starts GameActivity under Robolectric with the
 * ralvalio.properties that -Dproperties=FILE names (none: the bare template) and prints the player's
 * log and state.
 */
@RunWith(RobolectricTestRunner.class)
public class StartUnityRunner {
    @Test
    public void start() throws Exception {
        // Sends Robolectric's log to standard output, so the player's log lines appear before the
        // one-line result.
        ShadowLog.stream = System.out;
        String file = System.getProperty("properties");
        // Added before the activity is built, so the asset is already present during setup();
        // without -Dproperties no asset is added.
        if (file != null) TestAssets.add(Map.of("ralvalio.properties", Files.readAllBytes(Path.of(file))));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permissions are granted first, so setup() runs as it would for an app that
        // already holds them.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Newlines in the player text become semicolons, so the whole state prints on one line.
        System.out.println("GameActivity of " + activity.getPackageName() + " (" + activity.getString(R.string.app_name)
                + "): " + GameActivityTest.playerText(activity).replace('\n', ';'));
    }
}
