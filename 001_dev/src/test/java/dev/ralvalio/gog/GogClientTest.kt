/*
 * Runs GogClient against WebStandIn serving StoreFolders.root. Each test starts signed in: with
 * redirects off, the login URL's Location header is captured, checked with isLoginRedirect and
 * passed to completeLogin. The tests check the owned games with their image URLs, a download
 * compared with the served game folder, MD5 refusal of a changed chunk, that logout forgets the
 * account even for a new client, and a library load that outlives a cancelled sign-in coroutine.
 */
package dev.ralvalio.gog

import android.app.Application
import dev.ralvalio.stubs.web.WebStandIn
import java.io.File
import java.io.IOException
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GogClientTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var http: OkHttpClient
    private lateinit var gog: GogClient

    @Before
    fun signIn() {
        WebStandIn.installForJvm(StoreFolders.root)
        http = OkHttpClient()
        gog = GogClient(context, http, CoroutineScope(Dispatchers.IO))
        // Blocks until sign-in finishes, so each test begins signed in with both games listed.
        runBlocking { gog.completeLogin(redirect()) }
    }

    /** The login page answers with the redirect the WebView would catch. */
    private fun redirect(): String = http.newBuilder().followRedirects(false).build()
        .newCall(Request.Builder().url(gog.loginUrl).build()).execute().use { it.header("Location")!! }
        .also { assertTrue(gog.isLoginRedirect(it)) }

    @Test
    fun signInFromTheRedirectLoadsTheOwnedGames() {
        assertTrue(gog.signedIn.value)
        assertEquals(listOf("Alpha Quest", "Zeta Run"), gog.library.value.map { it.name })
        assertEquals("https://images.gog.com/1207658924_logo2x.png", gog.library.value[0].imageUrl)
    }

    @Test
    fun downloadWritesTheFilesOfTheBuild() {
        val dir = Files.createTempDirectory("gog").toFile()
        var last = 0f
        // The progress callback's last fraction must be exactly 1 once the build is written.
        runBlocking { gog.download(gog.library.value[0], dir) { f, _ -> last = f } }
        assertEquals(1f, last)
        StoreFolders.assertSameFiles(StoreFolders.game("gog", "Alpha Quest"), dir)
    }

    @Test
    fun aChunkWhoseMd5DiffersIsRefused() {
        // The served folder is edited after the first download, so the second sees a chunk whose
        // MD5 no longer matches.
        val pak = File(StoreFolders.game("gog", "Zeta Run"), "zeta.pak")
        // The build is published by the first download; the file then changes.
        runBlocking { gog.download(gog.library.value[1], Files.createTempDirectory("gog").toFile()) { _, _ -> } }
        pak.writeBytes(pak.readBytes().also { it[0]++ })
        try {
            runBlocking { gog.download(gog.library.value[1], Files.createTempDirectory("gog").toFile()) { _, _ -> } }
            fail("a changed chunk was accepted")
        } catch (e: IOException) {
            assertTrue(e.message, e.message!!.contains("MD5"))
        }
    }

    @Test
    fun signOutForgetsTheAccount() {
        gog.logout()
        assertFalse(gog.signedIn.value)
        assertEquals(emptyList<Any>(), gog.library.value)
        // A refresh after logout must not bring the games back.
        runBlocking { gog.refreshLibrary() }
        assertEquals(emptyList<Any>(), gog.library.value)
        // A new client built on the same context must also start signed out, so logout clears the
        // stored account and not just this instance's state.
        assertFalse(GogClient(context, http, CoroutineScope(Dispatchers.IO)).signedIn.value)
    }

    @Test
    fun theLibraryLoadOutlivesTheSignInScreen() {
        gog.logout()
        // Sign-in runs in a separate scope, standing in for the sign-in screen, and is cancelled
        // as soon as signedIn becomes true.
        val screen = CoroutineScope(Dispatchers.IO).launch { gog.completeLogin(redirect()) }
        while (!gog.signedIn.value) Thread.yield()
        screen.cancel() // the user leaves the sign-in screen
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds until both games load, which shows the load is not bound to
        // the cancelled coroutine.
        while (gog.library.value.size < 2) {
            assertTrue("the library did not load", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }
}
