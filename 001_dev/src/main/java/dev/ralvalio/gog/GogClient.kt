/*
 * The GOG account: OAuth sign-in from the login redirect, tokens kept in private preferences and
 * refreshed before they lapse, the owned-games library, and Galaxy (generation 2) downloads whose
 * chunks are checked against their MD5 names. The pieces live in GogClientCompleteLogin.kt,
 * GogClientDownload.kt, GogClientDownloadFiles.kt and OwnedGamesTask.kt.
 */
package dev.ralvalio.gog

import android.content.Context
import android.net.Uri
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.SpeedMeter
import dev.ralvalio.store.Store
import dev.ralvalio.store.StoreDownloader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.Inflater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class GogClient(app: Context, val http: OkHttpClient, internal val scope: CoroutineScope) : StoreDownloader {
    private val prefs = app.getSharedPreferences("gog", Context.MODE_PRIVATE)

    private val _library = MutableStateFlow<List<LibraryGame>>(emptyList())
    val library: StateFlow<List<LibraryGame>> = _library
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    internal val _signedIn = MutableStateFlow(prefs.getString("refresh_token", null) != null)
    val signedIn: StateFlow<Boolean> = _signedIn

    /** The page the login WebView opens; it ends on [REDIRECT] with a code. */
    val loginUrl = "https://auth.gog.com/auth?client_id=YOUR_CLIENT_ID&redirect_uri=" + Uri.encode(REDIRECT) +
        "&response_type=code&layout=client2"

    fun isLoginRedirect(url: String): Boolean = url.startsWith("https://embed.gog.com/on_login_success")

    suspend fun completeLogin(url: String) = completeLoginBody(url)

    fun logout() {
        prefs.edit().clear().apply()
        _signedIn.value = false
        _library.value = emptyList()
    }

    /** Reloads the owned games; does nothing while signed out. */
    suspend fun refreshLibrary() {
        if (!_signedIn.value) return
        _loading.value = true
        try {
            val owned = getJson("https://embed.gog.com/user/data/games").jsonObject["owned"]!!.jsonArray
                .mapNotNull { it.jsonPrimitive.longOrNull }
            _library.value = OwnedGamesTask(owned, Semaphore(8), this).run(scope).sortedWith(NameComparator<Any>())
        } finally {
            _loading.value = false
        }
    }

    override suspend fun download(game: LibraryGame, dir: File, onProgress: (Float, String) -> Unit) =
        runDownload(dir, onProgress, game)

    /** One product as a library game; null for anything that is not a game. */
    internal suspend fun product(id: Long): LibraryGame? {
        val p = getJson("https://api.gog.com/products/$id", false).jsonObject
        if (str(p, "game_type") != "game") return null
        val logo = p["images"]?.jsonObject?.let { str(it, "logo2x") }
        return LibraryGame(Store.GOG, id.toString(), str(p, "title") ?: return null, logo?.let { if (it.startsWith("//")) "https:$it" else it })
    }

    /** GET as JSON; [auth] sends the (refreshed) access token. A non-2xx answer throws. */
    internal suspend fun getJson(url: String, auth: Boolean = true): JsonElement =
        Json.parseToJsonElement(get(url, auth).decodeToString())

    /** GET of a zlib-compressed JSON document (build and depot manifests). */
    internal suspend fun getZlibJson(url: String): JsonElement {
        val bytes = get(url, false)
        return Json.parseToJsonElement(inflate(bytes, bytes.size * 8).decodeToString())
    }

    private suspend fun get(url: String, auth: Boolean): ByteArray = withContext(Dispatchers.IO) {
        val req = Request.Builder().url(url)
        if (auth) req.header("Authorization", "Bearer " + accessToken())
        http.newCall(req.build()).execute().use { r ->
            if (!r.isSuccessful) throw IOException("GOG answered HTTP ${r.code} for ${url.substringBefore('?')}")
            r.body.bytes()
        }
    }

    private suspend fun accessToken(): String {
        val refresh = prefs.getString("refresh_token", null) ?: error("Not signed in to GOG")
        if (System.currentTimeMillis() < prefs.getLong("expires_at", 0)) return prefs.getString("access_token", null)!!
        saveTokens(getJson("https://auth.gog.com/token?client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET" +
            "&grant_type=refresh_token&refresh_token=" + Uri.encode(refresh), false).jsonObject)
        return prefs.getString("access_token", null)!!
    }

    /** Keeps the tokens of a token answer; the access token counts as lapsed a minute early. */
    internal fun saveTokens(token: JsonObject) {
        prefs.edit()
            .putString("access_token", str(token, "access_token"))
            .putString("refresh_token", str(token, "refresh_token"))
            .putLong("expires_at", System.currentTimeMillis() + (long_(token, "expires_in") - 60) * 1000)
            .apply()
    }

    internal fun str(o: JsonObject, key: String): String? = (o[key] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull

    internal fun long_(o: JsonObject, key: String): Long = o[key]!!.jsonPrimitive.content.toLong()

    /** English (or language-neutral) depots only. */
    internal fun languageOk(depot: JsonObject): Boolean {
        val langs = (depot["languages"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: return true
        return langs.isEmpty() || langs.any { it == "*" || it == "en" || it.startsWith("en-") }
    }

    /** Depots without a bitness, or with the 64-bit one. */
    internal fun bitnessOk(depot: JsonObject): Boolean {
        val bits = (depot["osBitness"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: return true
        return bits.isEmpty() || "64" in bits
    }

    /** The CDN endpoints for one product's chunks (each a url_format with its parameters). */
    internal suspend fun secureLinks(productId: String): List<JsonObject> =
        getJson("https://content-system.gog.com/products/$productId/secure_link?generation=2&_version=2&path=/")
            .jsonObject["urls"]!!.jsonArray.map { it.jsonObject }

    internal fun parseChunks(e: JsonElement?): List<Chunk> = (e as? JsonArray)?.map {
        val o = it.jsonObject
        Chunk(str(o, "md5")!!, str(o, "compressedMd5")!!, long_(o, "compressedSize"))
    } ?: emptyList()

    /**
     * Fetches the chunk named [md5] (its compressed MD5) from the first endpoint that has it, checks
     * the MD5 of what arrived and returns it inflated.
     */
    internal suspend fun fetchChunk(secure: List<JsonObject>, md5: String): ByteArray {
        var last: Exception? = null
        for (ep in secure) {
            var url = str(ep, "url_format")!!
            ep["parameters"]?.jsonObject?.forEach { (k, v) ->
                val value = v.jsonPrimitive.content
                url = url.replace("{$k}", if (k == "path") "$value/${galaxyPath(md5)}" else value)
            }
            val bytes = try { get(url, false) } catch (e: IOException) { last = e; continue }
            if (md5Hex(bytes) != md5) throw IOException("GOG chunk $md5 failed its MD5 check")
            return inflate(bytes, bytes.size * 4)
        }
        throw last ?: IOException("GOG offered no download endpoint")
    }

    /** Writes one file (its chunks, or its slice of a container already on disk) and counts its bytes. */
    internal suspend fun fetchFile(dir: File, f: GogFile, endpoints: List<JsonObject>, done: AtomicLong, onBytes: (Long) -> Unit) {
        val out = File(dir, f.path)
        out.parentFile?.mkdirs()
        withContext(Dispatchers.IO) {
            out.outputStream().use { os ->
                for (c in f.chunks) {
                    os.write(fetchChunk(endpoints, c.compressedMd5))
                    done.addAndGet(c.compressedSize)
                    onBytes(c.compressedSize)
                }
                f.sfc?.let { ref ->
                    RandomAccessFile(File(dir, ref.file.path), "r").use { src ->
                        val b = ByteArray(ref.size.toInt())
                        src.seek(ref.offset)
                        src.readFully(b)
                        os.write(b)
                    }
                }
            }
        }
    }

    data class Chunk(val md5: String, val compressedMd5: String, val compressedSize: Long)
    data class GogFile(val path: String, val chunks: List<Chunk>, val sfc: SfcRef?)
    data class SfcRef(val file: GogFile, val offset: Long, val size: Long)

    companion object {
        private const val REDIRECT = "https://embed.gog.com/on_login_success?origin=client"

        /** The CDN path of a hash: "abcdef…" → "ab/cd/abcdef…". */
        fun galaxyPath(hash: String): String = "${hash.substring(0, 2)}/${hash.substring(2, 4)}/$hash"

        fun inflate(bytes: ByteArray, sizeHint: Int): ByteArray {
            val inf = Inflater()
            try {
                inf.setInput(bytes)
                val out = ByteArrayOutputStream(sizeHint.coerceIn(64, 1 shl 24))
                val buf = ByteArray(65536)
                while (!inf.finished()) {
                    val n = inf.inflate(buf)
                    if (n == 0 && (inf.needsInput() || inf.needsDictionary())) throw IOException("Truncated zlib data")
                    out.write(buf, 0, n)
                }
                return out.toByteArray()
            } finally {
                inf.end()
            }
        }

        private fun md5Hex(b: ByteArray) = MessageDigest.getInstance("MD5").digest(b).joinToString("") { "%02x".format(it) }
    }
}

/** Throttled progress of a shared byte count ([n], the count just added, is already in [done]). */
@Suppress("UNUSED_PARAMETER")
internal fun report(meter: SpeedMeter, onProgress: (Float, String) -> Unit, done: AtomicLong, total: Long, n: Long = 0) {
    if (meter.shouldEmit()) onProgress(done.get().toFloat() / total, meter.line(done.get()))
}
