/*
 * Holds composable lambdas, each one shared instance drawing a single fixed Text; the RowScope
 * receivers let the labels serve as button content, while the title takes no receiver.
 */
package dev.ralvalio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Fixed texts used by the dialogs in MainActivity. */
object ComposableSingletonsMainActivityKt {

    internal val copyReportLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Copy report",
        )
    }

    internal val dismissLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Dismiss",
        )
    }

    internal val crashTitle: @Composable () -> Unit = {
        Text(
            text = "RalvaLio closed unexpectedly last time",
        )
    }

    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Cancel",
        )
    }
}
