package dev.ralvalio

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import android.widget.TextView
import androidx.compose.runtime.snapshots.Snapshot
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
import java.nio.ByteBuffer
import java.nio.ByteOrder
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
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

/** The app joined from its start: set-up of a backup game, console dumps on their port cards, the confirm dialog, the update check, crash reports. */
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
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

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
            portSteps = listOf("Pick the game in the port."),
        )
        // The user let the app draw the steps over the port.
        ShadowSettings.setCanDrawOverlays(true)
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
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.single() as TextView
        assertEquals("Pixel Quest port\n1. Pick the game in the port.", overlay.text.toString())
    }

    @Test
    fun shippedN64RecipeSetsUpARomFoundByItsHeaderId() {
        val rom = File(Environment.getExternalStorageDirectory(), "roms/Star Kart 64 (USA).z64").apply {
            parentFile!!.mkdirs()
            writeBytes(ByteArray(0x1000).also { b -> byteArrayOf(0x80.toByte(), 0x37, 0x12, 0x40).copyInto(b); "NSKE".toByteArray().copyInto(b, 0x3B) })
        }
        runBlocking { s.backups.addGameFolderPath(rom.path) }
        val game = s.backups.gameForPath(rom.path)!!
        assertEquals("star-kart-64", game.meta["recipes"])
        assertTrue(s.backups.placeholders(s.backups.library.value).none { it.name == "Star Kart 64" })
        // Set up installs the served port and copies the ROM into the folder picked for it.
        val recipe = s.recipes.all.single { it.id == "star-kart-64" }
        s.actions.setUp(game, recipe)
        File(Environment.getExternalStorageDirectory(), "N64").mkdirs()
        waitFor("the folder picker") { s.actions.treeRequest.value }
        s.actions.completeTreeRequest(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AN64"))
        assertEquals("Ready", waitFor("set-up") { s.jobs.state.value[s.actions.setupKey(recipe)]?.takeIf { !it.running } }.message)
        assertEquals(0x1000L, File(Environment.getExternalStorageDirectory(), "N64/${rom.name}").length())
    }

    /**
     * Lets the page's background work (sizes, jobs) hand its results to the UI before the test ends: Compose's
     * UI dispatcher outlives the test, and a dispatch still queued when the looper is reset stalls the next test's UI.
     */
    private fun settle() = repeat(5) { Thread.sleep(50); idle() }

    /** Starts the app with a backup folder of console dumps (picked in Accounts) and opens [game]'s page from Library. */
    private fun gamePage(game: String): MainActivity {
        val dir = File(Environment.getExternalStorageDirectory(), "dumps").apply { mkdirs() }
        val img = ByteArray(36 * 2048)
        "MICROSOFT*XBOX*MEDIA".toByteArray().copyInto(img, 0x10000)
        val root = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN).putShort(0).putShort(0).putInt(35).putInt(4)
            .put(0x20).put(11).put("default.xbe".toByteArray()).array()
        ByteBuffer.wrap(img).order(ByteOrder.LITTLE_ENDIAN).putInt(0x10014, 34).putInt(0x10018, root.size)
        root.copyInto(img, 34 * 2048)
        File(dir, "Frost Vault (USA).iso").writeBytes(img)
        File(dir, "Ember Isle.nsp").writeBytes(ByteArray(64))
        s.backups.addFolder(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3Adumps"))
        runBlocking { s.backups.rescan() }
        val a = start()
        click(a, "Library")
        // The library's lazy grid makes its cards when the window is laid out.
        waitFor(game) { Screen.root(a.window.decorView)!!.measureAndLayoutForTest(); shows(a, game).takeIf { it } }
        click(a, game)
        waitFor("$game's page") { shows(a, "Source code").takeIf { it } }
        return a
    }

    @Test
    fun xboxIsoInABackupFolderIsExtractedFromItsPortCard() {
        val a = gamePage("Frost Vault")
        click(a, "Extract disc")
        waitFor("the extracted disc") { nodes(a).any { n -> texts(n).any { it.startsWith("Extracted 1 files") } }.takeIf { it } }
        assertTrue(File(Environment.getExternalStorageDirectory(), "RalvaLio/Frost Vault/default.xbe").isFile)
        click(a, "Back")
        click(a, "Ember Isle")
        waitFor("Ember Isle's system files") { nodes(a).any { n -> texts(n).any { it.startsWith("✗ Needs Switch prod.keys") } }.takeIf { it } }
        settle()
    }

    @Test
    fun inPortStepsAskForThePermissionToShowOverThePort() {
        val a = gamePage("Frost Vault")
        assertTrue(shows(a, "Finish in the port"))
        click(a, "Show these steps over the port")
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.action)
        assertEquals("package:" + app.packageName, asked.dataString)
        settle()
    }

    @Test
    fun confirmRequestIsAnsweredInItsDialog() {
        val a = start()
        val result = GlobalScope.async(Dispatchers.IO) { s.actions.transferHades(Actions.SaveAction.IMPORT, "cloud:test") }
        waitFor("the confirm request") { s.actions.confirmRequest.value }
        idle()
        waitFor("Import Hades saves from Steam Cloud?") { shows(a, "Import Hades saves from Steam Cloud?").takeIf { it } }
        click(a, "Cancel")
        assertEquals("Cancelled", runBlocking { result.await() })
        assertNull(s.actions.confirmRequest.value)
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
