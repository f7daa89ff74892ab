/*
 * Bundles the back dispatcher, menu flag, dismiss and open-menu callbacks and input-mode manager
 * into a key-event callback that hands each event to handleButton.
 */
package dev.ralvalio.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.key.KeyEvent

internal class HubButtonHandler(
    private val back: OnBackPressedDispatcher,
    private val menu: Boolean,
    private val dismiss: () -> Unit,
    private val input: InputModeManager,
    private val openMenu: () -> Unit,
) : (KeyEvent) -> Boolean {
    override operator fun invoke(event: KeyEvent): Boolean =
        handleHubButton(back, menu, dismiss, input, openMenu, event)
}
