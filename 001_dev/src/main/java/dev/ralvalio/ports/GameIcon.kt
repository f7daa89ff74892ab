/*
 * Downloads a Steam app's artwork on the IO dispatcher and turns it into a square PNG icon.
 * forSteamApp tries the SteamManager client icon URL first, then the store header image. Each
 * download goes through fetchBitmap, which logs any failure and turns it into null. The first
 * bitmap obtained is centre-cropped, scaled and PNG-encoded by squarePng.
 */
package dev.ralvalio.ports

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Log
import dev.ralvalio.steam.SteamManager
import java.io.ByteArrayOutputStream
import kotlin.io.use
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A game's square icon, built from its Steam app.
 *
 * Sourced from the Steam client icon URL, falling back to the store header
 * image, and cropped into a centred [SIZE]² PNG.
 */
class GameIcon(
    private val steam: SteamManager,
    private val http: OkHttpClient,
) {

    /** Square icon PNG for [appId], or null when no image could be fetched. */
    suspend fun forSteamApp(appId: Int): ByteArray? = withContext(Dispatchers.IO) {
        // The header image is fetched when there is no client icon URL or its download or decode
        // fails.
        val bmp = steam.clientIconUrl(appId)?.let(::fetchBitmap)
            ?: fetchBitmap("https://shared.cloudflare.steamstatic.com/store_item_assets/steam/apps/$appId/header.jpg")
        bmp?.run(::squarePng)
    }

    /**
     * HTTP errors, a missing body and network exceptions all end here as a logged null;
     * undecodable bytes also give null.
     */
    private fun fetchBitmap(url: String): Bitmap? = runCatching {
        http.newCall(Request.Builder().url(url).build()).execute().use { resp ->
            if (!resp.isSuccessful) error("HTTP ${resp.code}")
            val bytes = resp.body!!.bytes()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }.onFailure { Log.w(TAG, "icon $url: ${it.message}") }.getOrNull()

    /** Crop [src] to its largest centred square, scale to [SIZE], encode PNG. */
    private fun squarePng(src: Bitmap): ByteArray {
        val edge = min(src.width, src.height)
        // For a 460×215 header, edge is 215 and the crop is left 122, top 0, right 337, bottom
        // 215.
        val crop = Rect(
            (src.width - edge) / 2, (src.height - edge) / 2,
            (src.width + edge) / 2, (src.height + edge) / 2,
        )
        val out = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        // FILTER_BITMAP_FLAG smooths the scaling to SIZE.
        Canvas(out).drawBitmap(src, crop, Rect(0, 0, SIZE, SIZE), Paint(Paint.FILTER_BITMAP_FLAG))
        return ByteArrayOutputStream().run {
            out.compress(Bitmap.CompressFormat.PNG, 100, this)
            toByteArray()
        }
    }

    companion object {
        private const val TAG = "GameIcon"

        /** Edge length of the icon PNG, in pixels. */
        const val SIZE = 192
    }
}
