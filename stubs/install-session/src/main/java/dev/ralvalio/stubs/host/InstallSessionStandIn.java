/*
 * Stands in for the system's answer to a committed PackageInstaller session (the host's part under
 * Robolectric, whose own session answers a commit with no status at all): the status receiver gets
 * EXTRA_SESSION_ID and EXTRA_STATUS = STATUS_SUCCESS, as the installer service sends after an
 * install. Use it as a Robolectric shadow: @Config(shadows = InstallSessionStandIn.class).
 */
package dev.ralvalio.stubs.host;

import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.util.ReflectionHelpers;

@Implements(PackageInstaller.Session.class)
public class InstallSessionStandIn extends ShadowPackageInstaller.ShadowSession {
    @Implementation
    @Override
    protected void commit(IntentSender statusReceiver) {
        int id = ReflectionHelpers.getField(this, "sessionId");
        Intent result = new Intent()
                .putExtra(PackageInstaller.EXTRA_SESSION_ID, id)
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS);
        try {
            statusReceiver.sendIntent(RuntimeEnvironment.getApplication(), 0, result, null, null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new IllegalStateException(e);
        }
    }
}
