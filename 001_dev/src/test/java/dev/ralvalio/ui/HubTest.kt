/*
 * Drives MainActivity or single composables through their Compose semantics with the Screen
 * helpers. Most tests host one screen in a bare ComponentActivity via setContent so they can pass
 * hand-built Shown rows; others start MainActivity and move around by clicking rail entries. Keys
 * go through dispatchKeyEvent followed by idle(). LibraryFilters is global state kept between
 * tests, so tests that read it set it first.
 */
package dev.ralvalio.ui

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.text.format.Formatter
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import dev.ralvalio.MainActivity
import dev.ralvalio.RalvaLioApp
import dev.ralvalio.Screen.click
import dev.ralvalio.Screen.idle
import dev.ralvalio.Screen.nodes
import dev.ralvalio.Screen.root
import dev.ralvalio.Screen.shows
import dev.ralvalio.Screen.texts
import dev.ralvalio.ports.ApkSource
import dev.ralvalio.ports.DataSpec
import dev.ralvalio.ports.EmbedSpec
import dev.ralvalio.ports.FmodSpec
import dev.ralvalio.ports.Recipe
import dev.ralvalio.steam.SteamState
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The hub and its screens, driven through their semantics like a user (a wide screen shows the rail). */
@RunWith(RobolectricTestRunner::class)
@Config(application = dev.ralvalio.HostApp::class, qualifiers = "w1280dp-h800dp-land")
class HubTest {
    /**
     * Takes the first node that shows the label and accepts SetText; !! fails if its action is
     * null.
     */
    private fun type(a: Activity, label: String, value: String) {
        nodes(a).first { label in texts(it) && it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /**
     * Sends a full press, down then up, and idles so the UI settles before the next step.
     */
    private fun press(a: Activity, code: Int) {
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        idle()
    }

    /**
     * setup() takes the activity through create, start and resume; idle() lets the first
     * composition finish.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    @Test
    fun everyDestinationOpensFromTheHub() {
        val a = start()
        assertTrue(shows(a, "Welcome to"))
        // Each pair is a rail entry and a text only that destination shows; Home comes last to
        // check the way back.
        listOf("Library" to "All", "Discover" to "1-Click", "Accounts" to "Backups", "Settings" to "Layout", "Home" to "Welcome to")
            .forEach { (dest, text) ->
                click(a, dest)
                assertTrue("$dest shows $text", shows(a, text))
            }
        // Installed and Consoles show their name as the page title beside the rail entry.
        listOf("Installed", "Consoles").forEach { dest ->
            click(a, dest)
            // At least two nodes: the page title and the rail entry.
            assertTrue(dest, nodes(a).count { dest in texts(it) } >= 2)
        }
    }

    @Test
    fun gamePageStartsSetUp() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val game = LibraryGame(Store.STEAM, "4242", "Test Game")
        val recipe = Recipe(id = "test-port", name = "Test port", steamAppIds = listOf(4242), apk = ApkSource(), data = DataSpec("shared"))
        // One installable recipe and installed = false, so the page offers Set up.
        val shown = Shown(LibRow(game, 1, 1, installable = listOf(recipe)), installed = false, played = 0, added = 0)
        a.setContent { RalvaLioTheme { GameScreen(shown) {} } }
        idle()
        assertTrue(shows(a, "Test port"))
        click(a, "Set up")
        val services = RalvaLioApp.services
        // The click must register a job under the recipe's setup key in the shared jobs state.
        assertTrue(services.jobs.state.value.containsKey(services.actions.setupKey(recipe)))
    }

    @Test
    fun hadesPageSaysWhyItCantSetUpElseOffersSetUp() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val game = LibraryGame(Store.STEAM, "1145360", "Hades")
        val hades = Recipe(id = "hades", name = "Hades", steamAppIds = listOf(1145360), apk = ApkSource(packageName = "dev.ralvalio.hades"),
            data = DataSpec("none"), hadesAudio = FmodSpec("https://github.com/ralvalio/fmod-android", emptyMap()))
        fun page(recipe: Recipe) {
            a.setContent { RalvaLioTheme { GameScreen(Shown(LibRow(game, 1, 1, installable = listOf(recipe)), false, 0, 0)) {} } }
            idle()
        }
        // With unavailable set, the reason is shown in place of the Set up button.
        page(hades.copy(unavailable = "Hades needs a 64-bit ARM Android device."))
        assertTrue(shows(a, "Hades needs a 64-bit ARM Android device."))
        assertFalse(shows(a, "Set up"))
        page(hades)
        assertTrue(shows(a, "Set up"))
    }

    @Test
    fun freeSpaceSaysHowMuchTheEmbeddedCopyTakes() {
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val services = RalvaLioApp.services
        val game = LibraryGame(Store.STEAM, "4243", "Brass Game")
        val recipe = Recipe(id = "brass-port", name = "Brass port", steamAppIds = listOf(4243),
            apk = ApkSource(packageName = "dev.ralvalio.brass"), data = DataSpec("shared"), embed = EmbedSpec("game"))
        // An installed port that RalvaLio built with the game inside (its build makes RalvaLio's signing key).
        a.assets.open("home/home-template.apk").use { i -> services.embedBuilder.baseApk(recipe).outputStream().use { i.copyTo(it) } }
        // Building the port creates the signing key; installPackage then makes the package manager
        // report it as installed.
        runBlocking { services.embedBuilder.build(recipe, emptyList()) { _, _ -> } }
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "dev.ralvalio.brass" })
        // The embedded size, 3,000,000 bytes, is stored under the recipe id; the page shows it
        // formatted.
        a.getSharedPreferences("embedded", Context.MODE_PRIVATE).edit().putLong(recipe.id, 3_000_000).commit()
        a.setContent { RalvaLioTheme { GameScreen(Shown(LibRow(game, 1, 1, installable = listOf(recipe)), false, 0, 0)) {} } }
        idle()
        assertTrue(shows(a, "Free space · " + Formatter.formatShortFileSize(a, 3_000_000)))
    }

    @Test
    fun steamSignInFromTheLoginScreen() {
        val a = start()
        click(a, "Accounts")
        click(a, "Sign in") // Steam's card comes first
        assertTrue(shows(a, "Show QR code"))
        // Account switches from the QR code to the name and password form.
        click(a, "Account")
        type(a, "Steam username", "player")
        type(a, "Password", "secret")
        click(a, "Sign in")
        val steam = RalvaLioApp.services.steam
        // Waits up to 50 × 100 ms for the state to leave SignedOut; it only checks that sign-in
        // began.
        repeat(50) { if (steam.state.value == SteamState.SignedOut) { Thread.sleep(100); idle() } }
        assertNotEquals(SteamState.SignedOut, steam.state.value)
    }

    @Test
    fun gamepadKeysMoveBetweenTabsAndJumpLetters() {
        // Resets the global filters so earlier tests cannot change the tab or order.
        LibraryFilters.store.value = null
        LibraryFilters.sort.value = LibSort.NAME
        LibraryFilters.onlyPorts.value = false
        // Ids 0 to 3; two names start with A, so a letter jump has to pass both.
        val games = listOf("Alpha", "Avalon", "Beta", "Cobalt").mapIndexed { i, n ->
            Shown(LibRow(LibraryGame(Store.GOG, "$i", n), 0, 0), installed = false, played = 0, added = 0)
        }
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { RalvaLioTheme { LibraryScreen("Library", games, false, true, {}, {}) } }
        idle()
        // Focus goes to the Compose root view so key events reach the screen.
        root(a.window.decorView)!!.view.requestFocus()
        press(a, KeyEvent.KEYCODE_DPAD_DOWN) // focus moves into the screen
        press(a, KeyEvent.KEYCODE_BUTTON_R1)
        // From All, R1 selects Steam; two L1 presses then land on Epic.
        assertEquals(Store.STEAM, LibraryFilters.store.value)
        press(a, KeyEvent.KEYCODE_BUTTON_L1)
        press(a, KeyEvent.KEYCODE_BUTTON_L1)
        assertEquals(Store.EPIC, LibraryFilters.store.value)
        LibraryFilters.store.value = null
        idle()
        // With the filter back on All, R2 jumps to the next letter, B.
        press(a, KeyEvent.KEYCODE_BUTTON_R2)
        assertTrue(shows(a, "B"))
    }

    @Test
    fun libraryFocusesTheOpenedCardOnReturnFromItsPage() {
        LibraryFilters.store.value = null
        LibraryFilters.view.value = LibView.COVERS
        LibraryFilters.onlyPorts.value = false
        val games = listOf("Alpha", "Beta").mapIndexed { i, n ->
            Shown(LibRow(LibraryGame(Store.GOG, "$i", n), 0, 0), installed = false, played = 0, added = 0)
        }
        // Swapping the library for a placeholder and back makes LibraryScreen leave and re-enter
        // composition.
        val page = mutableStateOf<String?>(null)
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent { RalvaLioTheme { if (page.value == null) LibraryScreen("Library", games, false, true, {}, { page.value = it }) else Text("Page") } }
        idle()
        click(a, "Beta")
        assertTrue(shows(a, "Page"))
        page.value = null
        idle()
        assertEquals(true, nodes(a).first { "Beta" in texts(it) }.config.getOrNull(SemanticsProperties.Focused))
    }

    @Test
    fun enterActivatesTheFocusedItemAndOpensTheMenuElsewhere() {
        var played = 0
        var menu = 0
        val a = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        a.setContent {
            RalvaLioTheme {
                // The menu callback counts Enter presses nothing else handles; the content is a
                // single button.
                HubLayout(false, false, "Home", remember { FocusRequester() }, { menu++ }, {}, {}) { Button({ played++ }) { Text("Play") } }
            }
        }
        idle()
        press(a, KeyEvent.KEYCODE_ENTER) // nothing in the content has focus yet
        assertEquals(1, menu)
        press(a, KeyEvent.KEYCODE_TAB)
        press(a, KeyEvent.KEYCODE_ENTER)
        // After Tab focuses Play, Enter plays it and does not open the menu again.
        assertEquals(1 to 1, played to menu)
    }

    @Test
    fun gamepadKeysWorkOnEnteringTheLibrary() {
        val a = start()
        click(a, "Library")
        // Y works at once on entering the library and opens search.
        press(a, KeyEvent.KEYCODE_BUTTON_Y)
        assertTrue(shows(a, "Close search"))
    }
}
