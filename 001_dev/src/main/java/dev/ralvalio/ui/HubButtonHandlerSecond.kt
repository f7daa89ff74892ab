/*
 * Fixes the hub's back dispatcher, menu flag, callbacks and input manager at construction, so the
 * object can stand wherever a (KeyEvent) -> Boolean handler is expected.
 */
package dev.ralvalio.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.key.KeyEvent

internal class HubButtonHandlerSecond(
    private val back: OnBackPressedDispatcher,
    private val menu: Boolean,
    private val dismiss: () -> Unit,
    private val input: InputModeManager,
    private val openMenu: () -> Unit,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean =
        handleHubButton(back, menu, dismiss, input, openMenu, event)
}
