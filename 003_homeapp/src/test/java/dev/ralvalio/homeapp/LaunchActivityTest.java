/*
 * Checks that LaunchActivity reads the ralvalio.properties asset and starts the component it
 * names, with the listed extras, in a new task. With no properties it shows a toast instead. Both
 * tests expect the activity to finish.
 */
package dev.ralvalio.homeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import dev.ralvalio.templates.TestAssets;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void startsTheActivityItsPropertiesName() throws Exception {
        // package and activity form the component. Each "extra." line becomes a string extra and
        // each "flag." line a boolean. The test expects "TRUE" to give true and "yes" to give
        // false.
        TestAssets.add(Map.of("ralvalio.properties", "package=dev.ralvalio.hades\n"
                + "activity=dev.ralvalio.hadesprobe.SetupActivity\nextra.ralvalio_title=Hades\n"
                + "flag.ralvalio_pad_mouse=TRUE\nflag.other=yes\n"));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("dev.ralvalio.hadesprobe.SetupActivity", started.getComponent().getClassName());
        assertEquals("dev.ralvalio.hades", started.getComponent().getPackageName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Hades", started.getStringExtra("ralvalio_title"));
        assertTrue(started.getBooleanExtra("ralvalio_pad_mouse", false));
        assertEquals(Boolean.FALSE, started.getExtras().get("other"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsItsToastWhenThePropertiesAreMissing() {
        // This test adds no properties asset, so no component can be named.
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).create().get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("This game's app couldn't be started. Set the game up again in RalvaLio.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
