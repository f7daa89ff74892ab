package dev.ralvalio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.content.res.AssetManager
import dev.ralvalio.hadesprobe.SaveProvider
import dev.ralvalio.ports.HadesSaves
import dev.ralvalio.ports.HadesSetup
import dev.ralvalio.stubs.host.DeviceStandIn
import dev.ralvalio.stubs.host.SharedStorageDocuments
import dev.ralvalio.stubs.keystore.AndroidKeyStoreProvider
import dev.ralvalio.stubs.switchconverter.SwitchConverter
import dev.ralvalio.stubs.web.WebStandIn
import java.io.File
import java.nio.file.Files
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment

/**
 * The app as Robolectric runs it, with the host's part that a device would give installed first: the
 * device (stubs/device: arm64-v8a, 4 KB pages, Vulkan 1.1), the AndroidKeyStore provider, the web
 * services (stubs/web, serving a copy of test resources' web/), the JavaSteam stand-in's folder, the
 * app's native libraries in nativeLibraryDir (the Switch converter, the Unity tools, the macOS runner),
 * shared storage with its documents provider, and once the Hades runner is installed, its SaveProvider.
 */
class HostApp : RalvaLioApp() {
    override fun onCreate() {
        DeviceStandIn.install(this)
        AndroidKeyStoreProvider.install()
        WebStandIn.installForJvm(web)
        System.setProperty("javasteam.standin.dir", File(filesDir, "steam-standin").apply { mkdirs() }.path)
        val libs = File(filesDir.parentFile, "lib").apply { mkdirs() }
        applicationInfo.nativeLibraryDir = libs.path
        SwitchConverter.install(libs)
        NATIVE_LIBS.forEach { path ->
            File(libs, path.substringAfter('/')).apply { writeBytes(ClassLoader.getSystemResource(path)!!.readBytes()); setExecutable(true) }
        }
        ShadowEnvironment.addExternalDir(File(filesDir.parentFile, "storage").apply { mkdirs() }.path)
        SharedStorageDocuments.install(this)
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (intent.data?.schemeSpecificPart == HadesSetup.PACKAGE) serveHadesSaves()
            }
        }, IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") }, RECEIVER_EXPORTED)
        super.onCreate()
    }

    /** The installed runner's SaveProvider, in the runner's own context: its APK's assets and its own files. */
    private fun serveHadesSaves() {
        val assets = AssetManager().apply { addAssetPath(packageManager.getApplicationInfo(HadesSetup.PACKAGE, 0).sourceDir) }
        val runner = object : ContextWrapper(this) {
            override fun getAssets() = assets
            override fun getFilesDir() = File(dataDir.parentFile, "${HadesSetup.PACKAGE}/files").apply { mkdirs() }
        }
        val provider = SaveProvider()
        provider.attachInfo(runner, ProviderInfo().apply { authority = HadesSaves.AUTHORITY; packageName = HadesSetup.PACKAGE; exported = true })
        shadowOf(provider).setCallingPackage(packageName)
        ShadowContentResolver.registerProviderInternal(HadesSaves.AUTHORITY, provider)
    }

    companion object {
        /** The app's own lib/arm64-v8a besides the Switch converter, as class path resources of stubs/. */
        private val NATIVE_LIBS = listOf("unity-tools/libunitytool.so", "unity-tools/libshadertool.so", "unity-tools/libil2cpploader.so",
            "macos-runner/libporthub_macos.so", "macos-runner/libc++_shared.so")

        /** A copy of the test folder the web stand-in serves, so a test may change it. */
        val web: File by lazy {
            Files.createTempDirectory("web").toFile().also {
                File(HostApp::class.java.getResource("/web")!!.toURI()).copyRecursively(it)
            }
        }
    }
}
