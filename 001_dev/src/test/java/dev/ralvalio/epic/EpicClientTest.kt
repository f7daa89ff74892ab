/*
 * Runs EpicClient against WebStandIn serving StoreFolders.root. Each test starts signed in: the
 * login URL's redirects are followed to the code page, the code is taken from its body, and
 * completeLogin is called. The tests check the loaded library, a download compared file by file
 * with the served game folder, refusal of a download whose chunk hash no longer matches,
 * revocation of the server session on logout, and a library load that finishes after the coroutine
 * that began the sign-in is cancelled.
 */
package dev.ralvalio.epic

import android.app.Application
import android.content.Context
import dev.ralvalio.gog.StoreFolders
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
class EpicClientTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    private lateinit var http: OkHttpClient
    private lateinit var epic: EpicClient

    @Before
    fun signIn() {
        WebStandIn.installForJvm(StoreFolders.root)
        http = OkHttpClient()
        epic = EpicClient(context, http, CoroutineScope(Dispatchers.IO))
        // Blocks until sign-in completes, so every test starts with signedIn true and the library
        // loaded.
        runBlocking { epic.completeLogin(code()) }
    }

    /** The login page leads to the code page, whose text the WebView hands over (or the user pastes). */
    private fun code(): String = http.newCall(Request.Builder().url(epic.loginUrl).build()).execute().use {
        assertTrue(epic.isCodePage(it.request.url.toString()))
        epic.extractCode(it.body.string())!!
    }

    @Test
    fun signInWithTheCodeLoadsTheLibrary() {
        assertTrue(epic.signedIn.value)
        assertEquals(listOf("Alpha Quest", "Zeta Run"), epic.library.value.map { it.name })
        assertEquals(listOf("AlphaQuest", "ZetaRun"), epic.library.value.map { it.id })
    }

    @Test
    fun downloadWritesTheFilesOfTheManifest() {
        val dir = Files.createTempDirectory("epic").toFile()
        // Keeps the last progress fraction reported, and a finished download must end at exactly
        // 1.
        var last = 0f
        runBlocking { epic.download(epic.library.value[0], dir) { f, _ -> last = f } }
        assertEquals(1f, last)
        StoreFolders.assertSameFiles(StoreFolders.game("epic", "Alpha Quest"), dir)
    }

    @Test
    fun aChunkWhoseHashDiffersIsRefused() {
        // This edits the served game folder itself, after the first download has fixed the build's
        // hashes.
        val pak = File(StoreFolders.game("epic", "Zeta Run"), "zeta.pak")
        // The build is published by the first download; the file then changes.
        runBlocking { epic.download(epic.library.value[1], Files.createTempDirectory("epic").toFile()) { _, _ -> } }
        // Incrementing the first byte makes the chunk's content differ from the published hash, so
        // the next download must throw an IOException that names the hash check.
        pak.writeBytes(pak.readBytes().also { it[0]++ })
        try {
            runBlocking { epic.download(epic.library.value[1], Files.createTempDirectory("epic").toFile()) { _, _ -> } }
            fail("a changed chunk was accepted")
        } catch (e: IOException) {
            assertTrue(e.message, e.message!!.contains("hash check"))
        }
    }

    @Test
    fun signOutEndsTheSession() {
        // The token is read from the preferences before logout, so it can be replayed against the
        // library service afterwards.
        val access = context.getSharedPreferences("epic", Context.MODE_PRIVATE).getString("access_token", null)
        epic.logout()
        assertFalse(epic.signedIn.value)
        assertEquals(emptyList<Any>(), epic.library.value)
        val library = Request.Builder().url("https://library-service.live.use1a.on.epicgames.com/library/api/public/items")
            .header("Authorization", "bearer $access").build()
        val deadline = System.currentTimeMillis() + 10_000
        // Replays the old token until the service answers 401, allowing up to ten seconds for
        // revocation to take effect.
        while (http.newCall(library).execute().use { it.code } != 401) {
            assertTrue("the session is still alive", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    @Test
    fun theLibraryLoadOutlivesTheAccountsScreen() {
        epic.logout()
        // Sign-in runs in its own scope, standing in for a screen's coroutine, and is cancelled
        // once signedIn flips.
        val screen = CoroutineScope(Dispatchers.IO).launch { epic.completeLogin(code()) }
        while (!epic.signedIn.value) Thread.yield()
        screen.cancel() // the user goes on to Library once signed in
        val deadline = System.currentTimeMillis() + 10_000
        // Both games must still arrive, so the library load must not depend on the cancelled
        // coroutine that started it.
        while (epic.library.value.size < 2) {
            assertTrue("the library did not load", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }
}
