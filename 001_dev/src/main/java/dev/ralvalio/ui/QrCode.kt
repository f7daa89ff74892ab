/*
 * Encodes text as a ZXing QR bit matrix, turns it into a black-and-white bitmap and draws it at
 * 240dp on a padded white background.
 */
package dev.ralvalio.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

/** Render [content] as a crisp, non-blurry QR code using ZXing. */
@Composable
fun QrCode(content: String, modifier: Modifier = Modifier) {
    // Keyed on content, so the encoding and the bitmap are rebuilt only when the text changes.
    val bmp = remember(content) {
        // A requested size of 0 by 0 gives the minimal matrix, one pixel per module, and MARGIN 1
        // leaves a one-module quiet zone.
        val m = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 1))
        // Pixels are filled row by row: x is i % width and y is i / width. With a width of 25, i =
        // 53 maps to (3, 2).
        val px = IntArray(m.width * m.height) { i ->
            if (m[i % m.width, i / m.width]) android.graphics.Color.BLACK else android.graphics.Color.WHITE
        }
        // The pixel array is copied into an ARGB_8888 bitmap of exactly the matrix size.
        Bitmap.createBitmap(px, m.width, m.height, Bitmap.Config.ARGB_8888).asImageBitmap()
    }
    Image(
        bitmap = bmp,
        contentDescription = "Steam sign-in QR code",
        modifier = modifier.background(Color.White).padding(8.dp).size(240.dp),
        filterQuality = FilterQuality.None, // keep the module edges razor-sharp
    )
}
