/*
 * Maps each library title to an install directory and tracks its download state in a private
 * SharedPreferences file named game_files. Every per-title flag is keyed by the game's cross-store
 * key with a prefix (done_, branch_, kept_, placed_). An install is expected to run markStarted,
 * then markDone. isDownloaded needs both the done flag and an existing directory. delete() clears
 * the files and the done, branch and kept flags.
 */
package dev.ralvalio.store

import android.content.Context
import android.content.SharedPreferences
import android.system.Os
import java.io.File

/**
 * Where installed games live on disk, and which ones are downloaded/installed.
 *
 * Games live in the app's external files dir (`Android/data/<package>/files/`), or the
 * internal files dir when external storage is unavailable.
 *
 * Steam app 1145360 stays on internal storage when it is already installed there.
 */
class GameFiles(private val context: Context) {
    private val prefs = context.getSharedPreferences("game_files", Context.MODE_PRIVATE)

    /** Where a game's files go once installed. */
    fun dir(game: LibraryGame): File {
        // The path is the store name in lower case, then the id; for example, STEAM with id 42
        // gives steam/42 under whichever root is chosen below.
        val relative = "${game.store.name.lowercase()}/${game.id}"
        // An existing internal install of this app id is used in place.
        if (game.steamAppId == 1145360) {
            val internal = File(context.filesDir, relative)
            // Only an existing directory counts here; otherwise this title falls through to the
            // normal external-then-internal choice.
            if (internal.isDirectory) return internal
        }
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files dir is used instead.
        val appDir = context.getExternalFilesDir(null) ?: return File(context.filesDir, relative)
        return File(appDir, relative)
    }

    /** Downloaded and the install dir is present. */
    fun isDownloaded(game: LibraryGame): Boolean =
        prefs.getBoolean("done_${game.key}", false) && dir(game).exists()

    /** The branch id recorded for this install (null if none was recorded). */
    fun downloadedBranch(game: LibraryGame): String? = prefs.getString("branch_${game.key}", null)

    /** Mark an install in progress (done=false). */
    fun markStarted(game: LibraryGame) {
        // Resetting done to false makes isDownloaded return false while files are being written,
        // even if the directory already exists.
        prefs.edit().putBoolean("done_${game.key}", false).apply()
    }

    /** Record a completed install and which branch it was pulled from. */
    fun markDone(game: LibraryGame, branch: String? = null) {
        // Writing a null branch removes the stored key, so downloadedBranch then returns null.
        prefs.edit().putBoolean("done_${game.key}", true).putString("branch_${game.key}", branch).apply()
    }

    /** Remove downloaded files and the done/branch/kept state for a game. */
    fun delete(game: LibraryGame) {
        dir(game).deleteRecursively()
        // The placed_ flag is not removed here, so isPlaced stays true after deletion.
        prefs.edit()
            .remove("done_${game.key}")
            .remove("branch_${game.key}")
            .remove("kept_${game.key}")
            .apply()
    }

    /** Record that a title's downloaded files were placed. */
    fun markPlaced(game: LibraryGame) {
        prefs.edit().putBoolean("placed_${game.key}", true).apply()
    }

    /** Whether this title's files were already placed. */
    fun isPlaced(game: LibraryGame): Boolean = prefs.getBoolean("placed_${game.key}", false)

    /** Mark a download to be kept. */
    fun keep(game: LibraryGame) {
        prefs.edit().putBoolean("kept_${game.key}", true).apply()
    }

    /**
     * Reads the flag set by keep(). It is false until keep() is called, and false again after
     * delete().
     */
    fun isKept(game: LibraryGame): Boolean = prefs.getBoolean("kept_${game.key}", false)

    /** Global setting: delete a title's downloaded files once it's set up. */
    var deleteAfterSetup: Boolean
        get() = prefs.getBoolean("delete_after_setup", false)
        set(value) = prefs.edit().putBoolean("delete_after_setup", value).apply()

    /** On-disk size in bytes (counts allocated blocks, so sparse images don't inflate it). */
    fun sizeBytes(game: LibraryGame): Long =
        dir(game).walkTopDown()
            .filter { it.isFile }
            .sumOf { file -> runCatching { Os.stat(file.path).st_blocks * 512L }.getOrElse { file.length() } }
}
