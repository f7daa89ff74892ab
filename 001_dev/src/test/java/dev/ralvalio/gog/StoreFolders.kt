/*
 * Builds, once per JVM on first use of root, a temporary tree with two owned games for each of two
 * stores, filled from fixed seeds so every run writes the same bytes. It also finds a game folder
 * by name and checks that a copied folder matches its source file for file.
 */
package dev.ralvalio.gog

import java.io.File
import java.nio.file.Files
import java.util.Random
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals

/** A folder for the web stand-in with two owned games per store: large, small and empty files. */
object StoreFolders {
    val root: File by lazy {
        val root = Files.createTempDirectory("stores").toFile()
        // Each triple gives a store folder and the ids that prefix its two game folder names.
        for ((store, alpha, zeta) in listOf(Triple("gog", "1207658924", "1207658925"), Triple("epic", "AlphaQuest", "ZetaRun"))) {
            val a = File(root, "$store/owned/$alpha Alpha Quest")
            write(File(a, "Game.exe"), 2_500_000, 1)
            write(File(a, "data/readme.txt"), 300, 2)
            write(File(a, "data/sub/small.bin"), 5000, 3)
            write(File(a, "data/empty.cfg"), 0, 4)
            write(File(root, "$store/owned/$zeta Zeta Run/zeta.pak"), 40_000, 5)
        }
        root
    }

    /**
     * Matches a space plus the name; listFiles()!! fails without the owned folder, and first
     * throws when no game matches.
     */
    fun game(store: String, name: String): File = File(root, "$store/owned").listFiles()!!.first { it.name.endsWith(" $name") }

    private fun write(f: File, size: Int, seed: Long) {
        f.parentFile.mkdirs()
        // A fixed seed per file makes contents repeatable; size 0 writes an empty file.
        f.writeBytes(ByteArray(size).also { Random(seed).nextBytes(it) })
    }

    /** Same relative paths with the same bytes. */
    fun assertSameFiles(expected: File, actual: File) {
        fun files(d: File) = d.walkTopDown().filter { it.isFile }.map { it.relativeTo(d).path }.sorted().toList()
        assertEquals(files(expected), files(actual))
        // The sorted path lists are compared first, so an extra or absent file fails before any
        // bytes are read; each path is the message for its byte check.
        for (p in files(expected)) assertArrayEquals(p, File(expected, p).readBytes(), File(actual, p).readBytes())
    }
}
