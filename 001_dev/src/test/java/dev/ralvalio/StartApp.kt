/*
 * Launches MainActivity on HostApp in a 960×540 dp landscape configuration, lets the main looper
 * run, then prints every text and content description from Screen's unmerged semantics nodes and
 * draws the decor view into a PNG file.
 */
package dev.ralvalio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under Robolectric (README): launches MainActivity on [HostApp], prints the texts of
 * its first screen and saves a screenshot (-Dscreenshot=FILE, default target/start.png).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class, qualifiers = "w960dp-h540dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Three seconds of looper time let startup work and Compose's first frames finish, so the
        // decor view has been laid out before it is read and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val root = activity.window.decorView
        // With merging off, each Text node prints on its own line instead of being folded into its
        // clickable parent.
        Screen.nodes(activity, merged = false).flatMap(Screen::texts).forEach(::println)
        val out = File(System.getProperty("screenshot", "target/start.png"))
        // The bitmap takes the decor view's laid-out size; a view that has not been laid out would
        // have zero width and height here.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        out.absoluteFile.parentFile.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }
}
