package dev.ralvalio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import dev.ralvalio.Screen.click
import dev.ralvalio.Screen.idle
import dev.ralvalio.Screen.nodes
import dev.ralvalio.Screen.shows
import dev.ralvalio.Screen.texts
import dev.ralvalio.ports.ApkSource
import dev.ralvalio.ports.BackupSpec
import dev.ralvalio.ports.DataSpec
import dev.ralvalio.ports.Recipe
import dev.ralvalio.stubs.host.InstallSessionStandIn
import java.io.File
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowChoreographer

/** The app joined from its start: set-up of a backup game, Hades' cloud menu and its confirm dialog, the store sign-in screen's colours, the update check, crash reports. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, shadows = [InstallSessionStandIn::class], qualifiers = "w1280dp-h800dp-land")
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val s get() = RalvaLioApp.services

    private fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(50)
            // Compose draws on frame callbacks, which run only as the main looper's clock moves, after
            // the state written off the main thread is applied (as Compose's own test rule does).
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric never draws, and Compose lays a lazy list out only when drawn.
            shown?.let { a -> Screen.windows(a).mapNotNull(Screen::root).forEach { it.measureAndLayoutForTest() } }
        }
        throw AssertionError("timed out waiting for $what")
    }

    private var shown: MainActivity? = null

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shown = it; idle() }

    @Test
    fun setUpTakesABackupGameFromImportToALaunchedPort() {
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val rom = File(Environment.getExternalStorageDirectory(), "roms/Pixel Quest.sfc")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(512) { it.toByte() }) }
        runBlocking { s.backups.addGameFolderPath(rom.path) }
        val game = s.backups.gameForPath(rom.path)!!
        val recipe = Recipe(
            id = "pixel-quest-snes", name = "Pixel Quest port", game = "Pixel Quest",
            apk = ApkSource(repo = "porter/dustrun", tag = "newest"), data = DataSpec("source"), backup = BackupSpec("snes"),
        )
        // The host's part: once installed, the port's launcher is known to the package manager.
        val pkg = "dev.ralvalio.testport"
        val launcher = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = pkg })
            addActivityIfNotPresent(launcher)
            addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }

        s.actions.setUp(game, recipe)
        val done = waitFor("set-up") { s.jobs.state.value[s.actions.setupKey(recipe)]?.takeIf { !it.running } }
        assertNull(done.error)
        assertTrue(done.message, done.message.startsWith("Ready"))
        assertEquals(listOf(rom.name), s.files.dir(game).list()!!.toList())
        assertEquals(pkg, s.installer.knownPackage(recipe))
        assertEquals(pkg, shadowOf(app).nextStartedActivity.`package` ?: shadowOf(app).nextStartedActivity.component?.packageName)
        assertTrue(s.history.lastPlayed(game.key) > 0)
    }

    @Test
    fun hadesCloudMenuAsksBeforeImporting() {
        val steam = File(System.getProperty("javasteam.standin.dir")!!)
        mapOf(
            "account.properties" to "name=alice\npassword=hunter2\nguard_code=K7Q2X\nsteamid=76561198000000042\n",
            "packages/1.vdf" to """"1" { "appids" { "0" "1145360" } "depotids" { "0" "1145361" } }""",
            "apps/1145360.vdf" to """"1145360" { "common" { "name" "Hades" "type" "Game" "oslist" "windows" } }""",
        ).forEach { (path, text) -> File(steam, path).apply { parentFile!!.mkdirs(); writeText(text) } }
        // Frames follow the looper's clock, so the menu's and progress bars' animations end.
        ShadowChoreographer.setPaused(true)
        val a = start()
        s.steam.loginWithPassword("alice", "hunter2")
        waitFor("guard prompt") { s.steam.authenticator.prompt.value }
        s.steam.authenticator.submitCode("K7Q2X")
        waitFor("lib") { s.library.value.takeIf { it.isNotEmpty() } }
        click(a, "Library")
        waitFor("Hades in the library") { shows(a, "Hades").takeIf { it } }
        click(a, "Hades")
        waitFor("the game page") { shows(a, "Steam Cloud saves").takeIf { it } }
        click(a, "Steam Cloud saves")
        click(a, "Import from Steam Cloud")
        waitFor("Import Hades saves from Steam Cloud?") { shows(a, "Import Hades saves from Steam Cloud?").takeIf { it } }
        click(a, "Import")
        waitFor("the job row") { shows(a, "No Hades saves in Steam Cloud").takeIf { it } }
        assertNull(s.actions.confirmRequest.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun storeSignInScreenDrawsInTheThemesColours() {
        val a = start()
        click(a, "Accounts")
        // GOG's card comes after Steam's.
        nodes(a).filter { "Sign in" in texts(it) }[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("Sign in to GOG") { shows(a, "Sign in to GOG").takeIf { it } }
        val root = a.window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The top bar's Back arrow and title are light on the dark background.
        val bar = (56 * a.resources.displayMetrics.density).toInt()
        assertTrue((0 until bar).any { y -> (0 until shot.width).any { x -> Color.luminance(shot.getPixel(x, y)) > 0.5f } })
    }

    @Test
    fun updateCheckFindsANewerReleaseOnTheWebStandIn() {
        File(HostApp.web, "github.com/${AppUpdater.REPO}/releases/download/v9.1.0/RalvaLio-9.1.0-universal.apk")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        waitFor("the start's own check") { s.updater.state.value.takeIf { it !is AppUpdater.State.Checking } }
        s.updater.check()
        val found = waitFor("the update") { s.updater.state.value as? AppUpdater.State.Available }
        assertEquals("9.1.0", found.update.version)
        assertEquals("RalvaLio-9.1.0-universal.apk", found.update.apk.fileName)
    }

    @Test
    fun crashReportShowsOnTheNextStart() {
        runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) }
        val a = start()
        waitFor("RalvaLio closed unexpectedly last time") { shows(a, "RalvaLio closed unexpectedly last time").takeIf { it } }
        waitFor("boom") { nodes(a).any { n -> texts(n).any { "boom" in it } }.takeIf { it } }
        click(a, "Dismiss")
        assertNull(CrashReports.pending(app))
    }
}
