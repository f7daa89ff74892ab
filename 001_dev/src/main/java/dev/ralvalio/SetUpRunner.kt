/*
 * Runs one setup attempt as a single suspending sequence. Each stage writes status text into the
 * job stored under key, and each long task goes through actions.track under its own job key. The
 * recipe's nullable fields pick the build path, checked in a fixed order: macos, unity,
 * hadesAudio, embed, then a plain port install. For Hades, a reusable download plan found at the
 * start skips the game-file download and is passed to prepareHades. The call returns a ready
 * message whose suffix depends on the recipe.
 */
package dev.ralvalio

import dev.ralvalio.ports.DataPlacer
import dev.ralvalio.ports.HadesSetup
import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store

import java.util.concurrent.CancellationException

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.first

/**
 * One setup or update attempt: find or download the game, build or install the port, place the
 * game files, add a home shortcut, run the Hades cloud save check when needed, then launch the port.
 */
internal class SetUpRunner(
    private val recipe: Recipe,
    private val actions: Actions,
    private val game: LibraryGame,
    private val key: String,
    private val refreshSteam: Boolean,
) {

    /**
     * The steps always run in this order. Any error or check call throws IllegalStateException,
     * which ends the attempt before the port is launched.
     */
    suspend fun run(): String {
        // This is read before any step runs, so later steps cannot change it. It decides whether
        // the cloud save check near the end runs.
        val hadesToInstall = recipe.hadesAudio != null && !actions.s.installer.isInstalled("dev.ralvalio.hades")
        var hadesPlan: DataPlacer.Plan? = null

        if (recipe.hadesAudio != null) {
            // A Hades recipe paired with a game of any other Steam app id throws here.
            check(game.steamAppId == 1145360)
            (recipe.unavailable ?: HadesSetup.incompatibility(actions.ctx))?.let { error(it) }
            actions.s.jobs.update(key) { it.copy(message = "Looking for downloaded files") }
            // Files are reused only when no fresh Steam download was asked for, the game is
            // already downloaded, and its downloaded branch matches the branch this recipe needs.
            val reusable = !refreshSteam && actions.s.files.isDownloaded(game) &&
                actions.s.files.downloadedBranch(game) == actions.branchFor(recipe, game)
            if (reusable) {
                val plan = actions.s.placer.plan(actions.s.files.dir(game), recipe.data)
                // If HadesSetup rejects the plan, markStarted is called on the game and hadesPlan
                // stays null, so the download below still runs.
                if (HadesSetup.canReuse(actions.ctx, plan)) hadesPlan = plan else actions.s.files.markStarted(game)
            }
        }

        // A Hades recipe with an accepted plan skips this whole block.
        if (recipe.needsGameFiles && hadesPlan == null) {
            val verb = if (game.store == Store.BACKUP) "importing your backup" else "downloading from ${game.store.label}"
            // Recipes without unity or embed have an extra later stage. A plain port therefore
            // shows "Step 1 of 3", while a unity or embed recipe shows "Step 1 of 2".
            val steps = if (recipe.unity == null && recipe.embed == null) 3 else 2
            val status = if (recipe.hadesAudio != null) "Checking the Steam file list" else "Step 1 of $steps: $verb"
            actions.s.jobs.update(key) { it.copy(message = status) }
            actions.track(actions.downloadKey(game), "Downloading ${game.name}", SetUpDownload(actions, game, recipe))
        }

        if (recipe.macos != null) {
            actions.s.jobs.update(key) { it.copy(message = "Step 2 of 3: putting the game files in place") }
            actions.track(actions.dataKey(recipe), "Moving game files", SetUpPlaceMac(actions, game, recipe))
            actions.s.jobs.update(key) { it.copy(message = "Step 3 of 3: building ${game.name} for Android") }
            actions.track(actions.apkKey(recipe), "Building ${game.name}", SetUpMacBuild(actions, game, recipe))
        } else if (recipe.unity != null) {
            actions.s.jobs.update(key) { it.copy(message = "Step 2 of 2: building ${game.name} for Android") }
            actions.track(actions.apkKey(recipe), "Building ${game.name}", { unityBuildStep(actions, game, recipe, it) })
        } else if (recipe.hadesAudio != null) {
            actions.s.jobs.update(key) { it.copy(message = "Preparing Hades", setupStep = 1) }
            val plan = hadesPlan
            actions.track(actions.apkKey(recipe), "Preparing Hades", { installHades(actions, game, plan, recipe, key, it) })
        } else if (recipe.embed != null) {
            actions.s.jobs.update(key) { it.copy(message = "Step 2 of 2: adding ${game.name} to the port's app") }
            actions.track(actions.apkKey(recipe), "Building ${recipe.name}", { embedBuildStep(actions, game, recipe, it) })
        } else if (!actions.s.installer.isInstalled(actions.s.installer.knownPackage(recipe))) {
            // A port that is already installed is not installed again.
            actions.s.jobs.update(key) { it.copy(message = "Step 2 of 3: installing the port") }
            actions.track(actions.apkKey(recipe), "Installing ${recipe.name}", { installStep(actions, recipe, it) })
        }

        // This condition rules out the unity, embed and macos paths. Plain ports reach it, and so
        // do Hades recipes that need game files.
        if (recipe.needsGameFiles && recipe.unity == null && recipe.embed == null && recipe.macos == null) {
            actions.s.jobs.update(key) { it.copy(message = "Step 3 of 3: copying game files") }
            actions.track(actions.dataKey(recipe), "Copying game files", SetUpPlace(actions, game, recipe))
        }

        if (recipe.launch != null && !actions.hasHomeApp(recipe)) {
            // A failed home-screen shortcut does not fail the setup.
            actions.s.jobs.update(key) { it.copy(message = "Adding ${game.name} to the home screen") }
            // The shortcut runs only when the recipe has a launch target and no home app exists
            // yet.
            runCatching { actions.track(actions.homeKey(recipe), "Adding ${game.name} to the home screen", SetUpHomeApp(actions, game, recipe)) }
                .onFailure { if (it is CancellationException) throw it }
        }

        if (recipe.hadesAudio != null) {
            if (hadesToInstall) {
                actions.s.jobs.update(key) { it.copy(message = "Checking Steam Cloud saves", setupStep = 3) }
                // CancellationException is rethrown so that cancelling the coroutine still stops
                // this run. Other exceptions, and a timeout after 30 seconds, both become null and
                // fall back to the message below.
                val importStatus = try {
                    withTimeoutOrNull(30_000) { SetUpSaveStatus(actions, key)(this) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    null
                } ?: "Cloud import unavailable. Retry from the cloud menu."
                // The result is stored as a finished job under the game's cloud key, separate from
                // the setup job.
                actions.s.jobs.set(actions.cloudKey(game), JobState("Hades saves", message = importStatus, running = false))
            }
            // Wait until RalvaLio is in the foreground before launching the runner.
            actions.s.jobs.update(key) { it.copy(message = if (actions.foreground.value) "Opening Hades" else "Return to RalvaLio to open Hades", setupStep = 3) }
            // This suspends until foreground is true. It returns at once if foreground is already
            // true.
            actions.foreground.first { it }
        }
        val launched = actions.launchPort(recipe, game)
        // Only Hades treats a failed launch as an error; other ports still return Ready.
        if (recipe.hadesAudio != null && !launched) error("Could not launch the signed Hades runner")
        return "Ready" + when {
            recipe.hadesAudio != null -> ""
            recipe.embed != null -> " — the port imports the game the first time it opens"
            // For example, a recipe whose data.mode is "source" returns "Ready — pick " followed
            // by the game's "path" meta value.
            recipe.data.mode == "stage" -> " — now follow the steps under \"Finish in the port\""
            recipe.data.mode == "source" -> " — pick ${game.meta["path"]} when the port asks for your game"
            else -> ""
        }
    }
}
