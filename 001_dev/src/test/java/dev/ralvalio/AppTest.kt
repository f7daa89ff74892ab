/*
 * Robolectric tests that run the app from its real entry point, MainActivity and
 * RalvaLioApp.services. Each test writes account, depot, ROM or key files to disk and then either
 * calls services.actions directly or clicks Compose nodes through the Screen helpers. Asynchronous
 * results are awaited with waitFor, which polls a condition while it applies Compose snapshots,
 * moves the main looper's clock and lays out the shown activity's windows. start keeps the
 * activity controller in `shown`, and close() reads it after each test to take the activity down.
 * Tests that click on screens pause the Choreographer first.
 */
package dev.ralvalio

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.format.Formatter
import android.view.WindowManager
import android.widget.TextView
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
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.ui.gameSizeBytes
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

/**
 * The app joined from its start: set-up of a backup game and of the app's own Unity, macOS, N64, Dust Run, Lanterns,
 * Brass Lantern and Hades recipes and of the catalogue's console ports, each to a launched port; Pixel Quest's install,
 * home-screen app and launch; Hades' saves and its cloud menu with the confirm dialog, console dumps on their port cards, the store sign-in
 * screen's colours, the update check, crash reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w1280dp-h800dp-land")
class AppTest {
    /**
     * `app` and `s` are getters, so each use reads the current application and services and not
     * ones captured when the test instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val s get() = RalvaLioApp.services

    /**
     * Returns the first non-null result of get, polling for up to 30 s of real time. Each round
     * sleeps 50 ms and also moves the looper's clock by 50 ms. Callers with a Boolean condition
     * turn false into null (for example `takeIf { it }`) so that polling goes on.
     */
    private fun <T : Any> waitFor(what: String, get: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            get()?.let { return it }
            Thread.sleep(50)
            // Compose draws on frame callbacks, which run only as the main looper's clock moves, after
            // the state written off the main thread is applied (as Compose's own test rule does).
            Snapshot.sendApplyNotifications()
            // idleFor runs everything that falls due as the paused main looper's clock moves 50
            // ms, so delayed posts and animations move on even though real time doesn't drive
            // them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric never draws, and Compose lays a lazy list out only when drawn.
            shown?.let { a -> Screen.windows(a.get()).mapNotNull(Screen::root).forEach { it.measureAndLayoutForTest() } }
        }
        // Thrown once the deadline passes; the message names `what`, so a failure says which wait
        // timed out.
        throw AssertionError("timed out waiting for $what")
    }

    /** Waits until [a] shows [text]: a node's whole text, or its start when [prefix]. */
    private fun waitShows(a: Activity, text: String, prefix: Boolean = false) =
        waitFor(text) { nodes(a).any { n -> texts(n).any { if (prefix) it.startsWith(text) else it == text } }.takeIf { it } }

    /**
     * Set by start. waitFor reads it to lay out the activity's windows, and close() reads it to
     * end the lifecycle. It stays null in tests that never open a screen.
     */
    private var shown: ActivityController<MainActivity>? = null

    /**
     * setup() takes the activity through create, start and resume. The controller is kept before
     * the first idle so close() can reach it even if a later step fails.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { shown = it }.get().also { idle() }

    /**
     * Compose's UI dispatcher outlives the test, and a dispatch still queued when the looper is reset stalls the next
     * test's UI: the screen closes and its last work runs before the test ends.
     */
    @After
    fun close() {
        // Tests without an activity return here. The others go through pause, stop and destroy in
        // lifecycle order.
        shown?.pause()?.stop()?.destroy() ?: return
        // Five rounds of 50 ms sleep and idle let the work the closed screen queued run before the
        // next test resets the looper.
        repeat(5) { Thread.sleep(50); idle() }
    }

    /**
     * A Steam account owning [appId], whose depot [depot] for [os] holds [files], in the JavaSteam stand-in's
     * folder (as SteamTest sets it up), signed in from the start; the game in the library.
     */
    private fun ownedOnSteam(appId: Int, depot: Int, os: String, files: Map<String, Any>): LibraryGame {
        // The folder comes from a system property; `!!` fails the test at once if the property is
        // unset.
        val dir = File(System.getProperty("javasteam.standin.dir")!!)
        // ByteArray data is written raw and anything else as its toString text, so a files map can
        // mix strings and byte arrays. Parent folders are made first.
        fun write(path: String, data: Any) = File(dir, path).apply {
            parentFile!!.mkdirs(); if (data is ByteArray) writeBytes(data) else writeText(data.toString())
        }
        write("account.properties", "name=alice\npassword=hunter2\nguard_code=K7Q2X\nsteamid=76561198000000042\n")
        // A single package lists the app and its depot. The apps file then names the game "Game
        // <appId>", sets its OS and gives it a public branch at build 1. For example, appId 700700
        // appears in the library as "Game 700700".
        write("packages/1.vdf", """"1" { "appids" { "0" "$appId" } "depotids" { "0" "$depot" } }""")
        write("apps/$appId.vdf", """"$appId" { "common" { "name" "Game $appId" "type" "Game" "oslist" "$os" }
            "config" { "installdir" "Game" } "depots" { "$depot" { "config" { "oslist" "$os" } } "branches" { "public" { "buildid" "1" } } } }""")
        // Keys that start with "cloud/" keep their path, and every other key goes under the
        // depot's public branch. For example, "DustRun.exe" for depot 700101 becomes
        // depots/700101/public/DustRun.exe.
        files.forEach { (path, data) -> write(if (path.startsWith("cloud/")) path else "depots/$depot/public/$path", data) }
        // Sign-in asks for a guard code. The test answers it with the code from
        // account.properties, and only after that does the library fill.
        s.steam.loginWithPassword("alice", "hunter2")
        waitFor("the Steam Guard prompt") { s.steam.authenticator.prompt.value }
        s.steam.authenticator.submitCode("K7Q2X")
        // The first library entry whose steamAppId matches, so the caller gets the game as the
        // library built it.
        return waitFor("the game in the library") { s.library.value.firstOrNull { it.steamAppId == appId } }
    }

    /**
     * Set up of the app's own recipe [id], as the game page's Set up button calls it (or by that button on [page]),
     * agreeing to any request it makes.
     */
    private fun setUp(game: LibraryGame, id: String, agree: Boolean = false, page: MainActivity? = null) {
        // first throws if no shipped recipe has this id.
        val recipe = s.recipes.all.first { it.id == id }
        page?.let { click(it, "Set up") } ?: s.actions.setUp(game, recipe)
        // When agree is set, the wait needs a confirm request to appear; a recipe that never asks
        // would time this out.
        if (agree) {
            waitFor("Unity's terms") { s.actions.confirmRequest.value }
            s.actions.completeConfirmRequest(true)
        }
        // Job state is keyed by setupKey(recipe). The wait ends once an entry exists and has
        // stopped running, whether set-up succeeded or failed.
        val done = waitFor("set-up") { s.jobs.state.value[s.actions.setupKey(recipe)]?.takeIf { !it.running } }
        assertNull(done.error)
        // The message is also the assertion text, so a failed check shows what set-up reported.
        assertTrue(done.message, done.message.startsWith("Ready"))
    }

    @Test
    fun setUpBuildsAndInstallsAUnityMonoPortAndCountsTheGamesSize() {
        val game = ownedOnSteam(700300, 700301, "windows", mapOf("MossGarden_Data/globalgamemanagers" to "ggm",
            "MossGarden_Data/level0" to "shader d3d11", "MossGarden_Data/Managed/Assembly-CSharp.dll" to "game code"))
        setUp(game, "moss-garden", agree = true)
        assertTrue(s.installer.isInstalled("dev.ralvalio.port.mossgarden"))
        // The three depot files hold 3 + 12 + 9 = 24 bytes of text. The bound of 3 * 512 = 1536
        // passes only if the size counted for the game is larger than those raw bytes.
        assertTrue(gameSizeBytes(s, game) >= 3 * 512)
    }

    @Test
    fun setUpBuildsAndInstallsAUnityIl2cppPort() {
        val game = ownedOnSteam(700400, 700401, "windows", mapOf("IronTide_Data/globalgamemanagers" to "ggm",
            "IronTide_Data/level0" to "level", "IronTide_Data/il2cpp_data/Metadata/global-metadata.dat" to "meta", "GameAssembly.dll" to "assembly"))
        setUp(game, "iron-tide", agree = true)
        assertTrue(s.installer.isInstalled("dev.ralvalio.port.irontide"))
    }

    @Test
    fun setUpBuildsAndInstallsAMacosGamesApp() {
        val game = ownedOnSteam(700500, 700501, "macos", mapOf("Orchard.app/Contents/MacOS/Orchard" to "mach-o"))
        setUp(game, "orchard-mac")
        assertTrue(s.installer.isInstalled("dev.ralvalio.port.orchard"))
    }

    @Test
    fun hadesSetsUpWithItsCloudSavesExportsAndRestoresThem() {
        // Hades opens once RalvaLio is in the foreground, as MainActivity marks it on resume (a running activity
        // here would outlive the test in Compose's UI dispatcher and hold the next test's dialogs)
        s.actions.foreground.value = true
        // 64 bytes: a 4-byte tag followed by 60 zero bytes. The export must return exactly these
        // bytes.
        val save = "SGB1".toByteArray() + ByteArray(60)
        val game = ownedOnSteam(1145360, 1145361, "windows", mapOf("Content/Scripts/Main.lua" to "-- main",
            "x64Vk/Hades.exe" to "MZ", "cloud/1145360/Profile1.sav" to save))
        setUp(game, "hades")
        // the runner's inventory lists both downloaded files
        ZipFile(app.packageManager.getApplicationInfo("dev.ralvalio.hades", 0).sourceDir).use { z ->
            assertEquals(2, DataInputStream(z.getInputStream(z.getEntry("assets/install/files.bin"))).readInt())
        }
        // Set-up also imports the cloud save, and it reports under the game's cloud key, not the
        // set-up key.
        assertEquals("Imported 1 save", s.jobs.state.value[s.actions.cloudKey(game)]?.message)
        s.actions.transferHades(game, Actions.SaveAction.EXPORT)
        // The cloud key still holds set-up's "Imported" state, so the wait also needs the message
        // to start with "Exported" before it stops.
        val exported = waitFor("the export") { s.jobs.state.value[s.actions.cloudKey(game)]?.takeIf { !it.running && it.message.startsWith("Exported") } }
        assertNull(exported.error)
        // single() also checks that the export made exactly one folder under "RalvaLio Saves".
        val copy = File(Environment.getExternalStorageDirectory(), "RalvaLio Saves").listFiles()!!.single().resolve("Profile1.sav")
        assertTrue(save.contentEquals(copy.readBytes()))
        // Restore from a file, from the game page's cloud menu: a picked ProfileN.sav goes into its slot, another name is refused.
        val picked = "SGB1".toByteArray() + ByteArray(60) { 2 }
        File(Environment.getExternalStorageDirectory(), "Download/Profile2.sav").apply { parentFile!!.mkdirs(); writeBytes(picked) }
        File(Environment.getExternalStorageDirectory(), "Download/notes.txt").writeText("notes")
        shadowOf(app).clearNextStartedActivities() // set-up opened Hades
        ShadowChoreographer.setPaused(true)
        val a = start()
        click(a, "Library")
        waitShows(a, game.name)
        click(a, game.name)
        waitShows(a, "Steam Cloud saves")
        // Each pair is a file to pick and the line the screen must show after Restore: the
        // ProfileN name is imported, and notes.txt gets the refusal.
        for ((name, said) in listOf("Profile2.sav" to "Imported 1 save", "notes.txt" to "Pick a Hades save named Profile1.sav to Profile4.sav")) {
            click(a, "Steam Cloud saves")
            click(a, "Restore from a file")
            pick(a, "Download/$name")
            waitShows(a, "Restore this Hades save?")
            click(a, "Restore")
            waitShows(a, said)
        }
        // The port's data folder is reached as a sibling of this app's data folder, under package
        // dev.ralvalio.hades. Profile2.sav lands in slot 2.
        val slot = File(app.dataDir.parentFile, "dev.ralvalio.hades/files/Users/Player/AppData/LocalLow/Saved Games/Hades/Profile2.sav")
        assertArrayEquals(picked, slot.readBytes())
    }

    @Test
    fun questionsAskedAtOnceAreAskedInTurn() = runBlocking {
        // Two Hades imports ask at about the same time: the second waits until the first is answered.
        val first = async(Dispatchers.Default) { s.actions.transferHades(Actions.SaveAction.IMPORT, "first") }
        waitFor("the first question") { s.actions.confirmRequest.value }
        val second = async(Dispatchers.Default) { s.actions.transferHades(Actions.SaveAction.IMPORT, "second") }
        // Gives the second call time to reach its own question while the first is still open.
        Thread.sleep(200)
        // Declining the first must let the second's question appear next.
        s.actions.completeConfirmRequest(false)
        waitFor("the second question") { s.actions.confirmRequest.value }
        s.actions.completeConfirmRequest(false)
        // Both declined calls return "Cancelled".
        assertEquals(listOf("Cancelled", "Cancelled"), listOf(first.await(), second.await()))
    }

    @Test
    fun setUpTakesABackupGameFromImportToALaunchedPort() {
        // 512 bytes holding 0 to 255 twice, since toByte wraps at 256.
        val rom = File(Environment.getExternalStorageDirectory(), "roms/Pixel Quest.sfc")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(512) { it.toByte() }) }
        // addGameFolderPath is a suspend call, so it runs in runBlocking.
        runBlocking { s.backups.addGameFolderPath(rom.path) }
        val game = s.backups.gameForPath(rom.path)!!
        // The recipe is built here, not taken from the shipped set. Its APK repo is expected to
        // install package dev.porter.dustrun.
        val recipe = Recipe(
            id = "pixel-quest-snes", name = "Pixel Quest port", game = "Pixel Quest",
            apk = ApkSource(repo = "porter/dustrun", tag = "newest"), data = DataSpec("source"), backup = BackupSpec("snes"),
            portSteps = listOf("Pick the game in the port."),
        )
        // The user let the app draw the steps over the port.
        ShadowSettings.setCanDrawOverlays(true)
        val pkg = "dev.porter.dustrun"
        s.actions.setUp(game, recipe)
        val done = waitFor("set-up") { s.jobs.state.value[s.actions.setupKey(recipe)]?.takeIf { !it.running } }
        assertNull(done.error)
        assertTrue(done.message, done.message.startsWith("Ready"))
        // The game's folder must hold only the copied ROM, under its own name.
        assertEquals(listOf(rom.name), s.files.dir(game).list()!!.toList())
        assertEquals(pkg, s.installer.knownPackage(recipe))
        // Set-up itself launches the port; no Launch click comes before this check.
        assertEquals(pkg, shadowOf(app).nextStartedActivity.component?.packageName)
        assertTrue(s.history.lastPlayed(game.key) > 0)
        // single() checks that exactly one overlay view was added. Its text is the recipe name
        // followed by the numbered steps.
        val overlay = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.single() as TextView
        assertEquals("Pixel Quest port\n1. Pick the game in the port.", overlay.text.toString())
    }

    @Test
    fun shippedN64RecipeSetsUpARomFoundByItsHeaderId() {
        val rom = File(Environment.getExternalStorageDirectory(), "roms/Star Kart 64 (USA).z64").apply {
            parentFile!!.mkdirs()
            // A 0x1000-byte file with four bytes at the start and a four-letter id at 0x3B. The
            // game is matched to its recipe by these bytes, not by its file name.
            writeBytes(ByteArray(0x1000).also { b -> byteArrayOf(0x80.toByte(), 0x37, 0x12, 0x40).copyInto(b); "NSKE".toByteArray().copyInto(b, 0x3B) })
        }
        runBlocking { s.backups.addGameFolderPath(rom.path) }
        val game = s.backups.gameForPath(rom.path)!!
        assertEquals("star-kart-64", game.meta["recipes"])
        // Once a dump matches, the catalogue no longer lists a placeholder under the same name.
        assertTrue(s.backups.placeholders(s.backups.library.value).none { it.name == "Star Kart 64" })
        // Set up installs the served port and copies the ROM into the folder picked for it.
        val recipe = s.recipes.all.single { it.id == "star-kart-64" }
        s.actions.setUp(game, recipe)
        // The N64 folder exists before the picker is answered. The tree URI's "primary%3AN64" is
        // "primary:N64" percent-encoded.
        File(Environment.getExternalStorageDirectory(), "N64").mkdirs()
        waitFor("the folder picker") { s.actions.treeRequest.value }
        s.actions.completeTreeRequest(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AN64"))
        assertEquals("Ready", waitFor("set-up") { s.jobs.state.value[s.actions.setupKey(recipe)]?.takeIf { !it.running } }.message)
        // The copy keeps all 0x1000 = 4096 bytes.
        assertEquals(0x1000L, File(Environment.getExternalStorageDirectory(), "N64/${rom.name}").length())
        // Launch, as the game page calls it, starts the installed port.
        shadowOf(app).clearNextStartedActivities()
        // launchPort returns true when it started the port, and the started package must be the
        // served port's.
        assertTrue(s.actions.launchPort(recipe, game))
        assertEquals("dev.retro.n64", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun dustRunSetsUpFromItsPageAndLaunches() {
        val game = ownedOnSteam(700100, 700101, "windows", mapOf("DustRun.exe" to "MZ"))
        ShadowChoreographer.setPaused(true)
        // An empty library block, because the Steam game is already in the library; the default
        // would add the console dumps folder.
        val a = gamePage(game.name) {}
        setUp(game, "dust-run", page = a)
        // (the set-up's own launch aside)
        shadowOf(app).clearNextStartedActivities()
        click(a, " Launch")
        assertEquals("dev.porter.dustrun", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun pixelQuestInstallsFromItsPageGoesOnTheHomeScreenAndLaunchesItsActivity() {
        val game = ownedOnSteam(700700, 700701, "windows", emptyMap())
        ShadowChoreographer.setPaused(true)
        val a = gamePage(game.name) {}
        // Install app alone: a whole Set up makes the home-screen app itself.
        click(a, "Install app")
        waitShows(a, "Add to home screen")
        click(a, "Add to home screen")
        // "Game 700700" is the name ownedOnSteam wrote into the apps file.
        waitShows(a, "Game 700700 is on the home screen")
        assertTrue(s.installer.isInstalled("dev.ralvalio.home.pixel_quest"))
        click(a, " Launch")
        val started = shadowOf(app).nextStartedActivity
        assertEquals("dev.retro.engine.MainActivity", started.component?.className)
        // The launch carries the game's folder on shared storage, its title and the pad-mouse
        // flag, as string and boolean extras.
        assertEquals(File(Environment.getExternalStorageDirectory(), "RalvaLio/pixel-quest").path, started.getStringExtra("ralvalio_game_path"))
        assertEquals("Pixel Quest", started.getStringExtra("ralvalio_title"))
        assertTrue(started.getBooleanExtra("ralvalio_pad_mouse", false))
    }

    /** Starts the app with [library] (a backup folder of console dumps, picked in Accounts) and opens [game]'s page from Library. */
    private fun gamePage(game: String, library: () -> Unit = ::consoleDumps): MainActivity {
        // Runs before start, so the activity finds the folder or games as it launches.
        library()
        val a = start()
        click(a, "Library")
        // The library's lazy grid makes its cards when the window is laid out.
        waitFor(game) { Screen.root(a.window.decorView)!!.measureAndLayoutForTest(); shows(a, game).takeIf { it } }
        click(a, game)
        // "Source code" showing is taken as the sign that the page has opened.
        waitShows(a, "Source code")
        return a
    }

    private fun consoleDumps() {
        val dir = File(Environment.getExternalStorageDirectory(), "dumps").apply { mkdirs() }
        // 36 blocks of 2048 bytes, 73,728 bytes in all.
        val img = ByteArray(36 * 2048)
        "MICROSOFT*XBOX*MEDIA".toByteArray().copyInto(img, 0x10000)
        // 28 bytes: two zero shorts, the ints 35 and 4, the bytes 0x20 and 11, and then the
        // 11-character name "default.xbe". That makes 2 + 2 + 4 + 4 + 1 + 1 + 11 = 25 bytes, so 3
        // zero bytes pad the end.
        val root = ByteBuffer.allocate(28).order(ByteOrder.LITTLE_ENDIAN).putShort(0).putShort(0).putInt(35).putInt(4)
            .put(0x20).put(11).put("default.xbe".toByteArray()).array()
        // Writes 34 at 0x10014 and the record's 28-byte size at 0x10018. The next line copies the
        // record to byte 34 * 2048 = 69,632, which lies inside the image.
        ByteBuffer.wrap(img).order(ByteOrder.LITTLE_ENDIAN).putInt(0x10014, 34).putInt(0x10018, root.size)
        root.copyInto(img, 34 * 2048)
        File(dir, "Frost Vault (USA).iso").writeBytes(img)
        // 64 zero bytes. With no keys imported, its card reports the missing keys.
        File(dir, "Ember Isle.nsp").writeBytes(ByteArray(64))
        // The folder is added as a tree URI and then rescanned; rescan is suspend, hence
        // runBlocking.
        s.backups.addFolder(Uri.parse("content://com.android.externalstorage.documents/tree/primary%3Adumps"))
        runBlocking { s.backups.rescan() }
    }

    @Test
    fun xboxIsoInABackupFolderIsExtractedFromItsPortCard() {
        val a = gamePage("Frost Vault")
        click(a, "Extract disc")
        waitShows(a, "Extracted 1 files", prefix = true)
        // The one record's file is extracted under RalvaLio/<game name> on shared storage.
        assertTrue(File(Environment.getExternalStorageDirectory(), "RalvaLio/Frost Vault/default.xbe").isFile)
        click(a, "Back")
        click(a, "Ember Isle")
        waitShows(a, "✗ Needs Switch prod.keys", prefix = true)
    }

    @Test
    fun consolePortsInstallFromTheirPagesAndLaunch() {
        // Set-up launches the port once by itself, and the Launch button launches it again; both
        // must start the same package.
        fun setUpAndLaunch(a: MainActivity, pkg: String) {
            click(a, "Set up")
            waitShows(a, "Ready", prefix = true)
            assertEquals(pkg, shadowOf(app).nextStartedActivity.component?.packageName)
            click(a, " Launch")
            assertEquals(pkg, shadowOf(app).nextStartedActivity.component?.packageName)
        }
        val a = gamePage("Frost Vault")
        setUpAndLaunch(a, "dev.icebox.frostvault")
        // Ember Isle's set-up follows the Switch keys picked in Accounts.
        click(a, "Back")
        click(a, "Accounts")
        // The same Switch key import that the Accounts test uses, done before the Ember Isle page
        // is opened again.
        importKeys(a)
        click(a, "Library")
        waitShows(a, "Ember Isle")
        click(a, "Ember Isle")
        waitShows(a, "✓ Switch prod.keys found", prefix = true)
        setUpAndLaunch(a, "dev.kiln.emberisle")
    }

    @Test
    fun inPortStepsAskForThePermissionToShowOverThePort() {
        val a = gamePage("Frost Vault")
        // Without the overlay permission, the page offers to ask for it. The request goes to the
        // system settings screen with this app's "package:" URI.
        assertTrue(shows(a, "Finish in the port"))
        click(a, "Show these steps over the port")
        val asked = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.action)
        assertEquals("package:" + app.packageName, asked.dataString)
    }

    @Test
    fun lanternsSetUpBuildsItsGameLoveAndLaunchesThePortWithItsSteps() {
        // Lanterns.exe is a fused LÖVE game: the game's zip appended to the exe.
        val zip = ByteArrayOutputStream().also { b ->
            ZipOutputStream(b).use { z ->
                mapOf("main.lua" to "-- main", "shaders/glow.glsl" to "vec4 effect() {}", "dev/console.lua" to "-- dev")
                    .forEach { (name, text) -> z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry() }
            }
        }.toByteArray()
        ShadowSettings.setCanDrawOverlays(true)
        ShadowChoreographer.setPaused(true)
        val game = ownedOnSteam(700200, 700201, "windows", mapOf("Lanterns.exe" to "MZ".toByteArray() + zip))
        val a = gamePage(game.name) {}
        setUp(game, "lanterns", page = a)
        ZipFile(File(Environment.getExternalStorageDirectory(), "Lanterns/game.love")).use { love ->
            assertEquals(listOf("main.lua", "shaders/glow.glsl"), love.entries().toList().map { it.name })
            assertTrue(love.getInputStream(love.getEntry("shaders/glow.glsl")).reader().readText().startsWith("#ifdef GL_ES\nprecision highp float;"))
        }
        assertEquals("dev.lumen.lanterns", shadowOf(app).nextStartedActivity.component?.packageName)
        click(a, " Launch")
        assertEquals("dev.lumen.lanterns", shadowOf(app).nextStartedActivity.component?.packageName)
        // Each launch shows the steps over the port.
        val steps = "Lanterns\n1. Open Lanterns and pick Internal storage/Lanterns/game.love."
        // Two overlays are expected: one from set-up's own launch and one from the Launch click.
        assertEquals(listOf(steps, steps), Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
            .views.filterIsInstance<TextView>().map { it.text.toString() })
    }

    @Test
    fun brassLanternSetUpEmbedsTheGameInItsPortAndOffersToFreeThatSpace() {
        ShadowChoreographer.setPaused(true)
        // Three files. The .pdb is not expected among the APK's assets.
        val game = ownedOnSteam(700600, 700601, "windows", mapOf("Brass.exe" to "MZ", "data/level1.pak" to "pak", "Brass.pdb" to "symbols"))
        val a = gamePage(game.name) {}
        setUp(game, "brass-lantern", page = a)
        // The installed port's APK lists the embedded game files under assets/game.
        ZipFile(app.packageManager.getApplicationInfo("dev.tinker.brass", 0).sourceDir).use { apk ->
            assertEquals(listOf("assets/game/Brass.exe", "assets/game/data/level1.pak"),
                apk.entries().toList().map { it.name }.filter { it.startsWith("assets/") }.sorted())
        }
        assertEquals("dev.tinker.brass", shadowOf(app).nextStartedActivity.component?.packageName)
        // 5 bytes is "MZ" (2) plus "pak" (3), the two embedded files; the 7-byte .pdb is not
        // counted.
        waitShows(a, "Free space · " + Formatter.formatShortFileSize(app, 5))
        click(a, " Launch")
        assertEquals("dev.tinker.brass", shadowOf(app).nextStartedActivity.component?.packageName)
    }

    @Test
    fun hadesCloudMenuAsksBeforeImporting() {
        // Only account, package and apps files are written, with no depot config and no cloud
        // folder, so the import finds no saves.
        val steam = File(System.getProperty("javasteam.standin.dir")!!)
        mapOf(
            "account.properties" to "name=alice\npassword=hunter2\nguard_code=K7Q2X\nsteamid=76561198000000042\n",
            "packages/1.vdf" to """"1" { "appids" { "0" "1145360" } "depotids" { "0" "1145361" } }""",
            "apps/1145360.vdf" to """"1145360" { "common" { "name" "Hades" "type" "Game" "oslist" "windows" } }""",
        ).forEach { (path, text) -> File(steam, path).apply { parentFile!!.mkdirs(); writeText(text) } }
        // Frames follow the looper's clock, so the menu's and progress bars' animations end.
        ShadowChoreographer.setPaused(true)
        // The activity starts before sign-in, so the library fills while the screen is up.
        val a = start()
        s.steam.loginWithPassword("alice", "hunter2")
        waitFor("guard prompt") { s.steam.authenticator.prompt.value }
        s.steam.authenticator.submitCode("K7Q2X")
        waitFor("lib") { s.library.value.takeIf { it.isNotEmpty() } }
        click(a, "Library")
        waitShows(a, "Hades")
        click(a, "Hades")
        waitShows(a, "Steam Cloud saves")
        click(a, "Steam Cloud saves")
        click(a, "Import from Steam Cloud")
        waitShows(a, "Import Hades saves from Steam Cloud?")
        click(a, "Import")
        waitShows(a, "No Hades saves in Steam Cloud")
        // After the dialog is answered, no confirm request is left open.
        assertNull(s.actions.confirmRequest.value)
    }

    /** Answers the picker [a] started with the shared-storage document (or, as [kind] "tree", folder) at [path], as the system's picker does. */
    private fun pick(a: Activity, path: String, kind: String = "document") = shadowOf(a).receiveResult(waitFor("the picker") { shadowOf(a).nextStartedActivity },
        Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.externalstorage.documents/$kind/primary%3A" + Uri.encode(path))))

    /** Imports Switch keys on the Accounts screen that [a] shows, from the folder picked with its Pick folder. */
    private fun importKeys(a: Activity) {
        // A prod.keys file with a 64-hex header_key and a 32-hex master_key_00.
        File(Environment.getExternalStorageDirectory(), "keys/prod.keys")
            .apply { parentFile!!.mkdirs(); writeText("header_key = ${"ab".repeat(32)}\nmaster_key_00 = ${"cd".repeat(16)}\n") }
        click(a, "Pick folder")
        pick(a, "keys", "tree")
        // "Replace keys" showing means the import took.
        waitShows(a, "Replace keys")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun storeSignInScreenDrawsInTheThemesColours() {
        val a = start()
        click(a, "Accounts")
        // GOG's card comes after Steam's.
        nodes(a).filter { "Sign in" in texts(it) }[1].config[SemanticsActions.OnClick].action!!.invoke()
        waitShows(a, "Sign in to GOG")
        val root = a.window.decorView
        // The decor view is drawn into an ARGB bitmap. The test's NATIVE graphics mode makes this
        // drawing produce real pixels.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // The top bar's Back arrow and title are light on the dark background.
        val bar = (56 * a.resources.displayMetrics.density).toInt()
        // The check passes if any pixel in the bar's rows has a luminance above 0.5.
        assertTrue((0 until bar).any { y -> (0 until shot.width).any { x -> Color.luminance(shot.getPixel(x, y)) > 0.5f } })
    }

    @Test
    fun updateCheckFindsANewerReleaseOnTheWebStandIn() {
        // The release file goes under HostApp.web at the path of a v9.1.0 release download.
        File(HostApp.web, "github.com/${AppUpdater.REPO}/releases/download/v9.1.0/RalvaLio-9.1.0-universal.apk")
            .apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        // The start-up check must finish first, so its state can't be taken for this check's
        // result.
        waitFor("the start's own check") { s.updater.state.value.takeIf { it !is AppUpdater.State.Checking } }
        s.updater.check()
        val found = waitFor("the update") { s.updater.state.value as? AppUpdater.State.Available }
        // The version is "9.1.0" without the tag's "v", and the APK file name is kept as found.
        assertEquals("9.1.0", found.update.version)
        assertEquals("RalvaLio-9.1.0-universal.apk", found.update.apk.fileName)
    }

    @Test
    fun crashReportShowsOnTheNextStart() {
        // The handler is called directly. runCatching stops anything it throws from failing the
        // test, so the report is still there on the next start.
        runCatching { Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom")) }
        val a = start()
        waitShows(a, "RalvaLio closed unexpectedly last time")
        waitFor("boom") { nodes(a).any { n -> texts(n).any { "boom" in it } }.takeIf { it } }
        click(a, "Dismiss")
        // Dismiss clears the pending report.
        assertNull(CrashReports.pending(app))
    }

    @Test
    fun switchKeysFollowTheSystemFilesCardAndAreDeleted() {
        val a = start()
        click(a, "Accounts")
        assertTrue(shows(a, "Import keys"))
        importKeys(a)
        click(a, "Delete keys")
        // After deletion the card offers "Import keys" again.
        assertTrue(shows(a, "Import keys"))
    }

    @Test
    fun systemFilesCardAddsAKnownFileAndRefusesAnUnknownOne() {
        File(Environment.getExternalStorageDirectory(), "Download/title.keys")
            .apply { parentFile!!.mkdirs(); writeText("${"01".repeat(16)} = ${"ab".repeat(16)}\n") }
        File(Environment.getExternalStorageDirectory(), "Download/notes.bin").writeBytes(ByteArray(100))
        val a = start()
        click(a, "Accounts")
        click(a, "Add file")
        pick(a, "Download/title.keys")
        waitShows(a, "✓ Switch title.keys: 1 title keys (title.keys, imported)")
        click(a, "Add file")
        pick(a, "Download/notes.bin")
        // A file with no known name or content is refused with this exact message.
        val refused = "RalvaLio doesn't recognise notes.bin as a system file (keys, firmware or a BIOS it knows)"
        waitShows(a, refused)
    }
}
