/*
 * Works in two stages. Build progress goes to the jobKey entry, then the taskKey entry moves to
 * phase 2 and becomes non-cancellable while the Android installer waits for the user.
 */
package dev.ralvalio

import dev.ralvalio.ports.DataPlacer
import dev.ralvalio.ports.HadesSetup
import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame

// Hades builder recipe: build the APK from the game's placed data with
// HadesSetup, install it, check the installed package and delete the built APK.
@Suppress("INVISIBLE_MEMBER")
suspend fun installHades(
    a: Actions, game: LibraryGame, plan: DataPlacer.Plan?,
    recipe: Recipe, taskKey: String, jobKey: String,
): String {
    val folder = a.s.files.dir(game)
    // A plan passed in by the caller is reused; otherwise one is computed from the game's folder
    // and recipe.data.
    val resolved = plan ?: a.s.placer.plan(folder, recipe.data)
    val embed = HadesSetup.build(a.ctx, recipe, folder, resolved, a.s.embedBuilder) { p, m ->
        a.s.jobs.update(jobKey) { it.copy(progress = p, message = m) }
    }
    try {
        a.s.jobs.update(jobKey) { it.copy(progress = null, message = "Confirm installation in Android") }
        a.s.jobs.update(taskKey) {
            // Cancellation is switched off before install starts, so the task cannot be cancelled
            // while the user confirms.
            it.copy(message = "Confirm installation in Android", cancellable = false, setupStep = 2)
        }
        val pkg = a.s.installer.install(embed)
        // check throws IllegalStateException when the installed package name differs, and the job
        // fails after the finally block has deleted the APK.
        check(pkg == "dev.ralvalio.hades")
    } finally {
        // Always delete the built APK, also when confirming or the check fails.
        embed.delete()
    }
    return "Installed Hades"
}
