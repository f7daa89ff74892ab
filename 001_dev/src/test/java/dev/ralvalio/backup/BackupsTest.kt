/*
 * Exercises Backups against a RecipeRepository of three made-up recipes and fabricated dumps: an
 * N64 ROM in z64 order and its byte-swapped v64 copy, plain SNES bytes, and a Switch NSP that
 * carries its title id only in its file name. Each test builds fresh Backups instances over the
 * same context and a Catalog, so anything one instance must see from another has to come from
 * storage. The tests cover a folder scan through a documents tree URI, a single picked file copied
 * into the app, an import that rewrites byte order, and a user-assigned name that persists.
 */
package dev.ralvalio.backup

import android.content.Context
import android.net.Uri
import android.os.Environment
import dev.ralvalio.ports.ApkSource
import dev.ralvalio.ports.BackupSpec
import dev.ralvalio.ports.Catalog
import dev.ralvalio.ports.DataSpec
import dev.ralvalio.ports.Recipe
import dev.ralvalio.ports.RecipeRepository
import dev.ralvalio.store.Store
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackupsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage: File = Environment.getExternalStorageDirectory()

    // A made-up N64 ROM in its z64 (big-endian) order: magic, then the game id "ZZ" at 0x3C.
    private val z64 = ByteArray(4096) { (it * 7).toByte() }.also {
        byteArrayOf(0x80.toByte(), 0x37, 0x12, 0x40).copyInto(it)
        "ZZ".toByteArray().copyInto(it, 0x3C)
    }
    /**
     * Exchanges the bytes of each pair, so the leading bytes 80 37 12 40 become 37 80 40 12. z64
     * has an even length, so i + 1 always stays in range.
     */
    private val v64 = z64.copyOf().also { b -> for (i in b.indices step 2) b[i] = b[i + 1].also { b[i + 1] = b[i] } }
    private val snes = ByteArray(2048) { it.toByte() }

    /**
     * Returns lowercase hex. The n64 recipe lists its digest in upper case, while the entry's meta
     * is expected to hold it in lower case, so the matching must ignore case.
     */
    private fun sha1(b: ByteArray) = MessageDigest.getInstance("SHA-1").digest(b).joinToString("") { "%02x".format(it) }

    /**
     * The name becomes "<game> port", and that is the wording the import's mismatch warning
     * quotes.
     */
    private fun recipe(id: String, game: String, spec: BackupSpec) =
        Recipe(id = id, name = "$game port", game = game, apk = ApkSource(), data = DataSpec("stage"), backup = spec)

    private val recipes = RecipeRepository(listOf(
        recipe("n64port", "Zap Zone", BackupSpec("n64", sha1 = listOf(sha1(z64).uppercase()), fileName = "rom.z64")),
        recipe("snesport", "Pixel Quest", BackupSpec("snes", sha1 = listOf(sha1(snes)))),
        recipe("nxport", "Star Harbor", BackupSpec("switch", titleIds = listOf("0100ABCDEF012000"))),
    ))

    private fun backups() = Backups(context, recipes, Catalog(context, OkHttpClient()))

    @Test
    fun folderOfDumpsBecomesLibraryEntriesMatchedToRecipes() = runBlocking {
        // The dumps sit in a subfolder of the tree that gets added, so the scan must recurse.
        // notes.txt must not become an entry: one without a recipe would add a null key to the set
        // checked below.
        val dir = File(storage, "dumps/sub").apply { mkdirs() }
        File(dir, "Zap Zone (USA).v64").writeBytes(v64)
        File(dir, "pixel_quest [!].sfc").writeBytes(snes)
        File(dir, "Star Harbor [0100ABCDEF012000][v0].nsp").writeBytes(ByteArray(64))
        File(dir, "notes.txt").writeText("not a game")
        // All-files access is checked on the first external volume, which the host must list.
        ShadowEnvironment.addExternalDir(storage.path)
        val b = backups()
        // The document id is primary:dumps, URL-encoded, and addFolder is expected to resolve it
        // to the dumps folder on the external volume.
        val tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3Adumps")
        assertEquals(File(storage, "dumps").path, b.addFolder(tree))
        b.rescan()

        val byRecipe = b.library.value.associateBy { it.meta["recipes"] }
        assertEquals(setOf("n64port", "snesport", "nxport"), byRecipe.keys)
        val n64 = byRecipe.getValue("n64port")
        assertEquals("Zap Zone", n64.name)
        assertEquals(Store.BACKUP, n64.store)
        assertEquals(mapOf("kind" to "n64", "system" to "n64", "verified" to "true", "sha1" to sha1(z64)),
            n64.meta.filterKeys { it in setOf("kind", "system", "verified", "sha1") })
        assertEquals("snes", byRecipe.getValue("snesport").meta["system"])
        assertEquals("0100ABCDEF012000", byRecipe.getValue("nxport").meta["titleId"])
        // The title is expected to come from the file name with the underscore turned into a space
        // and the bracketed tag and extension dropped.
        assertEquals("pixel quest", b.item(byRecipe.getValue("snesport"))!!.title)
        // Every recipe game now has its backup, so no placeholder is left.
        assertTrue(b.placeholders(b.library.value).isEmpty())
    }

    @Test
    fun pickedFileIsCopiedInAndMatchedBySha1() = runBlocking {
        // The file lies outside the app's library folders, so addFile must copy it into
        // filesDir/imported rather than reference it in place.
        val picked = File(context.cacheDir, "pick.bin").apply { writeBytes(v64) }
        val b = backups()
        val path = b.addFile(Uri.fromFile(picked))
        assertTrue(path.startsWith(File(context.filesDir, "imported").path))
        val game = b.gameForPath(path)!!
        assertEquals("n64port", game.meta["recipes"])
        assertEquals("n64", game.meta["kind"])
        // Another picked file of the same name is kept beside it.
        val other = File(context.cacheDir, "other/pick.bin").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // A second picked file with the same name must get its own path, and the first copy must
        // keep its v64 bytes.
        assertNotEquals(path, b.addFile(Uri.fromFile(other)))
        assertArrayEquals(v64, File(path).readBytes())
        b.removeFile(path)
        // An empty library after removing only the first copy means the three-byte file never
        // became an entry.
        assertTrue(!File(path).exists() && b.library.value.isEmpty())
    }

    @Test
    fun importCopiesBackupIntoGameFolderInZ64Order() = runBlocking {
        val rom = File(storage, "roms/Zap Zone.v64").apply { parentFile!!.mkdirs(); writeBytes(v64) }
        val b = backups()
        b.addGameFolderPath(rom.path)
        val game = b.gameForPath(rom.path)!!
        // The game folder already holds a stale old.z64, and the import is expected to leave only
        // the recipe's fileName there.
        val dir = File(context.filesDir, "games/zap").apply { mkdirs(); File(this, "old.z64").writeText("x") }
        val message = b.import(game, dir, recipes.all[0]) { _, _ -> }
        assertEquals("Imported Zap Zone.v64 (converted from .v64 byte order)", message)
        assertEquals(listOf("rom.z64"), dir.list()!!.toList())
        assertTrue(File(dir, "rom.z64").readBytes().contentEquals(z64))
        // A recipe that lists other dumps warns but still imports.
        val other = recipe("x", "Zap Zone", BackupSpec("n64", sha1 = listOf("00")))
        // The recipe's sole sha1 of "00" matches nothing, so the import goes ahead but its message
        // starts with a warning naming "Zap Zone port".
        assertTrue(b.import(game, dir, other) { _, _ -> }.startsWith("Warning: this dump isn't one Zap Zone port lists"))
    }

    @Test
    fun assignedNameSurvivesARestart() = runBlocking {
        // One hundred zero bytes match no recipe, so the name and system can come only from
        // assign. The second Backups instance reading them back shows they were stored.
        val rom = File(storage, "roms/unknown.sfc").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100)) }
        backups().apply { addGameFolderPath(rom.path); assign(rom.path, "My Game", "snes") }
        val game = backups().gameForPath(rom.path)!!
        assertEquals("My Game" to "snes", game.name to game.meta["system"])
    }
}
