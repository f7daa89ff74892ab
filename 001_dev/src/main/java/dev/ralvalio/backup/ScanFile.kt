package dev.ralvalio.backup

import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Adds one file's backup entry to out during a scan. The earlier entry is reused when the file's
 * size and modification time are unchanged; otherwise the file is identified afresh, and
 * unreadable files are logged and skipped.
 */
internal suspend fun Backups.scanFile(
        scope: CoroutineScope,
        file: File,
        known: Map<String, BackupItem>,
        out: MutableList<BackupItem>,
    ) {
        scope.ensureActive()
        val cached = known[file.path]
        if (cached != null && cached.size == sizeOf(file) && cached.modified == file.lastModified()) {
            out += cached
        } else {
            runCatching { identify(file) }
                // Keep going, but log a file we can't read.
                .onFailure { Log.w("Backups", "couldn't read ${file.path}", it) }
                .getOrNull()?.let { out += it }
        }
    }
