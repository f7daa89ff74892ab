package dev.ralvalio

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Environment
import android.os.Looper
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

/** The app joined from its start: set-up of a backup game, the confirm dialog, the update check, crash reports. */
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

    @Test
    fun switchKeysFollowTheSystemFilesCardAndAreDeleted() {
        File(Environment.getExternalStorageDirectory(), "keys/prod.keys")
            .apply { parentFile!!.mkdirs(); writeText("header_key = ${"ab".repeat(32)}\n") }
        val a = start()
        click(a, "Accounts")
        assertTrue(shows(a, "Import keys"))
        click(a, "Pick folder")
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivity, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3Akeys")))
        waitFor("Replace keys") { shows(a, "Replace keys").takeIf { it } }
        click(a, "Delete keys")
        assertTrue(shows(a, "Import keys"))
    }
}
