/*
 * Draws two home-screen graphics on Compose canvases: a pixel-font wordmark sized from a width in
 * dp, and a clipped backdrop of dotted half-rings centred below the bottom edge. All geometry
 * derives from the canvas size.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

@Composable private fun Wordmark(width: Int) {
    val primary = MaterialTheme.colorScheme.primary
    // Seven 5x7 letters; each entry is one line of a letter, top to bottom, as a 5-bit mask with the leftmost pixel in the high bit.
    val glyph = listOf(
        listOf(30,17,17,30,16,16,16),
        listOf(0,0,14,17,17,17,14),
        listOf(0,0,22,25,16,16,16),
        listOf(8,8,30,8,8,9,6),
        listOf(17,17,17,31,17,17,17),
        listOf(0,0,17,17,17,19,13),
        listOf(16,16,30,17,17,17,30),
    )
    Canvas(Modifier.width(width.dp).aspectRatio(41f/7f).semantics { contentDescription="RalvaLio" }) {
        // Letters are 5 cells plus a 1-cell gap, so seven span 7*6-1 = 41 cells, matching the
        // aspect ratio.
        val r=size.width/41f
        // The outer index picks the letter and its x offset, and the inner one picks the line and
        // its y. Squares overlap by half a pixel, and the first four letters are white.
        glyph.forEachIndexed { row, cols -> cols.forEachIndexed { col, bits ->
            repeat(5) { y -> if(bits and (16 shr y) != 0) drawRect(if(row<4) Color.White else primary, Offset((row*6+y)*r,col*r), Size(r+.5f,r+.5f)) }
        } }
    }
}

@Composable private fun Orbit(modifier: Modifier) {
    Canvas(modifier.clip(RoundedCornerShape(16.dp))) {
        // On a 300x100 canvas, rowGap = min(93, 118) = 93 and center = (243, 132.55).
        val rowGap=minOf(size.width*.31f,size.height*1.18f)
        val center=Offset(size.width*.81f,size.height+rowGap*.35f)
        val top=rowGap*1.36f
        drawCircle(Brush.radialGradient(listOf(Color(0xFF7333D2), Color.Transparent), center=center, radius=top), radius=top, center=center)
        // Ring radius drops 1.8% per ring, so ring 34 is 0.388*rowGap, and alpha falls from .9 to
        // .05. Dots below the bottom edge are skipped.
        repeat(35) { row ->
            val radius=rowGap*(1-row*.018f)
            repeat(161) { col ->
                val a=Math.PI*(col+row*.25f)/160
                val p=center-Offset(cos(a).toFloat(),sin(a).toFloat())*radius
                if(p.y<=size.height) drawCircle(Color(0xFFD4ABFF).copy(alpha=.9f-row*.025f), radius=rowGap*.006f, center=p)
            }
        }
        // Photons are evenly spaced from angle 0 to pi, just outside the outer ring.
        repeat(53) { photon ->
            val a=Math.PI*photon/52
            drawCircle(Color.White, radius=1.dp.toPx(), center=center-Offset(cos(a).toFloat(),sin(a).toFloat())*rowGap*1.22f)
        }
    }
}
