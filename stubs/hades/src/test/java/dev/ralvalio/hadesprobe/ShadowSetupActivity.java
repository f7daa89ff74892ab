/*
 * Stand-in for libhadesprobe.so's driverReady (a native method that cannot load under Robolectric):
 * the driver counts as ready when the device reports a Vulkan hardware version (Robolectric's package
 * manager keeps features without their versions, so the 1.1 minimum is left to the manifest's
 * uses-feature). Robolectric's System.loadLibrary does nothing for the
 * shadowed SetupActivity, so setup goes on to this check.
 */
package dev.ralvalio.hadesprobe;

import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(SetupActivity.class)
public class ShadowSetupActivity extends ShadowActivity {
    @Implementation
    protected static boolean driverReady() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION);
    }
}
