/*
 * Prepares a library game's backup for play and returns a message for the user. A dump that
 * usedInPlace accepts is left alone. Otherwise dir is emptied and the dump is copied into it, with
 * N64 dumps rewritten chunk by chunk into .z64 order and progress reported through onProgress.
 * Finally the SHA-1 from game.meta is checked against the recipe's list, and a warning is prefixed
 * when it isn't listed.
 */
package dev.ralvalio.backup

import dev.ralvalio.ports.Recipe
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.SpeedMeter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Backups.import(
        game: LibraryGame,
        dir: File,
        recipe: Recipe?,
        onProgress: (Float, String) -> Unit,
    ): String = withContext(Dispatchers.IO) {
        // requireNotNull throws if the game has no path entry; a path that no longer exists gets a
        // readable error instead.
        val src = File(requireNotNull(game.meta["path"]))
        if (!src.exists()) {
            error(
                "Backup not found at ${src.path}. Was it moved? Rescan your backup folders."
            )
        }
        // Playing straight from your own dump costs no space; say so plainly.
        if (usedInPlace(game)) return@withContext "Your dump stays where it is (${src.path})"
        // Clearing dir first means nothing from an earlier import stays beside the new copy.
        dir.deleteRecursively()
        dir.mkdirs()
        // The recipe's declared file name wins; otherwise the copy is named after the dump.
        val dst = recipe?.backup?.fileName?.let { File(dir, it) }
        val speed = SpeedMeter()
        // At least 1, so an empty dump can't divide by zero in the progress fraction.
        val total = src.length().coerceAtLeast(1)
        var note = ""
        if (game.meta["kind"] == "n64") {
            // Convert N64 dumps to .z64 byte order on the way in.
            val order = n64Order(src) ?: error("${src.name} isn't an N64 ROM")
            val file = dst ?: File(dir, src.nameWithoutExtension + ".z64")
            file.outputStream().use { out ->
                src.inputStream().buffered(1 shl 20).use { input ->
                    val buf = ByteArray(1 shl 20)
                    var done = 0L
                    while (true) {
                        // Fill the buffer as far as the stream allows.
                        var n = 0
                        while (n < buf.size) {
                            val read = input.read(buf, n, buf.size - n)
                            if (read < 0) break
                            n += read
                        }
                        if (n == 0) break
                        // The last, short chunk is trimmed to n bytes so out.write never writes
                        // stale bytes left from the previous pass.
                        val chunk = if (n == buf.size) buf else buf.copyOf(n)
                        when (order) {
                            "v64" -> {
                                // Swaps each pair of bytes, so [A B] becomes [B A]; an odd
                                // trailing byte is written unchanged.
                                for (i in 0 until n - 1 step 2) {
                                    chunk[i] = chunk[i + 1].also { chunk[i + 1] = chunk[i] }
                                }
                            }

                            "n64" -> {
                                // Reverse each 32-bit word: [b0 b1 b2 b3] becomes [b3 b2 b1 b0].
                                for (i in 0 until n - 3 step 4) {
                                    val a = chunk[i]
                                    val b = chunk[i + 1]
                                    chunk[i] = chunk[i + 3]
                                    chunk[i + 1] = chunk[i + 2]
                                    chunk[i + 2] = b
                                    chunk[i + 3] = a
                                }
                            }
                        }
                        out.write(chunk)
                        done += n
                        if (speed.shouldEmit()) {
                            // For a 3 MiB dump, after the first 1 MiB chunk done/total is about
                            // 0.33.
                            onProgress(done.toFloat() / total, speed.line(done))
                        }
                        // A short fill means the stream ended, so no further read is needed.
                        if (n < buf.size) break
                    }
                }
            }
            // A dump already in z64 order gets no note.
            if (order != "z64") note = " (converted from .$order byte order)"
        } else {
            val file = dst ?: File(dir, src.name)
            src.inputStream().use { input -> file.outputStream().use { input.copyTo(it, 1 shl 20) } }
        }
        val sha1 = game.meta["sha1"] ?: ""
        // Only a recipe that lists known dumps can warn about an unlisted one.
        val warn =
            if (recipe?.backup == null || recipe.backup.sha1.isEmpty()) ""
            else if (recipe.backup.sha1.any { it.equals(sha1, ignoreCase = true) }) ""
            else
                "Warning: this dump isn't one ${recipe.name} lists as supported " +
                    "(SHA-1 $sha1). It may still work. "
        "${warn}Imported ${src.name}$note"
    }
