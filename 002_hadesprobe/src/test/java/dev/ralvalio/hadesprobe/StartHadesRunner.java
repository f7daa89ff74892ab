package dev.ralvalio.hadesprobe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * README start command: starts SetupActivity under Robolectric as the launcher leaves it after Set up:
 * two sample game files are served by the launcher's provider and listed in install/files.bin, and the
 * device reports Vulkan. Prints what setup did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSetupActivity.class)
public class StartHadesRunner {
    @Test
    public void start() throws Exception {
        Map<String, String> files = new TreeMap<>(Map.of("Content/Game/sample.txt", "sample", "x64Vk/Hades.exe", "MZ"));
        SetupActivityTest.install(files, files);
        Activity activity = SetupActivityTest.start();
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("SetupActivity of " + activity.getPackageName() + ": " + SetupActivityTest.message(activity).replace('\n', ' '));
        for (String path : files.keySet()) {
            File file = new File(activity.getFilesDir(), path.replaceFirst("^x64Vk/", ""));
            System.out.println("  " + file + (file.isFile() ? " (" + file.length() + " bytes)" : " missing"));
        }
        System.out.println(next == null ? "started nothing" : "started " + next);
    }
}
