/*
 * Tests the ports catalogue, repo credits and ApkInstaller against a temp copy of the web folder.
 * The before-hook points the web layer at that copy and makes a fresh OkHttpClient. Because root
 * is a lazy companion value, one copy is shared by every test in the class, so a test that edits
 * it must put it back, as the catalogue test does.
 */
package dev.ralvalio.ports

import android.content.Context
import android.os.Looper
import dev.ralvalio.stubs.web.WebStandIn
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PortsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var http: OkHttpClient

    @Before
    fun standIn() {
        WebStandIn.installForJvm(root)
        http = OkHttpClient()
    }

    @Test
    fun catalogueLoadsFeedThenFallsBackToItsCache() {
        // The expected ids, in the order the catalogue must list them.
        val ids = listOf("dustrun-android", "lanterns-android", "frost-vault-android", "ember-isle-android", "star-kart-android")
        Catalog(context, http).apply { runBlocking { load(forceRefresh = true) } }.let {
            // the Switch port is not kept, the bundled copy of a live repo is dropped
            assertEquals(ids, it.ports.value.map { p -> p.id })
            // A store title with a trademark sign still matches its port.
            assertEquals(listOf("dustrun-android"), it.matchesFor("Dust Run™").map { p -> p.id })
        }
        // Deleting the feed makes the second load fall back to the cache the first load saved; the
        // finally block restores the feed for later tests.
        val feed = File(root, "openportsgames.com/api/ports.json")
        val text = feed.readText()
        feed.delete()
        try {
            val offline = Catalog(context, http).apply { runBlocking { load(forceRefresh = true) } }
            assertEquals(ids, offline.ports.value.map { it.id })
        } finally {
            feed.writeText(text)
        }
        // A cached copy cut short is fetched again.
        File(context.filesDir, "openportsgames.json").writeText("{\"ports\": [")
        assertEquals(ids, Catalog(context, http).apply { runBlocking { load() } }.ports.value.map { it.id })
    }

    @Test
    fun creditsFollowAForkToItsUpstreamAndKeepHttpsLinks() {
        // The repo is given in a different case from the author name it resolves to.
        val credit = CreditsRepository(context).forRepo("Lumen/Lanterns-Android")
        assertEquals("lumen", credit.authorName)
        assertEquals("https://github.com/lumen/lanterns", credit.githubUrl)
        assertTrue(credit.forkOfUpstream)
        assertEquals(listOf("Patreon"), credit.donateLinks.map { it.label })
    }

    @Test
    fun newestCompatibleAssetIsResolvedAndDownloaded() = runBlocking {
        // arm64-v8a is listed first, so the arm64 asset is the one picked.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a", "armeabi-v7a"))
        val installer = ApkInstaller(context, http)
        // v2.0 has no APK; v1.10 is newer than v1.9
        val apk = installer.resolve(ApkSource(repo = "porter/dustrun", tag = "newest"))
        assertEquals(ResolvedApk(
            "https://github.com/porter/dustrun/releases/download/v1.10/dustrun-arm64-v8a.apk",
            "dustrun-arm64-v8a.apk", "v1.10"), apk)
        // The last progress value must be 1f, the download complete.
        var last: Float? = null
        val file = installer.download(apk) { last = it }
        assertEquals(1f, last)
        assertArrayEquals(File(root, "github.com/porter/dustrun/releases/download/v1.10/dustrun-arm64-v8a.apk").readBytes(), file.readBytes())
    }

    @Test
    fun plainHttpLinkIsNotDownloaded() {
        // The link uses http, so download must fail with the "isn't secure" message.
        val apk = ResolvedApk("http://github.com/porter/dustrun/releases/download/v1.9/dustrun-arm64-v8a.apk", "a.apk", "")
        val e = runCatching { runBlocking { ApkInstaller(context, http).download(apk) {} } }.exceptionOrNull()
        assertTrue(e?.message, e?.message?.contains("isn't secure") == true)
    }

    @Test
    fun installSucceedsThroughTheResultReceiver() {
        val apk = File(root, "github.com/porter/dustrun/releases/download/v1.9/dustrun-arm64-v8a.apk")
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val result = GlobalScope.async(Dispatchers.IO) { ApkInstaller(context, http).install(apk) }
        // the result broadcast arrives on the main looper
        val deadline = System.currentTimeMillis() + 10_000
        // Polls up to 10 seconds; idle() runs tasks queued on the main looper, which is where the
        // result arrives.
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // install returns the installed package name.
        assertEquals("dev.porter.dustrun", runBlocking { result.await() })
    }

    companion object {
        /** A copy of the test folder the stand-in serves, so a test may change it. */
        val root: File by lazy {
            val dir = Files.createTempDirectory("web").toFile()
            // getResource(...)!! fails if the /web folder is absent from the test resources; the
            // copy leaves those resources untouched.
            File(PortsTest::class.java.getResource("/web")!!.toURI()).copyRecursively(dir)
            dir
        }
    }
}
