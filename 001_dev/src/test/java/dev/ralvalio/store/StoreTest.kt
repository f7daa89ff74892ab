/*
 * Checks PlayHistory's last-played times and GameFiles' folder, download markers, branch and size
 * using real files in Robolectric's app folders. Both start fresh for each test, so first reads
 * see an unplayed, undownloaded game.
 */
package dev.ralvalio.store

import org.robolectric.RuntimeEnvironment
import android.content.Context
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val game = LibraryGame(Store.GOG, "42", "Game")

    @Test
    fun playedGameHasLastPlayed() {
        val history = PlayHistory(context)
        // 0 stands for never played.
        assertEquals(0L, history.lastPlayed(game.key))
        val before = System.currentTimeMillis()
        history.played(game.key)
        assertTrue(history.lastPlayed(game.key) >= before)
        // version counts changes, 1 after a single played call.
        assertEquals(1, history.version.value)
    }

    @Test
    fun gameFolderDownloadStateAndSize() {
        val files = GameFiles(context)
        val dir = files.dir(game)
        // The folder is the store name in lower case, then the id, under external files.
        assertEquals(File(context.getExternalFilesDir(null), "gog/42"), dir)
        assertFalse(files.isDownloaded(game))
        dir.mkdirs()
        File(dir, "data.bin").writeBytes(ByteArray(5000))
        // markStarted alone does not count as downloaded; only markDone does, and it also records
        // the branch.
        files.markStarted(game)
        assertFalse(files.isDownloaded(game))
        files.markDone(game, "beta")
        assertTrue(files.isDownloaded(game))
        assertEquals("beta", files.downloadedBranch(game))
        files.delete(game)
        assertFalse(files.isDownloaded(game))
        assertFalse(dir.exists())
        // After delete the folder is gone and the size is 0.
        assertEquals(0L, files.sizeBytes(game))
    }
}
