/*
 * The Epic account: sign-in with the authorization code shown on Epic's redirect page, tokens kept
 * in private preferences and refreshed before they lapse, the library (each record looked up in the
 * catalogue), and downloads from the launcher's manifests, each chunk checked against its rolling
 * hash. The pieces live in DownloadGame.kt, FetchGame.kt, LogoutSession.kt, EpicClientGames.kt,
 * CacheChunkFetcher.kt, DownloadBatch.kt and ChunkLru.kt.
 */
package dev.ralvalio.epic

import android.content.Context
import android.net.Uri
import dev.ralvalio.store.LibraryGame
import dev.ralvalio.store.Store
import dev.ralvalio.store.StoreDownloader
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

class EpicClient(app: Context, val http: OkHttpClient, private val scope: CoroutineScope) : StoreDownloader {
    private val prefs = app.getSharedPreferences("epic", Context.MODE_PRIVATE)

    private val _library = MutableStateFlow<List<LibraryGame>>(emptyList())
    val library: StateFlow<List<LibraryGame>> = _library
    private val _loading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loading
    private val _signedIn = MutableStateFlow(prefs.getString("refresh_token", null) != null)
    val signedIn: StateFlow<Boolean> = _signedIn

    /** The page the login WebView opens; after sign-in it lands on the code page. */
    val loginUrl = "https://www.epicgames.com/id/login?redirectUrl=" + Uri.encode(CODE_PAGE)

    fun isCodePage(url: String): Boolean = url.startsWith("https://www.epicgames.com/id/api/redirect")

    /** The authorizationCode of the code page's JSON text, or null. */
    fun extractCode(text: String): String? = runCatching {
        (Json.parseToJsonElement(text).jsonObject["authorizationCode"] as? JsonPrimitive)?.contentOrNull
    }.getOrNull()?.takeIf { it.isNotBlank() }

    suspend fun completeLogin(code: String) {
        saveTokens(token(FormBody.Builder().add("grant_type", "authorization_code").add("code", code).add("token_type", "eg1")))
        _signedIn.value = true
        // The load runs in the client's scope, so it goes on when the caller (a screen) is left.
        scope.async { refreshLibrary() }.await()
    }

    fun logout() {
        val access = prefs.getString("access_token", null)
        prefs.edit().clear().apply()
        _signedIn.value = false
        _library.value = emptyList()
        if (access != null) scope.launch { logoutSession(access) }
    }

    /** Reloads the library's games (one catalogue look-up per record); does nothing while signed out. */
    suspend fun refreshLibrary() {
        if (!_signedIn.value) return
        _loading.value = true
        try {
            val records = ArrayList<JsonObject>()
            var cursor: String? = null
            do {
                val page = getJson("https://library-service.live.use1a.on.epicgames.com/library/api/public/items?includeMetadata=true" +
                    (cursor?.let { "&cursor=" + Uri.encode(it) } ?: "")).jsonObject
                page["records"]?.jsonArray?.forEach { records.add(it.jsonObject) }
                cursor = page["responseMetadata"]?.jsonObject?.let { str(it, "nextCursor") }
            } while (cursor != null)
            val candidates = records.filter { str(it, "appName") != null && str(it, "namespace") != "ue" }
            _library.value = loadGames(candidates, Semaphore(8), this, scope).distinctBy { it.id }.sortedWith(LibraryGameNameComparator())
        } finally {
            _loading.value = false
        }
    }

    override suspend fun download(game: LibraryGame, dir: File, onProgress: (Float, String) -> Unit) =
        downloadGame(dir, onProgress, game)

    /** One library record as a game, from the catalogue; null for add-ons and nameless items. */
    suspend fun catalogGame(r: JsonObject): LibraryGame? {
        val ns = str(r, "namespace")!!
        val id = str(r, "catalogItemId")!!
        val item = getJson("https://catalog-public-service-prod06.ol.epicgames.com/catalog/api/shared/namespace/$ns/bulk/items" +
            "?id=$id&includeDLCDetails=true&includeMainGameDetails=true&country=US&locale=en").jsonObject[id]?.jsonObject ?: return null
        if (item["mainGameItem"] != null) return null
        val images = (item["keyImages"] as? JsonArray)?.map { it.jsonObject } ?: emptyList()
        val image = (images.firstOrNull { str(it, "type") == "DieselGameBoxTall" } ?: images.firstOrNull())?.let { str(it, "url") }
        return LibraryGame(Store.EPIC, str(r, "appName")!!, str(item, "title") ?: return null, image,
            mapOf("namespace" to ns, "catalogItemId" to id))
    }

    suspend fun getJson(url: String): JsonElement = Json.parseToJsonElement(send(Request.Builder().url(url).header("Authorization", "bearer " + accessToken()), true)!!.decodeToString())

    /** GET without credentials; a non-2xx answer throws when [expectOk], else gives null. */
    suspend fun getBytes(url: String, expectOk: Boolean = true): ByteArray? = send(Request.Builder().url(url), expectOk)

    private suspend fun send(req: Request.Builder, expectOk: Boolean): ByteArray? = withContext(Dispatchers.IO) {
        http.newCall(req.build()).execute().use { r ->
            if (r.isSuccessful) r.body.bytes()
            else if (expectOk) throw IOException("Epic answered HTTP ${r.code} for ${r.request.url.encodedPath}")
            else null
        }
    }

    private suspend fun token(form: FormBody.Builder): JsonObject {
        val req = Request.Builder().url("https://account-public-service-prod03.ol.epicgames.com/account/api/oauth/token")
            .header("Authorization", okhttp3.Credentials.basic("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"))
            .post(form.build())
        return Json.parseToJsonElement(send(req, true)!!.decodeToString()).jsonObject
    }

    private suspend fun accessToken(): String {
        val refresh = prefs.getString("refresh_token", null) ?: error("Not signed in to Epic")
        if (System.currentTimeMillis() >= prefs.getLong("expires_at", 0))
            saveTokens(token(FormBody.Builder().add("grant_type", "refresh_token").add("refresh_token", refresh).add("token_type", "eg1")))
        return prefs.getString("access_token", null)!!
    }

    private fun saveTokens(t: JsonObject) {
        val seconds = (t["expires_in"] as? JsonPrimitive)?.longOrNull ?: 0
        prefs.edit()
            .putString("access_token", str(t, "access_token"))
            .putString("refresh_token", str(t, "refresh_token"))
            .putLong("expires_at", System.currentTimeMillis() + (seconds - 60) * 1000)
            .apply()
    }

    fun str(o: JsonObject, key: String): String? = (o[key] as? JsonPrimitive)?.contentOrNull

    fun sha1Hex(b: ByteArray): String = MessageDigest.getInstance("SHA-1").digest(b).joinToString("") { "%02x".format(it) }

    /** One chunk's data from the first base URL that has it; data whose rolling hash differs from the manifest's is refused. */
    suspend fun fetchChunk(chunk: EpicChunk, featureLevel: Int, baseUrls: List<String>): ByteArray {
        for (base in baseUrls) {
            val raw = getBytes("$base/${chunk.path(featureLevel)}", expectOk = false) ?: continue
            val data = EpicManifest.chunkData(raw)
            if (rollingHash(data) != chunk.hash) throw IOException("Epic chunk ${chunk.key} failed its hash check")
            return data
        }
        throw IOException("No Epic CDN had chunk ${chunk.key}")
    }

    internal fun cacheFetch(manifest: EpicManifest, cdns: List<String>) = CacheChunkFetcher(this, manifest, cdns)

    /** Recently used chunks of one download, fetched on a miss through [fetch]. */
    inner class ChunkCache(private val fetch: suspend (EpicChunk) -> ByteArray) {
        private val chunks = (fetch as? CacheChunkFetcher)?.manifest?.chunks ?: emptyMap()
        private val lru = ChunkLru()
        private val lock = Mutex()

        suspend fun get(key: String): ByteArray {
            lock.withLock { lru[key] }?.let { return it }
            val data = fetch(chunks[key] ?: throw IOException("Chunk $key is not in the manifest"))
            lock.withLock { lru[key] = data }
            return data
        }
    }

    /** Writes [file]'s parts to [out] in order, reporting each part's size. */
    suspend fun writeFile(file: EpicFile, cache: ChunkCache, out: OutputStream, onBytes: (Long) -> Unit) {
        for (p in file.parts) {
            val data = cache.get(p.guidKey)
            withContext(Dispatchers.IO) { out.write(data, p.offset, p.size) }
            onBytes(p.size.toLong())
        }
    }

    /** Writes [f] under [dir] (its chunks come through [cache], which holds [manifest]'s). */
    @Suppress("UNUSED_PARAMETER")
    suspend fun writeFile(dir: File, f: EpicFile, manifest: EpicManifest, cache: ChunkCache) {
        val out = File(dir, f.safeName)
        out.parentFile?.mkdirs()
        withContext(Dispatchers.IO) { out.outputStream() }.use { writeFile(f, cache, it) {} }
    }

    companion object {
        private const val CODE_PAGE = "https://www.epicgames.com/id/api/redirect?clientId=YOUR_CLIENT_ID&responseType=code"
        private val TABLE = LongArray(256) { i ->
            var c = i.toLong()
            repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor 0xC96C5795D7870F42UL.toLong() else c ushr 1 }
            c
        }

        /** The 64-bit rolling hash that manifests give for each chunk's data. */
        fun rollingHash(data: ByteArray): Long {
            var h = 0L
            for (b in data) h = java.lang.Long.rotateLeft(h, 1) xor TABLE[b.toInt() and 0xFF]
            return h
        }
    }
}
