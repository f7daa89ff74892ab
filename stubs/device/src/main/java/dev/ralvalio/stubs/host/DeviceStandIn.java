/*
 * Stands in for the device the app runs on, under Robolectric (the host's part): an arm64-v8a phone
 * with 4 KB memory pages and a Vulkan 1.1 driver. install() sets the ABI, the page size and the Vulkan
 * feature with its version. Two shadows answer what Robolectric leaves out: Packages, the package
 * manager's hasSystemFeature(name, version) (always false there) and hasSigningCertificate (not
 * answered there), from the features and the installed packages' signers; Stat, the st_blocks of
 * stat (always 0 there), from the host's own stat. Use them as
 * @Config(shadows = {DeviceStandIn.Packages.class, DeviceStandIn.Stat.class}).
 */
package dev.ralvalio.stubs.host;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.system.StructStat;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLinux;
import org.robolectric.shadows.ShadowOs;
import org.robolectric.shadows.ShadowPackageManager;

public final class DeviceStandIn {
    /** Vulkan 1.1 as FEATURE_VULKAN_HARDWARE_VERSION encodes it: major at bit 22, minor at bit 12. */
    public static final int VULKAN_1_1 = (1 << 22) | (1 << 12);

    private DeviceStandIn() {}

    public static void install(Context app) {
        ShadowBuild.setSupportedAbis(new String[] {"arm64-v8a"});
        ShadowOs.setSysconfValue(OsConstants._SC_PAGESIZE, 4096);
        FeatureInfo vulkan = new FeatureInfo();
        vulkan.name = PackageManager.FEATURE_VULKAN_HARDWARE_VERSION;
        vulkan.version = VULKAN_1_1;
        ShadowPackageManager packages = Shadow.extract(app.getPackageManager());
        packages.addSystemAvailableFeature(vulkan);
        packages.setSystemFeature(vulkan.name, true);
    }

    @Implements(value = android.app.ApplicationPackageManager.class, isInAndroidSdk = false)
    public static class Packages extends ShadowApplicationPackageManager {
        @Implementation
        @Override
        protected boolean hasSystemFeature(String name, int version) {
            for (FeatureInfo f : getSystemAvailableFeatures()) if (name.equals(f.name) && f.version >= version) return true;
            return false;
        }

        @Implementation
        protected boolean hasSigningCertificate(String packageName, byte[] certificate, int type) {
            PackageInfo info;
            try {
                info = RuntimeEnvironment.getApplication().getPackageManager()
                        .getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            if (info.signingInfo == null) return false;
            // the app asks with CERT_INPUT_RAW_X509: the certificate's own bytes
            for (Signature s : info.signingInfo.getSigningCertificateHistory()) if (Arrays.equals(s.toByteArray(), certificate)) return true;
            return false;
        }
    }

    @Implements(className = "libcore.io.Linux", isInAndroidSdk = false)
    public static class Stat extends ShadowLinux {
        @Implementation
        @Override
        public StructStat stat(String path) throws ErrnoException {
            StructStat s = super.stat(path);
            return new StructStat(s.st_dev, s.st_ino, s.st_mode, s.st_nlink, s.st_uid, s.st_gid, s.st_rdev, s.st_size,
                    s.st_atime, s.st_mtime, s.st_ctime, s.st_blksize, blocks(path));
        }

        /** The 512-byte blocks the host's file system gives the file, as `stat -c %b` prints them. */
        private static long blocks(String path) {
            try {
                Process p = new ProcessBuilder("stat", "-L", "-c", "%b", path).start();
                String out = new String(p.getInputStream().readAllBytes()).trim();
                return p.waitFor() == 0 ? Long.parseLong(out) : 0;
            } catch (IOException | InterruptedException | NumberFormatException e) {
                return 0;
            }
        }
    }
}
