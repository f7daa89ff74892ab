/*
 * Finds and recognises emulator system files by their content, from two places: a private import
 * directory in app storage and a folder the user picks, whose path is kept in shared preferences.
 * importFile copies a picked document into a hidden staging subfolder, runs identify on it, moves
 * it into the import directory and then calls rescan. rescan walks both places, passes each file
 * or firmware directory to identify, publishes the sorted results in found, and hands any
 * prod.keys to switchConvert. The scanning flag stops scans from overlapping, and get, has and
 * isImported read only the last published list.
 */
package dev.ralvalio.backup

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Finds, identifies and imports the BIOSes, keys and firmware the emulators need.
 *
 * Two sources: a folder the user points at once, scanned recursively for system
 * files, plus files imported from the file picker.
 *
 * Nothing is persisted beyond the folder path: the scan runs on demand and
 * identifies files by content rather than by name.
 */
class SystemFiles(private val context: Context, private val switchConvert: SwitchConvert) {

    /**
     * code is the stable string id that of looks up. label and howTo are display text.
     */
    enum class Kind(val code: String, val label: String, val howTo: String) {
        SWITCH_PROD_KEYS("switch-prod-keys", "Switch prod.keys",
            "dump them from your Switch with Lockpick_RCM"),
        SWITCH_TITLE_KEYS("switch-title-keys", "Switch title.keys",
            "dumped with prod.keys by Lockpick_RCM"),
        SWITCH_FIRMWARE("switch-firmware", "Switch firmware",
            "dump it from your Switch with TegraExplorer (a folder of .nca files)"),
        WIIU_KEYS("wiiu-keys", "Wii U disc keys (keys.txt)",
            "the disc key from your own dump, one per line"),
        WIIU_OTP("wiiu-otp", "Wii U otp.bin",
            "dumped from your Wii U for Cemu"),
        N3DS_AES_KEYS("3ds-aes-keys", "3DS aes_keys.txt",
            "dumped from your 3DS with GodMode9"),
        GBA_BIOS("gba-bios", "GBA BIOS (gba_bios.bin)",
            "dumped from your GBA, DS or 3DS"),
        PS1_BIOS("ps1-bios", "PlayStation BIOS (scph*.bin)",
            "dumped from your PlayStation or PS2"),
        NDS_BIOS7("nds-bios7", "DS ARM7 BIOS (bios7.bin)",
            "dumped from your DS"),
        NDS_BIOS9("nds-bios9", "DS ARM9 BIOS (bios9.bin)",
            "dumped from your DS");

        /**
         * Returns null for an unknown code rather than throwing.
         */
        companion object { fun of(code: String): Kind? = entries.firstOrNull { it.code == code } }
    }

    /**
     * One recognised item. [verified] is false for dumps recognised only by size,
     * name or signature rather than by a known hash or key format.
     */
    data class Found(
        val kind: Kind,
        val file: File,
        val verified: Boolean,
        val detail: String,
    )

    /**
     * prefs holds only the folder path. importedDir is the parent that isImported compares
     * against.
     */
    private val prefs = context.getSharedPreferences("system_files", Context.MODE_PRIVATE)
    private val importedDir = File(context.filesDir, "system-files")

    /**
     * folder starts from the saved path, so the choice survives a restart. found stays empty until
     * the first rescan.
     */
    private val _folder = MutableStateFlow(prefs.getString(KEY_FOLDER, null))
    val folder: StateFlow<String?> = _folder
    private val _found = MutableStateFlow<List<Found>>(emptyList())
    val found: StateFlow<List<Found>> = _found
    private val _scanning = MutableStateFlow(false)
    val scanning: StateFlow<Boolean> = _scanning

    /**
     * Only stores the path and does not scan, so a caller must call rescan to refresh found.
     */
    fun setFolder(path: String?) {
        prefs.edit().putString(KEY_FOLDER, path).apply()
        _folder.value = path
    }

    // -- queries ------------------------------------------------------------

    /** The first found item of [kind], preferring a verified one. */
    fun get(kind: Kind): Found? = _found.value.filter { it.kind == kind }.maxByOrNull { it.verified }
    /**
     * maxByOrNull keeps the first maximum, so get returns the first verified item in found order,
     * or else the first item. This means has is also true for unverified items.
     */
    fun has(kind: Kind): Boolean = get(kind) != null
    /** Files RalvaLio put in its own storage (removable); anything else belongs to the folder. */
    fun isImported(f: Found): Boolean = f.file.parentFile == importedDir

    // -- import -------------------------------------------------------------

    /**
     * Imports a file from the picker: copy to app storage, identify, and refuse to
     * store anything RalvaLio doesn't recognise.
     */
    suspend fun importFile(uri: Uri): Found = withContext(Dispatchers.IO) {
        // The display name has any path prefix removed, and a missing or blank name becomes
        // "system.bin".
        val name = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
            ?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "system.bin"
        val bytes = context.contentResolver.openInputStream(uri)!!.use { stream ->
            val out = ByteArrayOutputStream()
            val buf = ByteArray(65536)
            while (true) {
                val n = stream.read(buf)
                if (n < 0) break
                out.write(buf, 0, n)
                // The limit is checked after each chunk, so reading stops early. A file of exactly
                // 64 MiB passes, and one more byte throws IllegalStateException.
                check(out.size() <= MAX_FILE) { "That file is too big to be a system file" }
            }
            out.toByteArray()
        }
        // The staging folder's name starts with a dot, so consider skips it when rescan lists
        // importedDir.
        val staging = File(importedDir, ".staging").apply { mkdirs() }
        val tmp = File(staging, name)
        tmp.writeBytes(bytes)
        // identify depends on the file name for text-key and name-based BIOS checks, so the copy
        // keeps the picked name.
        val identified = identify(tmp)
        if (identified == null) {
            // An unrecognised file is deleted before the error is thrown, so nothing is left in
            // staging.
            tmp.delete()
            error("RalvaLio doesn't recognise $name as a system file (keys, firmware or a BIOS it knows)")
        }
        val dest = File(importedDir, name)
        // Deleting first lets a new import with the same name replace the earlier one.
        dest.delete()
        check(tmp.renameTo(dest)) { "Couldn't save $name" }
        // rescan returns at once if a scan is already running, so found may not list dest yet.
        // That is why there is a fallback below.
        rescan()
        // Prefer the rescanned entry when it is the stored file; otherwise point the result at it.
        get(identified.kind)?.takeIf { it.file == dest } ?: identified.copy(file = dest)
    }

    suspend fun removeImported(f: Found): Unit = withContext(Dispatchers.IO) {
        // Only files inside importedDir are deleted. A folder file is left in place, but the
        // rescan still runs.
        if (isImported(f)) f.file.delete()
        rescan()
    }

    // -- scan ---------------------------------------------------------------

    /**
     * Rescans the import dir and the chosen folder; does nothing while a scan is
     * already running. The folder walk is recursive but bounded: depth-capped and
     * skipping anything bigger than a system file.
     */
    suspend fun rescan(): Unit = withContext(Dispatchers.IO) {
        // A second caller returns at once without waiting, and found is updated later by the scan
        // already running.
        if (!_scanning.compareAndSet(false, true)) return@withContext
        try {
            val out = mutableListOf<Found>()
            // Hidden names are skipped. A file that fails to read is logged and dropped, so one
            // bad file does not abort the scan.
            fun consider(f: File) {
                if (f.name.startsWith(".")) return
                runCatching { identify(f) }
                    .onFailure { Log.w(TAG, "couldn't read ${f.path}", it) }
                    .getOrNull()?.let(out::add)
            }
            // Imported files come first, in name order. The folder is walked only if the saved
            // path is an existing directory.
            importedDir.listFiles()?.sortedBy { it.name }?.forEach(::consider)
            val root = _folder.value?.let(::File)?.takeIf { it.isDirectory }
            root?.let { walk(it, 0, ::consider) }
            // Sorting by kind ordinal and then by path makes get deterministic. For example, of
            // two unverified PS1_BIOS files, the one with the smaller path is chosen.
            _found.value = out.sortedWith(compareBy({ it.kind.ordinal }, { it.file.path }))

            // Hand a new or changed prod.keys over to the Switch converter.
            get(Kind.SWITCH_PROD_KEYS)?.let { prod ->
                if (!switchConvert.hasKeys() || !switchConvert.sameKeys(prod.file)) {
                    // Keys are re-imported only when switchConvert has none or holds different
                    // ones. A failure is logged and does not fail the scan.
                    runCatching { switchConvert.importKeys(prod.file) }.onFailure { Log.w(TAG, "prod.keys import failed", it) }
                }
            }
            Log.i(TAG, "system files: ${out.size} (folder $root)")
        } finally { _scanning.value = false }
    }

    /**
     * Depth-first traversal in lowercase name order, with onFile getting either single files or a
     * whole firmware directory.
     */
    private fun walk(dir: File, depth: Int, onFile: (File) -> Unit) {
        val entries = dir.listFiles() ?: return
        // A directory with enough .nca files is a Switch firmware install; hand over the whole folder.
        val ncas = entries.count { it.isFile && it.name.endsWith(".nca", ignoreCase = true) }
        // At 50 or more .nca files, the directory is reported as one entry and its contents,
        // including subfolders, are not walked.
        if (ncas >= FIRMWARE_MIN_NCAS) { onFile(dir); return }
        entries.sortedBy { it.name.lowercase() }.forEach { f ->
            if (f.name.startsWith(".")) return@forEach
            // The root is depth 0 and recursion continues while depth is below 4, so folders
            // nested up to four levels below the root are listed.
            if (f.isDirectory) { if (depth < MAX_DEPTH) walk(f, depth + 1, onFile); return@forEach }
            val len = f.length()
            // Empty files and files over 64 MiB are never passed on.
            if (len in 1..MAX_FILE) onFile(f)
        }
    }

    companion object {
        private const val TAG = "SystemFiles"
        private const val KEY_FOLDER = "folder"
        private const val FIRMWARE_MIN_NCAS = 50
        private const val MAX_DEPTH = 4
        private const val MAX_FILE = 64L * 1024 * 1024

        // -- identification (content-based; names are not trustworthy) ------

        private val HEX32 = Regex("[0-9a-fA-F]{32}")

        /** Known dumps by whole-file MD5. */
        private val KNOWN_MD5: Map<String, Pair<Kind, String>> = mapOf(
            "a860e8c0b6d573d191e4ec7db1b1e4f6" to (Kind.GBA_BIOS to "GBA BIOS"),
            "924e392ed05558ffdb115408c263dccf" to (Kind.PS1_BIOS to "SCPH-1001 (USA)"),
            "490f666e1afb15b7362b406ed1cea246" to (Kind.PS1_BIOS to "SCPH-5501 (USA)"),
            "8dd7d5296a650fac7319bce665a6a53c" to (Kind.PS1_BIOS to "SCPH-5500 (Japan)"),
            "32736f17079d0b2b7024407c39bd3050" to (Kind.PS1_BIOS to "SCPH-5502 (Europe)"),
            "1e68c231d0896b7eadcad1d7d8e76129" to (Kind.PS1_BIOS to "SCPH-7001 (USA)"),
            "df692a80a5b1bc90728bc3dfc76cd948" to (Kind.NDS_BIOS7 to "DS ARM7 BIOS"),
            "a392174eb3e572fed6447e956bde4b25" to (Kind.NDS_BIOS9 to "DS ARM9 BIOS"),
        )

        /** Identifies [f] as a recognised system file, or null. Directories are firmware folders. */
        fun identify(f: File): Found? {
            // Uses the same .nca threshold as walk, so a directory that walk hands over is
            // accepted here.
            if (f.isDirectory) {
                val ncas = f.listFiles()?.count { it.isFile && it.name.endsWith(".nca", true) } ?: 0
                return if (ncas >= FIRMWARE_MIN_NCAS) Found(Kind.SWITCH_FIRMWARE, f, true, "$ncas .nca files") else null
            }
            val size = f.length()
            val name = f.name
            val lower = name.lowercase()

            // Key files are text — identify before any readBytes.
            if (size <= 512 * 1024 && (lower.endsWith(".keys") || lower.endsWith(".txt") || lower.endsWith(".ini"))) {
                // If the text does not match any key format, control falls through to the binary
                // checks below.
                identifyText(f, f.readText())?.let { return it }
            }
            // Non-text files over 4 MiB are never read or recognised, even though walk and
            // importFile allow up to 64 MiB.
            if (size > 4 * 1024 * 1024) return null
            val bytes = f.readBytes()

            // 1. Known dumps by hash.
            val hash = MessageDigest.getInstance("MD5").digest(bytes)
                .joinToString("") { "%02x".format(it) }
            // The digest is formatted as lowercase hex to match the table keys, and a match is
            // always marked verified.
            KNOWN_MD5[hash]?.let { (kind, which) -> return Found(kind, f, true, which) }

            // 2. Unrecognised dumps that are still unmistakably what they claim to be.
            when {
                // Each branch needs an exact size plus a name or content hint. For example, an
                // unknown 16 KiB file named gba_bios.bin becomes an unverified GBA_BIOS.
                size == 16 * 1024L && lower.contains("gba") -> Found(Kind.GBA_BIOS, f, false, "unrecognised dump")
                size == 512 * 1024L && bytes.containsAscii("Sony Computer Entertainment") ->
                    Found(Kind.PS1_BIOS, f, false, "unrecognised version")
                size == 16 * 1024L && lower.startsWith("bios7") -> Found(Kind.NDS_BIOS7, f, false, "unrecognised dump")
                size == 4 * 1024L && lower.startsWith("bios9") -> Found(Kind.NDS_BIOS9, f, false, "unrecognised dump")
                // otp.bin is marked verified on its exact name and 1 KiB size alone.
                size == 1024L && lower == "otp.bin" -> Found(Kind.WIIU_OTP, f, true, "Cemu otp.bin")
                else -> null
            }.also { if (it != null) return it }
            return null
        }

        /** Identifies a key/config text file by its content. */
        fun identifyText(f: File, text: String): Found? {
            // Text after '#' is dropped and blank lines are removed before any format test.
            val lines = text.lineSequence()
                .map { it.substringBefore('#').trim() }
                .filter { it.isNotEmpty() }.toList()
            // Lines are split at the first '=' only, so values may contain '='. Names are
            // lowercased, and lines without '=' are left out of keyed.
            val keyed = lines.mapNotNull { it.split('=', limit = 2).takeIf { p -> p.size == 2 }?.let { p -> p[0].trim().lowercase() to p[1].trim() } }

            // Switch prod.keys / title.keys (Lockpick format: one `name = HEX` per line).
            // prod.keys has header_key; title.keys has only 32-hex names and values.
            val names = keyed.map { it.first }.toSet()
            // header_key is tested first, so a prod.keys file is never taken for any later kind.
            if ("header_key" in names) { // prod.keys signature
                // Names master_key_00 through master_key_0a give 0 to 10, so the detail reads
                // "master keys up to 0a". The result is verified only if at least one master key
                // exists.
                val master = names.mapNotNull { Regex("master_key_([0-9a-f]{2})").matchEntire(it)?.groupValues?.get(1)?.toInt(16) }
                return Found(Kind.SWITCH_PROD_KEYS, f, master.isNotEmpty(),
                    master.maxOrNull()?.let { "master keys up to %02x".format(it) } ?: "no master keys")
            }
            // Every pair must have a 32-hex name and a 32-hex value. A single other line rules out
            // title keys.
            if (keyed.isNotEmpty() && keyed.all { HEX32.matches(it.first) && HEX32.matches(it.second) }) {
                return Found(Kind.SWITCH_TITLE_KEYS, f, true, "${keyed.size} title keys")
            }
            // One name starting with slot0x is enough to match N3DS_AES_KEYS.
            if (names.any { it.startsWith("slot0x") }) { // 3DS aes_keys.txt
                return Found(Kind.N3DS_AES_KEYS, f, true, "${keyed.size} keys")
            }
            // Wii U disc keys: one hex-128 per line.
            if (lines.isNotEmpty() && lines.all { HEX32.matches(it) }) {
                // Here each whole line must be 32 hex characters. Such lines have no '=', so they
                // never reach the title-key test above.
                return Found(Kind.WIIU_KEYS, f, true, "${lines.size} disc keys")
            }
            return null
        }

        /**
         * A brute-force byte search. If the needle is longer than the array, the range is empty
         * and the result is false.
         */
        private fun ByteArray.containsAscii(s: String): Boolean =
            s.toByteArray(Charsets.US_ASCII).let { needle ->
                outer@ for (i in 0..size - needle.size) {
                    for (j in needle.indices) if (this[i + j] != needle[j]) continue@outer
                    return true
                }
                false
            }
    }
}
