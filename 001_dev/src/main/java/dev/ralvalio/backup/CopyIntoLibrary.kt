/*
 * Registers a picked backup and returns its path. A readable plain file is used where it is, and
 * anything else is copied into imported/ under filesDir. The merged path set is saved to prefs and
 * published through _files before rescan() runs.
 */
package dev.ralvalio.backup

import android.net.Uri
import androidx.core.content.edit
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Backups.addFile(uri: Uri): String = withContext(Dispatchers.IO) {
        // Prefer a plain path over copying, but only if it's actually readable as a file;
        // anything else (such as a provider-backed pick) is copied into the app's own storage.
        val raw = Backups.documentToPath(uri)?.takeIf { File(it).isFile && File(it).canRead() }
        val fresh = raw ?: run {
            // File(it).name keeps only the last path part, so "a/b/x.z64" gives "x.z64"; an empty,
            // "." or ".." name falls back to game.bin.
            val name = displayName(uri)
                ?.let { File(it).name }
                ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                ?: "game.bin"
            var dst = File(context.filesDir, "imported/$name")
            var n = 1
            while (dst.exists()) dst = File(context.filesDir, "imported/${n++}-$name")
            dst.parentFile?.mkdirs()
            val src = context.contentResolver.openInputStream(uri)!!
            src.use { input -> dst.outputStream().use { input.copyTo(it, 1 shl 20) } }
            dst.path
        }
        // Remember the file, then rescan so the new backup shows up in the list.
        val next = (_files.value + fresh).toSortedSet()
        prefs.edit { putStringSet("files", next) }
        _files.value = next.sorted()
        rescan()
        fresh
    }
