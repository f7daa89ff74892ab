/*
 * Builds the app's shared objects once and wires them together, handing one OkHttp client and one
 * IO coroutine scope to the objects that take them. Its main output is a set of StateFlows: the
 * Steam, GOG, Epic and backup libraries merge into one sorted, de-duplicated list, and recipe-only
 * "unowned" games are derived from that list for the wishlist toggle and the Discover tab. Loading
 * and sign-in flags are combined the same way. Properties and init blocks run top to bottom, so
 * each object is built after everything it receives. refreshAll starts independent refreshes in
 * parallel and chains only the catalogue load before the backup rematch.
 */
package dev.ralvalio

import android.app.Application
import android.content.Context

import dev.ralvalio.backup.Backups
import dev.ralvalio.backup.SwitchConvert
import dev.ralvalio.backup.SystemFiles
import dev.ralvalio.epic.EpicClient
import dev.ralvalio.gog.GogClient
import dev.ralvalio.ports.ApkInstaller
import dev.ralvalio.ports.Catalog
import dev.ralvalio.ports.CreditsRepository
import dev.ralvalio.ports.DataPlacer
import dev.ralvalio.ports.EmbedBuilder
import dev.ralvalio.ports.GameIcon
import dev.ralvalio.ports.HomeApps
import dev.ralvalio.ports.MacBuilder
import dev.ralvalio.ports.Recipe
import dev.ralvalio.ports.RecipeRepository
import dev.ralvalio.ports.UnityBuilder
import dev.ralvalio.ports.UnityClassLibs
import dev.ralvalio.ports.UnityPlayerFiles
import dev.ralvalio.steam.SteamCloudSaves
import dev.ralvalio.steam.SteamDownloads
import dev.ralvalio.steam.SteamManager
import dev.ralvalio.steam.SteamState
import dev.ralvalio.steam.toLibraryGame
import dev.ralvalio.store.GameFiles
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.PlayHistory
import dev.ralvalio.store.Store

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

/**
 * Hand-rolled DI: the app's shared objects, plus one library aggregated from
 * Steam, GOG, Epic and the backups.
 */
class Services(app: Application) {
    /**
     * SupervisorJob keeps one child's failure, such as a store refresh throwing, from cancelling
     * its sibling coroutines, and Dispatchers.IO keeps network and disk work off the main thread.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * One client is shared by GOG, Epic, the catalog, the installer, the Unity files and the
     * updater. It allows 30 s to connect and 60 s per read, and it follows redirects.
     */
    val http: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
        .followRedirects(true).build()
    val steam = SteamManager(app, appScope)
    /**
     * Both this and cloudSaves wrap the same SteamManager instance, so they see one sign-in state.
     */
    val steamDownloads = SteamDownloads(steam)
    val cloudSaves = SteamCloudSaves(steam)
    val gog = GogClient(app, http, appScope)
    val epic = EpicClient(app, http, appScope)
    val files = GameFiles(app)
    val history = PlayHistory(app)
    val recipes     = RecipeRepository(app)
    val credits     = CreditsRepository(app)
    val catalog = Catalog(app, http)

    /**
     * Backups takes recipes and catalog, so those must be declared above it, because Kotlin
     * initializes properties in textual order.
     */
    val backups = Backups(app, recipes, catalog)

    /**
     * Backup games plus the backups' placeholders, re-evaluated whenever the
     * backup library or the catalog's ports change.
     */
    private val consoleGames = combine(backups.library, catalog.ports) { lib, _ ->
        lib + backups.placeholders(lib)
    }

    /** The unified library — one view over Steam + GOG + Epic + backups,
     *  de-duplicated by key and sorted by name. */
    val library: StateFlow<List<LibraryGame>> =
        combine(steam.library, gog.library, epic.library,
            consoleGames) { s, g, e, catalogue ->
            val mapped = s.map { it.toLibraryGame() }
            (mapped + g + e + catalogue).distinctBy { it.key }.sortedBy { it.name.lowercase() }
        }.stateIn(appScope, SharingStarted.Eagerly, emptyList())

    // Opt-in: `showUnowned` defaults OFF and is persisted in prefs. It is a state
    // flow, so flipping it retriggers the `combine` below right away.
    private val uiPrefs = app.getSharedPreferences("library_ui", Context.MODE_PRIVATE)
    /**
     * Seeded synchronously from prefs so that the first combined emission already reflects the
     * saved choice. It is false when nothing has been saved.
     */
    private val _showUnowned = MutableStateFlow(uiPrefs.getBoolean("show_unowned", false))
    /**
     * Exposed read-only, so every write goes through setShowUnowned and reaches both prefs and the
     * flow.
     */
    val showUnowned: StateFlow<Boolean> = _showUnowned
    /** Persist the toggle so it sticks across restarts. */
    fun setShowUnowned(on: Boolean) {
        // apply() writes to disk asynchronously. The flow is updated straight after it, so
        // observers do not wait on storage.
        uiPrefs.edit().putBoolean("show_unowned", on).apply()
        // Setting the same value again emits nothing, because StateFlow ignores equal values.
        _showUnowned.value = on
    }

    // ── The unowned wishlist ──
    // Games that exist ONLY as a saved recipe, with no matching library entry.
    // They're derived from the recipe store, never fetched.
    val unowned: StateFlow<List<LibraryGame>> = combine(_showUnowned, library) { on, lib ->
        if (on) unownedGames(lib) else emptyList()
    }.stateIn(appScope, SharingStarted.Eagerly, emptyList())

    /**
     * The Discover tab's data: the same recipe-only games, regardless of the
     * toggle, kept up to date only while observed.
     */
    val discover: StateFlow<List<LibraryGame>> = library
        .map { unownedGames(it) }
        .stateIn(appScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /** True while any library refresh (Steam, GOG, Epic or the backup scan) is in flight. */
    val libraryLoading: StateFlow<Boolean> = combine(
        steam.libraryLoading, gog.loading, epic.loading, backups.scanning,
    ) { s, g, e, b -> s || g || e || b }
        .stateIn(appScope, SharingStarted.Eagerly, false)

    /** True once ANY library provider is signed in (Steam, GOG, Epic, or an added
     *  backup folder or file). */
    val anySignedIn: StateFlow<Boolean> = combine(
        steam.state, gog.signedIn, epic.signedIn, backups.folders, backups.files,
    ) { s, gs, ep, f, files ->
        s is SteamState.SignedIn || gs || ep || f.isNotEmpty() || files.isNotEmpty()
    }.stateIn(appScope, SharingStarted.Eagerly, false)

    /**
     * Builds two lookup sets from the library, then groups eligible recipes by their first Steam
     * app id and keeps only groups where no recipe is owned. Naming example: a group's game titles
     * "Foo (Demo)" and "Foo" score 1010 and 3, so "Foo" wins. If every title has a parenthesis,
     * the shortest wins and " (…" is cut off. If no recipe has a game title, the first recipe's
     * name is used.
     */
    private fun unownedGames(lib: List<LibraryGame>): List<LibraryGame> {
        // Keys AND names of everything that's real. A recipe is only "unowned" if
        // its game is missing under BOTH measures — see below.
        val haveApps = lib.mapNotNull { it.steamAppId }.toHashSet()
        // Placeholders are left out of the name set so a placeholder cannot make a recipe look
        // owned by name. The app-id set above is built from every entry, placeholders included.
        val haveNames = lib
            .filter { !it.isPlaceholder }
            .map { Catalog.normalize(it.name) }
            .toHashSet()

        // A recipe counts as owned if either the key test or the name test passes. One owned
        // recipe removes its whole group.
        fun owned(r: Recipe): Boolean {
            // KEY match: one of the recipe's Steam apps is already in the library.
            if (r.steamAppIds.any { it.toInt() in haveApps }) return true
            // NAME match: the game is here under a different spelling, e.g. as a
            // backup of a game the library also knows by its Steam title.
            val known = listOfNotNull(r.game) + r.aliases
            // Both sides are normalized before Catalog.sameKey compares them. A recipe with no
            // game title and no aliases has an empty list here, so only the key test can mark it
            // owned.
            return known.any { k -> haveNames.any { h -> Catalog.sameKey(h, Catalog.normalize(k)) } }
        }

        // Tagged "unowned" so the UI can tell these rows apart. One row per app —
        // recipes sharing a first app id collapse to one, and the whole group is
        // dropped if any of its recipes is owned.
        return recipes.all
            .filter { it.backup == null && it.steamAppIds.isNotEmpty() }
            .groupBy { it.steamAppIds.first().toInt() }
            .filterValues { group -> group.none { owned(it) } }
            .map { (id, group) ->
                LibraryGame(
                    store    = Store.STEAM,
                    // The bare app id, same as a real Steam game.
                    id       = id.toString(),
                    // A recipe's title is often "Game (suffix)", so prefer the
                    // shortest parenthetical-free game title among the app's
                    // recipes, and only then fall back to the first recipe's name.
                    name = (
                        group.mapNotNull { it.game }
                            .minByOrNull { it.length + (if (it.contains('(')) 1000 else 0) }
                            ?: group.first().name
                        ).substringBefore(" (").trim(),
                    imageUrl = group.firstNotNullOfOrNull { it.cover }
                        ?: "https://shared.cloudflare.steamstatic.com/store_item_assets/steam/apps/$id/header.jpg",
                    meta     = mapOf("unowned" to "true"),
                )
            }
            .distinctBy { it.key }
    }

    /**
     * Also passed to AppUpdater below, which is why it is built first.
     */
    val installer = ApkInstaller(app, http)
    /**
     * One placer instance is shared by the Unity and Mac builders.
     */
    val placer    = DataPlacer(app)

    /**
     * Passed to the Unity builder as its player.
     */
    val unityPlayer = UnityPlayerFiles(app, http)

    /** Class libraries used by the Unity builder. */
    val unityClassLibs =
        UnityClassLibs(app, http)

    /**
     * Builds Unity ports on the device. The Steam id is read lazily through the
     * callback, since the account may sign in after this is created.
     */
    val unityBuilder =
        UnityBuilder(
            app = app,
            player = unityPlayer,
            classLibs = unityClassLibs,
            placer = placer,
            icons = GameIcon(steam, http),
            steamId64 = { steam.steamId64() },
        )

    /** Mac builds, layered on the Unity builder. */
    val macBuilder = MacBuilder(
        context = app,
        unity = unityBuilder,
        placer = placer,
        icons = GameIcon(steam, http),
    )

    /** Home-screen apps, built with the Unity builder. */
    val homeApps = HomeApps(app, unityBuilder, GameIcon(steam, http))

    /**
     * Builds on the Unity builder created above.
     */
    val embedBuilder = EmbedBuilder(app, unityBuilder)

    val switchConvert = SwitchConvert(app)

    /**
     * Takes switchConvert, so it must be declared after it. It must also exist before the init
     * block below launches its rescan.
     */
    val systemFiles = SystemFiles(app, switchConvert)

    /** Scan the system files once at startup, off the main thread. */
    init { appScope.launch { systemFiles.rescan() } }

    val jobs    = Jobs()
    val actions = Actions(app)

    /** Self-update. */
    val updater = AppUpdater(app, http, installer, appScope)
    /** Check for an update at startup if one is due. */
    init { updater.checkIfDue() }

    /**
     * Whole-library refresh: every store, the backups, the system files and
     * the catalogue, each in its own coroutine.
     */
    fun refreshAll() {
        // Each source refreshes in its own coroutine, so a slow store does not hold up the others.
        // Their loading flags feed libraryLoading while they run.
        appScope.launch { steam.refreshLibrary() }
        appScope.launch { gog.refreshLibrary() }
        appScope.launch { epic.refreshLibrary() }
        // Runs in parallel with the catalogue chain below, so the scan may finish before the new
        // catalogue arrives. The rematch in that chain covers this case.
        appScope.launch { backups.rescan() }
        appScope.launch { systemFiles.rescan() }
        appScope.launch {
            // The load and the rematch share one coroutine, so the rematch runs only after the
            // load returns and sees the new catalogue.
            catalog.load(true)
            // Re-match AFTER the new catalogue lands.
            backups.rematch()
        }
    }
}
