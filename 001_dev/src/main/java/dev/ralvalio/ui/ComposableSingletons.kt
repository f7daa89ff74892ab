/*
 * Holds fixed composable lambdas that each draw either a back-arrow icon or one text label, for
 * screens to pass into slots such as top-bar navigation icons, button contents and field labels.
 * Each value is built once, when the object is first used, and the same lambda instance is then
 * handed out on every access.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    /**
     * The plain () -> Unit type fits a navigation-icon slot, and the "Back" content description is
     * what accessibility services announce.
     */
    internal val topBarBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * The RowScope receiver matches the content parameter of Material 3 buttons, which lay their
     * content out in a row.
     */
    internal val doneButtonText: @Composable RowScope.() -> Unit =
        { Text("Done") }

    internal val deleteKeysButtonText: @Composable RowScope.() -> Unit =
        { Text("Delete keys") }

    internal val allowFileAccessButtonText: @Composable RowScope.() -> Unit =
        { Text("Allow file access") }

    internal val removeTextButtonLabel: @Composable RowScope.() -> Unit =
        { Text("Remove") }

    /**
     * Shows the same text as removeTextButtonLabel but is a separate value, so editing one leaves
     * the other unchanged.
     */
    internal val removeSecondTextButtonLabel: @Composable RowScope.() -> Unit =
        { Text("Remove") }

    internal val addGameFileButtonText: @Composable RowScope.() -> Unit =
        { Text("Add game file") }

    internal val addFolderButtonText: @Composable RowScope.() -> Unit =
        { Text("Add folder") }

    internal val rescanButtonText: @Composable RowScope.() -> Unit =
        { Text("Rescan") }

    internal val signInButtonText: @Composable RowScope.() -> Unit =
        { Text("Sign in") }

    internal val signOutTextButtonLabel: @Composable RowScope.() -> Unit =
        { Text("Sign out") }

    /**
     * Draws the same icon and description as topBarBackIcon, as an independent value.
     */
    internal val secondTopBarBackIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * With no RowScope receiver, this fits plain () -> Unit slots such as a text field's label.
     */
    internal val codeLabel: @Composable () -> Unit =
        { Text("Code") }

    internal val useButtonText: @Composable RowScope.() -> Unit =
        { Text("Use") }

    internal val openInBrowserButtonText: @Composable RowScope.() -> Unit =
        { Text("Open in browser") }
}
