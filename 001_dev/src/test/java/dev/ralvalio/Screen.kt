package dev.ralvalio

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** A Compose screen under Robolectric as a user meets it: the semantics of an activity's window and its dialogs' windows. */
object Screen {
    /** Moves the main looper's clock, so Compose's frames run. */
    fun idle() = repeat(6) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    fun root(v: View): ViewRootForTest? = v as? ViewRootForTest
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }

    /** The activity's window and those above it: a Compose dialog or popup (a menu) has a window of its own. */
    fun windows(a: Activity): List<View> = (listOf(a.window.decorView) + WindowManagerGlobal.getInstance().windowViews).distinct()

    /** Every node on screen, in tree order. */
    fun nodes(a: Activity, merged: Boolean = true): List<SemanticsNode> =
        windows(a).mapNotNull(::root)
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }

    fun texts(n: SemanticsNode): List<String> =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun shows(a: Activity, text: String) = nodes(a).any { text in texts(it) }

    fun click(a: Activity, label: String) {
        nodes(a).first { label in texts(it) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }
}
