/*
 * Checks SystemFiles' folder scan and single-file import. A nested folder holding Lockpick-style
 * keys, a GBA BIOS candidate, a BIOS file of the wrong size and a firmware folder must produce
 * exactly three findings, in a fixed order. An unrecognised picked file must be refused, with
 * staging left empty and nothing recorded.
 */
package dev.ralvalio.backup

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SystemFilesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val systemFiles = SystemFiles(context, SwitchConvert(context))

    @Test
    fun folderScanFindsKeysBiosAndFirmware() = runBlocking {
        // setFolder is given the parent sys folder, so the files one level down are found only
        // because the scan recurses.
        val folder = File(context.cacheDir, "sys/deep").apply { mkdirs() }
        File(folder, "prod.keys").writeText("# Lockpick\nheader_key = ${"00".repeat(32)}\nmaster_key_0a = ${"11".repeat(16)}\n")
        // It has the right size, so it is listed as a GBA BIOS, but its contents are not
        // recognised, so it is not verified.
        File(folder, "gba_bios.bin").writeBytes(ByteArray(16 * 1024) { 1 })
        // It is absent from the findings, so a wrong size excludes a file entirely rather than
        // listing it unverified.
        File(folder, "bios9.bin").writeBytes(ByteArray(100))       // wrong size: not a BIOS
        val firmware = File(folder, "firmware").apply { mkdirs() }
        // Fifty one-byte .nca files are counted in the firmware entry's detail.
        repeat(50) { File(firmware, "$it.nca").writeBytes(byteArrayOf(1)) }
        systemFiles.setFolder(folder.parent)
        systemFiles.rescan()

        val found = systemFiles.found.value.map { Triple(it.kind, it.verified, it.detail) }
        assertEquals(listOf(
            Triple(SystemFiles.Kind.SWITCH_PROD_KEYS, true, "master keys up to 0a"),
            Triple(SystemFiles.Kind.SWITCH_FIRMWARE, true, "50 .nca files"),
            Triple(SystemFiles.Kind.GBA_BIOS, false, "unrecognised dump"),
        ), found)
    }

    @Test
    fun importRefusesAnUnknownFileAndKeepsNothing() = runBlocking {
        val picked = File(context.cacheDir, "random.dat").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        val e = runCatching { systemFiles.importFile(Uri.fromFile(picked)) }.exceptionOrNull()
        // The expected message names system.bin, not the picked file's name random.dat.
        assertEquals("RalvaLio doesn't recognise system.bin as a system file (keys, firmware or a BIOS it knows)", e?.message)
        // The staging folder must exist afterwards and be empty: a refused file leaves no copy
        // behind.
        assertTrue(File(context.filesDir, "system-files/.staging").list()!!.isEmpty())
        assertTrue(systemFiles.found.value.isEmpty())
    }
}
