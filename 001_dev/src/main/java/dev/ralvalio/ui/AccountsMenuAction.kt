/*
 * Gives the drawer a no-argument callback that calls menuAction with the captured rail flag, the
 * navigation focus requester and the menu state.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/** Drawer action: runs the menu action. */
internal class AccountsMenuAction(
    private val rail: Boolean,
    private val navFocus: FocusRequester,
    private val menu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = menuAction(rail, navFocus, menu)
}
