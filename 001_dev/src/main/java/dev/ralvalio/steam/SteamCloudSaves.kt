package dev.ralvalio.steam

import android.os.Environment
import android.util.Log
import dev.ralvalio.ports.SaveSpec
import `in`.dragonbra.javasteam.enums.ESteamRealm
import `in`.dragonbra.javasteam.protobufs.steamclient.Enums
import `in`.dragonbra.javasteam.steam.handlers.steamcloud.SteamCloud
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.future.await

/**
 * Pulls a game's Steam Cloud files to local storage through JavaSteam's
 * SteamCloud handler, backing up local files before they are overwritten.
 */
class SteamCloudSaves(private val steam: SteamManager) {

    data class CloudFile(
        val path: String,
        val name: String,
        val size: Int,
        val timestamp: Long,
        val sha: ByteArray,
    )

    // ─── Listing ────────────────────────────────────────────────────────

    /**
     * The game's Cloud file list, keeping only files whose persist state is
     * "persisted".
     */
    suspend fun list(appId: Int): List<CloudFile> {
        steam.awaitOnline()
        val resp = cloud.getAppFileListChange(appId).await()
        val prefixes = resp.pathPrefixes
        return resp.files
            .filter { it.persistState == Enums.ECloudStoragePersistState.k_ECloudStoragePersistStatePersisted }
            .map { f ->
                val prefix = prefixes.getOrNull(f.pathPrefixIndex).orEmpty()
                CloudFile(prefix + f.filename, f.filename, f.rawFileSize, f.timestamp.time / 1000, f.shaFile)
            }
    }

    // ─── Pull ───────────────────────────────────────────────────────────

    data class Result(
        val copied: Int,
        val skipped: Int,
        val failed: Int,
        val backedUp: Int,
        val folder: File,
        val backup: File?,
    )

    /**
     * Download Cloud files into spec.target on external storage, or into
     * [mirrorRoot] without a [spec], preserving structure. Files whose local copy
     * has the same size and is at least as new are skipped; local copies about
     * to be overwritten are backed up first.
     */
    suspend fun pull(
        appId: Int,
        spec: SaveSpec?,
        mirrorRoot: File,
        onProgress: (String) -> Unit,
    ): Result = withContext(Dispatchers.IO) {
        val all = list(appId)
        Log.i(TAG, "app $appId: ${all.size} cloud files: ${all.take(20).joinToString { it.path }}")
        if (all.isEmpty()) throw IOException("No Steam Cloud saves for this game on your account")

        // With a catalog spec the files are rooted at spec.target; without one, at mirrorRoot.
        val root = if (spec != null) {
            File(Environment.getExternalStorageDirectory(), spec.target)
        } else {
            mirrorRoot
        }
        val files = all.mapNotNull { f -> localPath(f.path, spec)?.let { f to File(root, it) } }
        if (files.isEmpty())
            throw IOException("None of the ${all.size} cloud files are under '${spec?.cloud}'")

        val stamp = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(Date())
        val backup = File(root.parentFile, "${root.name} (backup $stamp)")

        var copied = 0; var skipped = 0; var failed = 0; var backedUp = 0
        files.forEachIndexed { i, (rec, dest) ->
            onProgress("Steam Cloud ${i + 1}/${files.size}: ${rec.path.substringAfterLast('/')}")

            // A local file of the same size that is at least as new as the cloud
            // copy is kept as it is, and isn't backed up.
            if (dest.isFile && dest.length() == rec.size.toLong() &&
                dest.lastModified() / 1000 >= rec.timestamp) { skipped++; return@forEachIndexed }

            if (dest.isFile) {
                val rel = dest.relativeTo(root)
                File(backup, rel.path).also { it.parentFile?.mkdirs() }.also { dest.copyTo(it, true) }
                backedUp++
            }
            try {
                download(appId, rec, dest)
                dest.setLastModified(rec.timestamp * 1000)
                copied++
            } catch (e: IOException) {
                Log.w(TAG, "app $appId: ${e.message}")
                failed++
            }
        }
        if (copied == 0 && skipped == 0) throw IOException("Couldn't download any of the ${files.size} cloud files")
        Result(copied, skipped, failed, backedUp, root, if (backedUp > 0) backup else null)
    }

    /** One file: ask Steam for the URL, then fetch it over HTTP. Compressed
     *  files come back as single-file zips. */
    internal suspend fun download(appId: Int, file: CloudFile, dest: File) {
        // Try the full cloud path first, then the bare file name.
        val info = runCatching {
            cloud.clientFileDownload(appId, file.path, ESteamRealm.SteamGlobal).await()
        }.recoverCatching { first ->
            if (file.path == file.name) throw first
            cloud.clientFileDownload(appId, file.name, ESteamRealm.SteamGlobal).await()
        }.getOrElse { throw IOException("Steam Cloud download of ${file.path}: ${it.message ?: it}", it) }

        if (info.urlHost.isNullOrEmpty())
            throw IOException("Steam has no download for ${file.path}")
        if (info.encrypted)
            throw IOException("${file.path} is encrypted in Steam Cloud")

        val conn = (URL((if (info.useHttps) "https://" else "http://") + info.urlHost + info.urlPath)
            .openConnection() as HttpURLConnection)
        info.requestHeaders.forEach { conn.setRequestProperty(it.name, it.value) }
        conn.connectTimeout = 30_000
        conn.readTimeout = 60_000
        if (conn.responseCode !in 200..299)
            throw IOException("Steam Cloud download of ${file.path}: HTTP ${conn.responseCode}")

        dest.parentFile?.mkdirs()
        val tmp = File(dest.path + ".part")
        conn.inputStream.use { raw ->
            // A transfer smaller than the raw file size is a zip holding the file.
            if (info.rawFileSize > info.fileSize && info.fileSize >= 1)
                ZipInputStream(raw).use { zip ->
                    zip.nextEntry ?: throw IOException("${file.path}: empty archive")
                    tmp.outputStream().use { zip.copyTo(it) }
                }
            else tmp.outputStream().use { raw.copyTo(it) }
        }
        if (dest.exists()) dest.delete()
        if (!tmp.renameTo(dest)) throw IOException("Couldn't write $dest")
    }

    private val cloud: SteamCloud by lazy {
        steam.client.getHandler(SteamCloud::class.java)!!
    }

    companion object {
        private const val TAG = "SteamCloudSaves"

        /**
         * Map a cloud path to a path relative to the local save folder. With a
         * [spec], only files under spec.cloud that spec.exclude doesn't prune are
         * kept, with the spec.cloud prefix removed. Null = skip.
         */
        fun localPath(cloudPath: String, spec: SaveSpec?): String? {
            val p = cloudPath.replace('\\', '/')
            if (spec == null)
                return ROOT_SEGMENT.replace(p) { "${it.groupValues[1]}/" }.trimStart(*charArrayOf('/')).safe()
            val prefix = spec.cloud.replace('\\', '/')
            if (!p.startsWith(prefix, ignoreCase = true)) return null
            val rel = p.substring(prefix.length).trimStart(*charArrayOf('/'))
            if (spec.exclude.any { rel.startsWith(it.replace('\\', '/'), ignoreCase = true) }) return null
            return rel.safe()
        }

        private val ROOT_SEGMENT = Regex("^%(\\w+)%")

        // Rejects empty paths and paths with a ".." segment.
        private fun String.safe(): String? = if (isEmpty() || split('/', '\\').contains("..")) null else this
    }
}
