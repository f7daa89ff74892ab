/*
 * Stands in for the system's install of a committed PackageInstaller session (the host's part under
 * Robolectric, whose own session keeps no APK and answers a commit with no status at all): the APK
 * written to the session is installed into the package manager with its components, intent filters
 * and signers, ACTION_PACKAGE_ADDED is broadcast, and the status receiver gets EXTRA_SESSION_ID and
 * EXTRA_STATUS = STATUS_SUCCESS, as the installer service sends after an install. Use it as a
 * Robolectric shadow: @Config(shadows = InstallSessionStandIn.class).
 */
package dev.ralvalio.stubs.host;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageParser;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;

import com.android.apksig.ApkVerifier;
import com.android.apksig.apk.ApkFormatException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSigningInfo;
import org.robolectric.util.ReflectionHelpers;

@Implements(PackageInstaller.Session.class)
public class InstallSessionStandIn extends ShadowPackageInstaller.ShadowSession {
    private File apk;

    @Implementation
    @Override
    protected OutputStream openWrite(String name, long offsetBytes, long lengthBytes) throws IOException {
        apk = File.createTempFile("session", ".apk");
        return new FileOutputStream(apk);
    }

    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        int id = ReflectionHelpers.getField(this, "sessionId");
        String pkg = install(apk);
        Intent result = new Intent()
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, id)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(
                    new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
            statusReceiver.sendIntent(RuntimeEnvironment.getApplication(), 0, result, null, null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Installs the package from its APK as the package manager service would; returns its name. */
    @SuppressWarnings("deprecation")
    private static String install(File apk) {
        try {
            PackageParser.Package parsed = new PackageParser().parsePackage(apk, 0);
            parsed.applicationInfo.sourceDir = parsed.applicationInfo.publicSourceDir = apk.getPath();
            ShadowPackageManager packages = Shadow.extract(RuntimeEnvironment.getApplication().getPackageManager());
            packages.addPackageInternal(parsed);
            // its signers, where the APK has any (the tests' plain sample APKs have none)
            ApkVerifier.Result result = new ApkVerifier.Builder(apk).build().verify();
            if (result.isVerified()) {
                List<Signature> signers = new ArrayList<>();
                for (X509Certificate c : result.getSignerCertificates()) signers.add(new Signature(c.getEncoded()));
                SigningInfo signing = new SigningInfo();
                ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(signers.toArray(new Signature[0]));
                packages.getInternalMutablePackageInfo(parsed.packageName).signingInfo = signing;
            }
            return parsed.packageName;
        } catch (PackageParser.PackageParserException | IOException | GeneralSecurityException | ApkFormatException e) {
            throw new IllegalStateException(e);
        }
    }
}
