package dev.ralvalio.backup

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.util.Log
import dev.ralvalio.ports.Catalog
import dev.ralvalio.ports.PortInput
import dev.ralvalio.ports.Recipe
import dev.ralvalio.ports.RecipeRepository
import dev.ralvalio.ports.portJson
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import dev.ralvalio.store.Systems
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer

/**
 * The backup watcher. Folders and single files the user picks are scanned, and every backup that can
 * be identified shows up in the library as a game, matched against the recipes. Rescanning reuses a
 * cached item whose size and mtime haven't changed instead of identifying the file again.
 */
class Backups(
    internal val context: Context,
    private val recipes: RecipeRepository,
    private val catalog: Catalog,
) {

    internal val prefs = context.getSharedPreferences("backups", Context.MODE_PRIVATE)
    private val cacheFile = File(context.filesDir, "backups.json")

    private val _folders = MutableStateFlow(prefs.getStringSet(KEY_FOLDERS, emptySet())!!.sorted())
    val folders: StateFlow<List<String>> = _folders

    /** Sets the name and system a backup is filed under, overriding what matching found. */
    fun assign(path: String, name: String, system: String) {
        assigned[path] = name to system
        prefs.edit()
            .putStringSet(
                KEY_ASSIGNED,
                assigned.map { (p, ns) -> "$p\t${ns.first}\t${ns.second}" }.toSet(),
            )
            .apply()
        rematch()
    }

    /** path → (name, system) the user assigned to a backup. */
    private val assigned: MutableMap<String, Pair<String, String>> =
        prefs.getStringSet(KEY_ASSIGNED, emptySet())!!.mapNotNull {
            val p = it.split(*charArrayOf('\t'))
            if (p.size != 3) null else p[0] to (p[1] to p[2])
        }.toMap().toMutableMap()

    /** A picked folder resolved to a path we can walk. Null when the tree can't be resolved to a path. */
    fun addFolder(tree: Uri): String? {
        val path = treeToPath(tree) ?: return null
        val set = _folders.value.toMutableSet()
        set.add(path)
        prefs.edit().putStringSet(KEY_FOLDERS, set).apply()
        _folders.value = set.sorted()
        return path
    }

    fun removeFolder(path: String) {
        val set = _folders.value.toMutableSet()
        set.remove(path)
        prefs.edit().putStringSet(KEY_FOLDERS, set).apply()
        _folders.value = set.sorted()
        dropUnlisted()
    }

    /** Single files the user pointed us at. Those that sit outside our storage are copied in. */
    internal val _files = MutableStateFlow(prefs.getStringSet(KEY_FILES, emptySet())!!.sorted())
    val files: StateFlow<List<String>> = _files

    /** A folder that is one game (a Switch extract or a console folder), watched as a single entry. */
    suspend fun addGameFolder(tree: Uri): String? = treeToPath(tree)?.let { addGameFolderPath(it) }

    suspend fun addGameFolderPath(path: String): String = withContext(Dispatchers.IO) {
        val set = _files.value.toMutableSet()
        set.add(path)
        prefs.edit().putStringSet(KEY_FILES, set).apply()
        _files.value = set.sorted()
        rescan()
        path
    }

    fun removeFile(path: String) {
        val set = _files.value.toMutableSet()
        set.remove(path)
        prefs.edit().putStringSet(KEY_FILES, set).apply()
        _files.value = set.sorted()
        // Copies we made ourselves get cleaned up; files at their original home are left alone.
        if (path.startsWith(context.filesDir.path)) File(path).delete()
        dropUnlisted()
    }

    private val _items = MutableStateFlow(loadCache())
    private fun dropUnlisted() {
        _items.value = _items.value.filter { it.path in _files.value || _folders.value.any(it.path::startsWith) }
        _library.value = _items.value.map { toGame(it) }
        saveCache()
    }

    private val _library = MutableStateFlow<List<LibraryGame>>(emptyList())
    /** The backups as library entries. */
    val library: StateFlow<List<LibraryGame>> = _library

    /** The library item for a path — and through it its assignment, match, and recipes. */
    fun gameForPath(path: String): LibraryGame? = _library.value.firstOrNull { it.meta["path"] == path }

    internal fun displayName(uri: Uri) = runCatching {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
    }.getOrNull()

    private val _scanning = MutableStateFlow(false)
    val scanning: StateFlow<Boolean> = _scanning

    init {
        // Show what we found last time straight away; a rescan tops it up.
        _library.value = _items.value.map { toGame(it) }
    }

    /** Walks watched folders and watched files and refreshes the library. */
    suspend fun rescan(): Unit = withContext(Dispatchers.IO) {
        if (!_scanning.compareAndSet(false, true)) return@withContext
        try {
            val previous = _items.value.associateBy { it.path }
            val found = mutableListOf<BackupItem>()

            suspend fun visit(f: File) = scanFile(this, f, previous, found)

            // Individual files, skipped when they can't be read.
            _files.value.forEach { f -> File(f).takeIf { it.canRead() }?.let { visit(it) } }

            // Walking folders needs all-files access; without it they are skipped.
            for (folder in _folders.value) {
                if (!Environment.isExternalStorageManager()) break
                val dir = File(folder)
                if (dir.isDirectory) {
                    walk(dir, 0) { f -> visit(f) }
                }
            }

            _items.value = found.distinctBy { it.path }
            _library.value = _items.value.map { toGame(it) }
            saveCache()
            Log.i(TAG, "scan: ${found.size} backups in ${_folders.value.size} folders")
        } finally {
            _scanning.value = false
        }
    }

    fun rematch() {
        _library.value = _items.value.map { toGame(it) }
    }

    /**
     * Recipes that fit a backup: Switch dumps by title id or game name, everything else by sha1 (and
     * N64 ROMs also by their header id).
     */
    fun recipesFor(item: BackupItem): List<Recipe> = recipes.all.filter { recipe ->
        val spec = recipe.backup ?: return@filter false
        when (item.kind) {
            "switch-file", "switch-dir" -> spec.system == "switch" && (
                (item.titleId.isNotEmpty() && spec.titleIds.any { it.equals(item.titleId, ignoreCase = true) }) ||
                    recipe.game?.let { game -> Catalog.sameGame(item.title, game) } == true
                )
            "n64" -> item.sha1 in spec.sha1.map { it.lowercase() } || item.n64Id in spec.n64Ids
            else -> item.sha1 in spec.sha1.map { it.lowercase() }
        }
    }

    /** The library entry for a backup: its name, system, cover and matching recipes. */
    private fun toGame(item: BackupItem): LibraryGame {
        val recipeList = recipesFor(item)
        val override = assigned[item.path]
        // Prefer the name the recipes know the game by over the file's dump name.
        val name = override?.first ?: recipeList.firstNotNullOfOrNull { it.game } ?: item.title
        val system = override?.second ?: when {
            item.kind == "n64" -> "n64"
            item.kind.startsWith("switch") -> "switch"
            else -> Systems.forExtension(File(item.path).extension)?.code ?: ""
        }
        return LibraryGame(
            store = Store.BACKUP,
            id = sha1Hex(item.path.toByteArray()).take(16),
            name = name,
            imageUrl = recipeList.firstNotNullOfOrNull { it.cover } ?: catalog.matchesFor(name).firstNotNullOfOrNull { it.cover?.src },
            meta = mapOf(
                "path" to item.path,
                "kind" to item.kind,
                "system" to system,
                "sha1" to item.sha1,
                "titleId" to item.titleId,
                "recipes" to recipeList.joinToString(",") { it.id },
                "verified" to (item.sha1.isNotEmpty() && recipeList.any { item.sha1 in it.backup!!.sha1.map(String::lowercase) }).toString(),
            ),
        )
    }

    /**
     * Cards for recipe games that have no backup in the library yet, followed by the catalogue's
     * console placeholders.
     */
    fun placeholders(real: List<LibraryGame>): List<LibraryGame> {
        val have = real.flatMap { it.meta["recipes"].orEmpty().split(',') }.toSet()
        return recipes.all
            .filter { it.backup != null && it.game != null }
            .groupBy { it.game!! }
            .filterValues { group -> group.none { it.id in have } }
            .map { (game, group) ->
                LibraryGame(
                    store = Store.BACKUP,
                    id = "port-" + game.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim(*charArrayOf('-')),
                    name = game,
                    // Without a recipe cover, the catalogue's art stands in.
                    imageUrl = group.firstNotNullOfOrNull { it.cover } ?: catalog.matchesFor(game).firstNotNullOfOrNull { it.cover?.src },
                    meta = mapOf(
                        "placeholder" to "true",
                        "system" to group.first().backup!!.system,
                        "recipes" to group.joinToString(",") { it.id },
                    ),
                )
            } + catalogPlaceholders(real)
    }

    /** The declared menu inputs for a recipe's source project, if any. */
    fun inputFor(recipe: Recipe): PortInput? {
        val repo = recipe.apk.repo ?: recipe.catalogId?.let { id ->
            catalog.ports.value.firstOrNull { it.id == id }?.githubRepo
        }
        return repo?.let { inputs[it.lowercase()] }
    }

    /**
     * Catalogue ports of console games that neither a backup recipe nor a library entry covers yet,
     * one card per system and game.
     */
    private fun catalogPlaceholders(real: List<LibraryGame>): List<LibraryGame> {
        val recipeGames = recipes.all.filter { it.backup != null }.mapNotNull { it.game }
        val knownSystemGames = Systems.all.flatMap { it.catalogNames }.toSet()
        return catalog.ports.value
            .filter { it.platforms.contains("android") && it.game.isNotBlank() && it.game !in knownSystemGames }
            .filter { port -> port.apkUrl != null || port.githubRepo != null }
            .mapNotNull { port -> port.originalSystems.firstNotNullOfOrNull(Systems::forCatalog)?.let { port to it } }
            .groupBy { (port, system) -> "${system.code}-" + port.game.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim(*charArrayOf('-')) }
            .filterValues { group ->
                val game = group.first().first.game
                recipeGames.none { Catalog.sameGame(it, game) } &&
                    real.none { Catalog.sameGame(it.name, game) }
            }
            .map { (id, group) ->
                val game = group.first().first.game
                LibraryGame(
                    store = Store.BACKUP,
                    id = "console-" + id,
                    name = game,
                    imageUrl = consoleCovers[game] ?: group.firstNotNullOfOrNull { (port, _) ->
                        port.cover?.src?.takeUnless { it.substringBefore('?').endsWith(".svg") }
                    },
                    meta = mapOf(
                        "placeholder" to "true",
                        "system" to group.first().second.code,
                        "recipes" to "",
                    ),
                )
            }
    }

    /** Cover art for console games, keyed by game name. */
    private val consoleCovers: Map<String, String> by lazy {
        runCatching {
            context.assets.open("console_covers.json").use { stream ->
                portJson.decodeFromString<Map<String, String>>(stream.readBytes().decodeToString())
            }
        }.getOrDefault(emptyMap())
    }

    /** Menu inputs of each source project, keyed by lowercase repo. */
    private val inputs: Map<String, PortInput> by lazy {
        runCatching {
            context.assets.open("console_inputs.json").use {
                portJson.decodeFromString<Map<String, PortInput>>(it.readBytes().decodeToString())
            }
        }.getOrDefault(emptyMap())
    }

    /** The backup a library card stands for — null for recipe placeholders. */
    fun item(game: LibraryGame): BackupItem? = _items.value.firstOrNull { it.path == game.meta["path"] }

    /** Switch dumps, console folders and disc images are used where they lie rather than imported. */
    fun usedInPlace(game: LibraryGame): Boolean =
        game.meta["kind"]?.startsWith("switch") == true || game.meta["kind"] == "dir"
            || (game.meta["kind"] != "n64" && Systems.isDisc(game.meta["system"]))

    /** The ROM's byte order told by its first word; null when it isn't an N64 ROM. */
    internal fun n64Order(f: File): String? {
        val m = ByteArray(4).also { RandomAccessFile(f, "r").use { raf -> raf.readFully(it) } }
        val at = ((m[0].toInt() and 255) shl 24) or ((m[1].toInt() and 255) shl 16) or
            ((m[2].toInt() and 255) shl 8) or (m[3].toInt() and 255)
        return when (at) {
            0x80371240.toInt() -> "z64"
            0x37804012 -> "v64"
            0x40123780 -> "n64"
            else -> null
        }
    }

    /** Streams the ROM through `sink` in 1 MiB chunks, with the bytes reordered according to `order`. */
    private inline fun readZ64(f: File, order: String, sink: (ByteArray, Long) -> Unit) {
        BufferedInputStream(FileInputStream(f), 1 shl 20).use { input ->
            val buf = ByteArray(1 shl 20)
            var offset = 0L
            while (true) {
                var read = 0
                while (read < buf.size) {
                    val n = input.read(buf, read, buf.size - read)
                    if (n < 0) break
                    read += n
                }
                if (read == 0) break
                val chunk = if (read == buf.size) buf else buf.copyOf(read)
                when (order) {
                    "v64" -> for (i in 0 until chunk.size - 1 step 2) {
                        val t = chunk[i]; chunk[i] = chunk[i + 1]; chunk[i + 1] = t
                    }
                    "n64" -> for (i in 0 until chunk.size - 3 step 4) {
                        val a = chunk[i]; val b = chunk[i + 1]
                        chunk[i] = chunk[i + 3]; chunk[i + 1] = chunk[i + 2]
                        chunk[i + 2] = b; chunk[i + 3] = a
                    }
                }
                sink(chunk, offset)
                offset += read
                if (read < buf.size) break
            }
        }
    }

    /**
     * Identifies one backup: console folders, Switch extracts and dumps, N64 ROMs (hashed in their
     * reordered form) and any other file, hashed as it is on disk.
     */
    internal fun identify(f: File): BackupItem? {
        val ext = f.extension.lowercase()

        // A directory without the Switch layout is a plain console folder.
        if (f.isDirectory &&
            !File(f, "exefs").isDirectory && !File(f, "romfs").isDirectory && !File(f, "control.nacp").isFile) {
            return BackupItem(f.path, 0, f.lastModified(), "dir", "Console", cleanTitle(f.name))
        }
        if (f.isDirectory) {
            val title = cleanTitle(f.name)
            // The title id from exefs/main.npdm, else one found in the folder name.
            val titleId = npdmTitleId(File(f, "exefs/main.npdm"))
                ?: TITLE_ID.find(f.name)?.value?.uppercase().orEmpty()
            return BackupItem(
                f.path, 0, f.lastModified(), "switch-dir", "Nintendo Switch",
                title = title, titleId = titleId,
            )
        }
        if (ext in SWITCH_EXT) {
            val titleId = TITLE_ID.find(f.name)?.value?.uppercase().orEmpty()
            return BackupItem(
                f.path, f.length(), f.lastModified(), "switch-file", "Nintendo Switch",
                title = cleanTitle(f.nameWithoutExtension), titleId = titleId,
            )
        }
        if (ext !in N64_EXT && n64Order(f) == null) {
            return BackupItem(
                f.path, f.length(), f.lastModified(), "file",
                OTHER_EXT[ext] ?: "Console", cleanTitle(f.nameWithoutExtension),
                // Files larger than MAX_HASH_BYTES aren't hashed.
                sha1 = if (f.length() <= MAX_HASH_BYTES) sha1Raw(f) else "",
            )
        }
        val order = n64Order(f) ?: return null
        // Hash the reordered ROM and keep its header in the same pass.
        val digest = MessageDigest.getInstance("SHA-1")
        val header = ByteArray(0x40)
        readZ64(f, order) { b, offset ->
            if (offset == 0L) b.copyInto(header, 0, 0, minOf(0x40, b.size))
            digest.update(b)
        }
        val sha1 = digest.digest().toHex()
        val n64LongTitle = cleanTitle(f.nameWithoutExtension)
        val n64Id = String(header, 0x3C, 2, Charsets.US_ASCII)   // game id from the header
        return BackupItem(f.path, f.length(), f.lastModified(), "n64", "Nintendo 64", n64LongTitle, sha1, n64Id = n64Id)
    }

    private suspend fun walk(dir: File, depth: Int, visit: suspend (File) -> Unit) {
        val entries = dir.listFiles() ?: return
        // A directory holding exefs and romfs is one backup; recursing into it would surface its
        // pieces as separate games.
        if (entries.any { it.isDirectory && it.name.equals("exefs", ignoreCase = true) } &&
            entries.any { it.isDirectory && it.name.equals("romfs", ignoreCase = true) }) {
            visit(dir)
            return
        }
        for (entry in entries.sortedBy { it.name }) {
            if (entry.name.startsWith(".")) continue
            if (entry.isDirectory) {
                // Stay within MAX_DEPTH and skip the top-level Android folder.
                if (depth < MAX_DEPTH && !(depth == 0 && entry.name == "Android")) {
                    walk(entry, depth + 1, visit)
                }
            } else if (entry.extension.lowercase() in ALL_EXTENSIONS) visit(entry)
        }
    }

    // Directories count as 0; whether they changed is told by their mtime.
    internal fun sizeOf(f: File): Long = if (f.isDirectory) 0 else f.length()

    // The last scan's items, kept on disk so the library shows before a rescan.

    private fun loadCache(): List<BackupItem> = runCatching {
        portJson.decodeFromString(ListSerializer(BackupItem.serializer()), cacheFile.readText())
    }.getOrDefault(emptyList())

    private fun saveCache() {
        runCatching { cacheFile.writeText(portJson.encodeToString(ListSerializer(BackupItem.serializer()), _items.value)) }
    }

    /** SHA-1 of the file's bytes as they are on disk. */
    private fun sha1Raw(f: File): String {
        val md = MessageDigest.getInstance("SHA-1")
        BufferedInputStream(FileInputStream(f), 1 shl 20).use { input ->
            val buf = ByteArray(1 shl 20)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                md.update(buf, 0, n)
            }
        }
        return md.digest().toHex()
    }

    /** The program title id read out of an `exefs/main.npdm`; null when it is missing or can't be read. */
    private fun npdmTitleId(npdm: File): String? {
        if (!npdm.isFile) return null
        return runCatching {
            RandomAccessFile(npdm, "r").use { f ->
                val head = ByteArray(0x80); f.readFully(head)
                if (String(head, 0, 4, Charsets.US_ASCII) != "META") return@use null
                f.seek(le32(head, 0x70).toLong())
                val aci = ByteArray(0x18); f.readFully(aci)
                if (String(aci, 0, 4, Charsets.US_ASCII) != "ACI0") return@use null
                val titleId = (7 downTo 0).fold(0L) { acc, i -> (acc shl 8) or (aci[0x10 + i].toLong() and 0xFF) }
                "%016X".format(titleId)
            }
        }.getOrNull()
    }

    private fun le32(b: ByteArray, o: Int): Int =
        (b[o].toInt() and 0xFF) or ((b[o + 1].toInt() and 0xFF) shl 8) or
            ((b[o + 2].toInt() and 0xFF) shl 16) or ((b[o + 3].toInt() and 0xFF) shl 24)

    companion object {
        private const val MAX_DEPTH = 5
        private const val TAG = "Backups"
        private const val KEY_FOLDERS = "folders"
        private const val KEY_FILES = "files"
        private const val KEY_ASSIGNED = "assigned"
        private const val MAX_HASH_BYTES = 256L * 1024 * 1024

        private val N64_EXT = setOf("z64", "v64", "n64")
        private val SWITCH_EXT = setOf("nsp", "xci", "nsz", "xcz")
        private val OTHER_EXT = mapOf(
            "sfc" to "Super Nintendo", "smc" to "Super Nintendo",
            "nes" to "NES", "gb" to "Game Boy", "gbc" to "Game Boy Color",
            "gba" to "Game Boy Advance", "nds" to "Nintendo DS",
            "md" to "Sega Mega Drive", "gen" to "Sega Mega Drive",
            "iso" to "Disc image", "cue" to "Disc image", "chd" to "Disc image",
            "rvz" to "GameCube / Wii",
        )

        // Extensions the folder walk hands on to identify().
        private val ALL_EXTENSIONS = N64_EXT + SWITCH_EXT + OTHER_EXT.keys +
            Systems.all.flatMap { it.extensions }

        private val TITLE_ID = Regex("(?<![0-9A-Fa-f])01[0-9A-Fa-f]{14}(?![0-9A-Fa-f])")

        fun cleanTitle(name: String): String = name
            .replace(Regex("\\s*[\\[(][^\\])]*[\\])]"), " ")   // "(USA) [!]" tags
            .replace(Regex(",\\s*The\\b"), "")          // "Legend of Zelda, The" → "Legend of Zelda"
            .replace('_', ' ')
            .replace(Regex("\\s+"), " ")
            .trim()

        fun documentToPath(uri: Uri): String? = runCatching {
            val doc = DocumentsContract.getDocumentId(uri)
            when {
                doc.startsWith("raw:") -> doc.removePrefix("raw:")
                uri.authority == "com.android.externalstorage.documents" -> {
                    val volume = doc.substringBefore(':')
                    val path = doc.substringAfter(':', "")
                    val root = if (volume == "primary") Environment.getExternalStorageDirectory().path
                               else "/storage/$volume"
                    File(root, path).path
                }
                else -> null
            }
        }.getOrNull()

        fun treeToPath(tree: Uri): String? = runCatching {
            val doc = DocumentsContract.getTreeDocumentId(tree)
            val volume = doc.substringBefore(':')
            val path = doc.substringAfter(':', "")
            val root = if (volume == "primary") Environment.getExternalStorageDirectory().path
                       else "/storage/$volume"
            File(root, path).path
        }.getOrNull()

        private fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }

        private fun sha1Hex(b: ByteArray): String = MessageDigest.getInstance("SHA-1").digest(b).toHex()
    }
}
