/*
 * Wraps menuAction as a no-argument drawer callback. It passes the rail flag, the navigation focus
 * requester and the menu-open state on each call.
 */
package dev.ralvalio.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/** Drawer action: runs the menu action. */
internal class HomeMenuAction(
    private val rail: Boolean,
    private val navFocus: FocusRequester,
    private val menu: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = menuAction(rail, navFocus, menu)
}
