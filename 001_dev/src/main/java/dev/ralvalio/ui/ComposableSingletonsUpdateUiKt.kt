/*
 * Holds three composable lambdas, each showing one fixed text label in a RowScope, built once when
 * the object initializes; the getters hand back those same instances, so every caller reuses one
 * lambda per label.
 */
package dev.ralvalio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Shared button labels for the update UI.
object ComposableSingletonsUpdateUiKt {
    private var laterButtonContent: @Composable RowScope.() -> Unit = {
        Text("Later")
    }
    private var releaseNotesButtonContent: @Composable RowScope.() -> Unit = {
        Text("Release notes")
    }
    private var checkNowButtonContent: @Composable RowScope.() -> Unit = {
        Text("Check now")
    }

    /**
     * Each getter returns its stored field unchanged, giving the Later, Release notes and Check
     * now labels in that order.
     */
    fun `getLambda$_1255801051$app_release`(): @Composable RowScope.() -> Unit {
        return laterButtonContent
    }

    fun `getLambda$1875970402$app_release`(): @Composable RowScope.() -> Unit {
        return releaseNotesButtonContent
    }

    fun `getLambda$741052651$app_release`(): @Composable RowScope.() -> Unit {
        return checkNowButtonContent
    }
}
