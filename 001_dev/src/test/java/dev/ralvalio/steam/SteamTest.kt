/*
 * Runs SteamManager and its download and cloud-save helpers against fixture files in a temp folder
 * passed by system property. setUp writes an account, two packages, app info, a family list and
 * depot files. Most tests sign in through the guard code step first. Work runs on an IO scope
 * cancelled after each test, and state is read by polling StateFlow values with waitFor.
 */
package dev.ralvalio.steam

import android.content.Context
import dev.ralvalio.security.KeystoreCipher
import dev.ralvalio.security.SecretCodec
import dev.ralvalio.security.getSecret
import dev.ralvalio.stubs.keystore.AndroidKeyStoreProvider
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Sign-in, library, downloads and cloud saves against the JavaSteam stand-in's folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SteamTest {
    /**
     * TemporaryFolder gives each test a fresh folder and deletes it afterwards.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var steam: File

    @Before
    fun setUp() {
        // The keystore provider must be installed before any token is sealed or read.
        AndroidKeyStoreProvider.install()
        steam = tmp.newFolder("steam")
        // Set before any SteamManager is made, so each one reads this test's folder.
        System.setProperty("javasteam.standin.dir", steam.path)
        write("account.properties", "name=alice\npassword=hunter2\nguard_code=K7Q2X\nsteamid=76561198000000042\n")
        // Package 1 grants apps 10 and 15 and depots 11 and 12; package 2 grants app 20.
        write("packages/1.vdf", """"1" { "appids" { "0" "10" "1" "15" } "depotids" { "0" "11" "1" "12" } }""")
        write("packages/2.vdf", """"2" { "appids" { "0" "20" } }""")
        // App 10 has a Windows depot, a Linux depot and a public branch, used by the library and
        // download tests.
        write("apps/10.vdf", """
            "10" {
              "common" { "name" "Alpha" "type" "Game" "oslist" "windows,linux" }
              "config" { "installdir" "Alpha" }
              "depots" {
                "11" { "config" { "oslist" "windows" } }
                "12" { "config" { "oslist" "linux" } }
                "branches" { "public" { "buildid" "1" } }
              }
            }""")
        // App 15 is typed Tool; the library test expects only Alpha and Beta.
        write("apps/15.vdf", """"15" { "common" { "name" "Alpha SDK" "type" "Tool" } }""")
        // App 20 is shared by the family; its app info is not readable, so its name comes from the family list.
        write("family.vdf", """"family" { "groupid" "77" "apps" { "20" { "name" "Beta" "type" "game" } } }""")
        // Depot files sit under depots/<depot id>/<branch>/.
        write("depots/11/public/alpha.exe", "windows build")
        write("depots/11/public/data/level1.dat", "level")
        write("depots/12/public/alpha.x86_64", "linux build")
    }

    @After
    fun tearDown() = scope.cancel()

    private fun write(path: String, text: String) =
        File(steam, path).apply { parentFile!!.mkdirs(); writeText(text.trimIndent()) }

    /**
     * Polls every 50 ms and returns the first non-null value; after 30 seconds it fails, naming
     * what it waited for.
     */
    private fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun signIn(): SteamManager {
        val m = SteamManager(context, scope)
        // The padded name and lowercase code still sign in, so both inputs are accepted in that
        // form.
        m.loginWithPassword(" alice ", "hunter2")
        waitFor("guard prompt") { m.authenticator.prompt.value as? GuardPrompt.DeviceCode }
        m.authenticator.submitCode("k7q2x")
        waitFor("signed in") { m.state.value as? SteamState.SignedIn }
        return m
    }

    @Test
    fun passwordSignInWithGuardCodeSealsToken() {
        val m = SteamManager(context, scope)
        m.loginWithPassword("alice", "hunter2")
        waitFor("guard prompt") { m.authenticator.prompt.value as? GuardPrompt.DeviceCode }
        m.authenticator.submitCode("WRONG")
        // A wrong code brings back the prompt with previousWrong set.
        waitFor("second prompt") { (m.authenticator.prompt.value as? GuardPrompt.DeviceCode)?.takeIf { it.previousWrong } }
        m.authenticator.submitCode("K7Q2X")
        assertEquals(SteamState.SignedIn("alice"), waitFor("signed in") { m.state.value as? SteamState.SignedIn })

        // single() requires exactly one token to have been issued.
        val issued = File(steam, "tokens").readLines().single()
        val prefs = context.getSharedPreferences("steam", Context.MODE_PRIVATE)
        val stored = prefs.getString("refresh_token", null)!!
        // The stored preference is sealed: it lacks the plain token, yet SecretCodec over
        // KeystoreCipher recovers it.
        assertFalse(stored.contains(issued))
        assertEquals(issued, prefs.getSecret(SecretCodec(KeystoreCipher()), "refresh_token"))
    }

    @Test
    fun wrongPasswordFails() {
        val m = SteamManager(context, scope)
        m.loginWithPassword("alice", "nope")
        val failed = waitFor("failure") { m.state.value as? SteamState.Failed }
        // A failed sign-in saves no login.
        assertTrue(failed.message, failed.message.contains("InvalidPassword"))
        assertFalse(m.hasSavedLogin)
    }

    @Test
    fun resumeSignsInWithSavedToken() {
        // Dropping the connection keeps the saved sign-in, as closing the app does.
        signIn().cancelLogin()
        // A new manager reads the same preferences and can resume without any guard prompt.
        val again = SteamManager(context, scope)
        assertTrue(again.hasSavedLogin)
        again.resume()
        assertEquals(SteamState.SignedIn("alice"), waitFor("signed in") { again.state.value as? SteamState.SignedIn })
        assertEquals(null, again.authenticator.prompt.value)
    }

    @Test
    fun libraryListsOwnedAndFamilyGames() {
        val m = signIn()
        // Waits until the library is non-empty.
        val games = waitFor("library") { m.library.value.takeIf { it.isNotEmpty() } }
        // Beta's name comes from the family list; the tool app is absent.
        assertEquals(listOf("Alpha", "Beta"), games.map { it.name })
        // Branches come from the depots' branches section.
        assertEquals(listOf("public"), games[0].branches)
    }

    @Test
    fun depotDownloadWritesTheDepotsFiles() = runBlocking {
        val m = signIn()
        val dir = File(tmp.root, "Alpha")
        var last = 0f
        // "windows" selects only depot 11, so the Linux file must not appear; the last progress
        // fraction must be 1f.
        SteamDownloads(m).download(10, dir, "windows", "public", onReady = {}, onProgress = { f, _ -> last = f })
        assertEquals("windows build", File(dir, "alpha.exe").readText())
        assertEquals("level", File(dir, "data/level1.dat").readText())
        assertFalse(File(dir, "alpha.x86_64").exists())
        assertEquals(1f, last)
    }

    @Test
    fun cloudPullCopiesChangedFilesOnly() = runBlocking {
        // Cloud file names start with %GameInstall%, which the mirror holds as a GameInstall
        // folder.
        write("cloud/10/%GameInstall%saves/slot1.sav", "same")
        write("cloud/10/%GameInstall%saves/slot2.sav", "from the cloud")
        val mirror = File(tmp.root, "mirror")
        val kept = File(mirror, "GameInstall/saves/slot1.sav").apply { parentFile!!.mkdirs(); writeText("same") }
        val stale = File(mirror, "GameInstall/saves/slot2.sav").apply { writeText("old") }
        val m = signIn()

        val result = SteamCloudSaves(m).pull(10, null, mirror) {}

        // slot1 is equal on both sides and is skipped; slot2 differs and is copied.
        assertEquals(1, result.copied)
        assertEquals(1, result.skipped)
        assertEquals("from the cloud", stale.readText())
        assertEquals("same", kept.readText())
        assertNotEquals(null, result.backup)
        // The replaced file's old contents are kept under result.backup at the same relative path.
        assertEquals("old", File(result.backup, "GameInstall/saves/slot2.sav").readText())
    }
}
