/*
 * Stand-in for libhadesprobe.so's driverReady (a native method that cannot load under Robolectric):
 * the driver counts as ready when the device reports Vulkan hardware of version 1.1 or newer, the
 * same feature the native check needs. Robolectric's System.loadLibrary does nothing for the
 * shadowed SetupActivity, so setup goes on to this check.
 */
package dev.ralvalio.hadesprobe;

import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SetupActivity.class)
public class ShadowSetupActivity {
    /** VK_API_VERSION_1_1 as a hardware version feature. */
    private static final int VULKAN_1_1 = 0x401000;

    @Implementation
    protected static boolean driverReady() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, VULKAN_1_1);
    }
}
