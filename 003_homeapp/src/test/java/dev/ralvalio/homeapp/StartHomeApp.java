package dev.ralvalio.homeapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import dev.ralvalio.templates.TestAssets;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * README start command: starts LaunchActivity under Robolectric with the ralvalio.properties that
 * -Dproperties=FILE names (none: the app has no properties, as in the bare template) and prints
 * what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHomeApp {
    @Test
    public void start() throws Exception {
        String file = System.getProperty("properties");
        if (file != null) TestAssets.add(Map.of("ralvalio.properties", Files.readAllBytes(Path.of(file))));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        System.out.println("LaunchActivity of " + activity.getPackageName() + " (" + activity.getString(R.string.app_name) + ")");
        System.out.println(started == null ? "started nothing" : "started " + started + " extras " + started.getExtras());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + "; finishing: " + activity.isFinishing());
    }
}
