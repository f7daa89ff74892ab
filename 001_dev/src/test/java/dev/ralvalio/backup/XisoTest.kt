/*
 * Builds a minimal Xbox disc image in memory and checks Xiso's detection and extraction: a header,
 * a root directory table and a media subdirectory, each file placed at a fixed 2048-byte sector.
 * One test extracts both files and checks their sizes, contents and the final message. The other
 * swaps the root executable's name to show that a disc without a default executable is refused,
 * and that a missing file is reported as not an image rather than throwing.
 */
package dev.ralvalio.backup

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class XisoTest {
    private val dir = Files.createTempDirectory("xiso").toFile()

    /** A directory table: nodes chained through their right link, each padded to 4 bytes. */
    private fun table(vararg nodes: Triple<String, Long, Pair<Long, Boolean>>): ByteArray {
        val out = ByteArrayOutputStream()
        nodes.forEachIndexed { i, (name, sector, sizeDir) ->
            val len = (14 + name.length + 3) / 4 * 4
            // The right link counts 4-byte units from the table's start, so the second root entry
            // is at 28 / 4 = 7, and 0 ends the chain.
            val next = if (i == nodes.lastIndex) 0 else (out.size() + len) / 4
            // The fields are: left link 0, right link, start sector, size, attribute 0x10 for a
            // directory or 0x20 for a file, name length, name.
            out.write(ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN).putShort(0).putShort(next.toShort())
                .putInt(sector.toInt()).putInt(sizeDir.first.toInt()).put(if (sizeDir.second) 0x10 else 0x20)
                .put(name.length.toByte()).put(name.toByteArray()).array())
        }
        return out.toByteArray()
    }

    private fun image(names: List<String>): File {
        val xbe = ByteArray(5000) { (it % 251).toByte() }
        val intro = "intro movie".toByteArray()
        val media = table(Triple("intro.bik", 40L, intro.size.toLong() to false))
        val root = table(Triple(names[0], 36L, xbe.size.toLong() to false), Triple("media", 35L, media.size.toLong() to true))
        // 41 sectors: the header at 0x10000 (sector 32), the root table in sector 34, the media
        // table in 35, the 5000-byte executable in sectors 36 to 38, and the intro in 40.
        val img = ByteArray(41 * 2048)
        "MICROSOFT*XBOX*MEDIA".toByteArray().copyInto(img, 0x10000)
        // The header's root-table sector and size follow its 20-byte magic.
        ByteBuffer.wrap(img).order(ByteOrder.LITTLE_ENDIAN).putInt(0x10014, 34).putInt(0x10018, root.size)
        root.copyInto(img, 34 * 2048); media.copyInto(img, 35 * 2048)
        xbe.copyInto(img, 36 * 2048); intro.copyInto(img, 40 * 2048)
        return File(dir, "game.iso").apply { writeBytes(img) }
    }

    @Test
    fun extractsTheFilesOfABuiltImage() {
        val iso = image(listOf("default.xbe"))
        assertTrue(Xiso.isXiso(iso))
        val dest = File(dir, "out")
        val messages = mutableListOf<String>()
        // extract returns the number of files written, here the executable and the nested intro.
        assertEquals(2, Xiso.extract(iso, dest) { _, m -> messages += m })
        assertEquals(5000L, File(dest, "default.xbe").length())
        assertEquals("intro movie", File(dest, "media/intro.bik").readText())
        assertEquals("Extracted 2 files", messages.last())
    }

    @Test
    fun refusesADiscWithoutADefaultExecutable() {
        val iso = image(listOf("readme.txt"))
        val e = runCatching { Xiso.extract(iso, File(dir, "out")) { _, _ -> } }.exceptionOrNull()
        assertEquals("game.iso has no default.xex or default.xbe at its root: is it a game disc?", e?.message)
        // A file that does not exist yields false rather than an exception.
        assertFalse(Xiso.isXiso(File(dir, "missing.iso")))
    }
}
