package dev.ralvalio

import dev.ralvalio.stubs.host.SharedStorageDocuments
import dev.ralvalio.stubs.keystore.AndroidKeyStoreProvider
import dev.ralvalio.stubs.switchconverter.SwitchConverter
import dev.ralvalio.stubs.web.WebStandIn
import java.io.File
import java.nio.file.Files
import org.robolectric.shadows.ShadowEnvironment

/**
 * The app as Robolectric runs it, with the host's part that a device would give installed first: the
 * AndroidKeyStore provider, the web services (stubs/web, serving a copy of test resources' web/), the
 * JavaSteam stand-in's folder, the Switch converter in nativeLibraryDir, and shared storage with its documents provider.
 */
class HostApp : RalvaLioApp() {
    override fun onCreate() {
        AndroidKeyStoreProvider.install()
        WebStandIn.installForJvm(web)
        System.setProperty("javasteam.standin.dir", File(filesDir, "steam-standin").apply { mkdirs() }.path)
        val libs = File(filesDir.parentFile, "lib").apply { mkdirs() }
        applicationInfo.nativeLibraryDir = libs.path
        SwitchConverter.install(libs)
        ShadowEnvironment.addExternalDir(File(filesDir.parentFile, "storage").apply { mkdirs() }.path)
        SharedStorageDocuments.install(this)
        super.onCreate()
    }

    companion object {
        /** A copy of the test folder the web stand-in serves, so a test may change it. */
        val web: File by lazy {
            Files.createTempDirectory("web").toFile().also {
                File(HostApp::class.java.getResource("/web")!!.toURI()).copyRecursively(it)
            }
        }
    }
}
