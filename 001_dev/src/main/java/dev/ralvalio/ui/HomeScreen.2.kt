/*
 * Turns gamepad key events into hub actions and lays out the hub screen. hubLayoutContent wraps
 * handleHubButton in a remembered closure and installs it as a preview key handler on a focusable
 * root row, so B and Start are handled before any child sees them. The row shows an optional
 * navigation rail and divider, then the page content inside a saveable state provider.
 */
package dev.ralvalio.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp

/**
 * Colour of the divider between the navigation rail and the content.
 */
private val line = Color(0xFF494752)

/**
 * Returns true when the event is consumed, so the preview handler stops it from reaching focused
 * children. Any event that is neither a handled B nor START returns false and passes on.
 */
internal fun handleHubButton(
    backDispatcher: OnBackPressedDispatcher?,
    menuOpen: Boolean,
    onMenuAction: () -> Unit,
    inputModeManager: InputModeManager,
    onKeyboardAction: () -> Unit,
    event: KeyEvent,
): Boolean = when {
    // B is consumed on both key down and key up, but back fires only on KeyUp, so one press gives
    // one back. With a null dispatcher, B falls through to the START check.
    event.key == Key.ButtonB && backDispatcher != null -> {
        if (event.type == KeyEventType.KeyUp) backDispatcher.onBackPressed()
        true
    }
    // Unlike the B case, there is no event-type check, so the action runs for every event that
    // Gamepad.button maps to START.
    Gamepad.button(event) == Gamepad.Button.START -> {
        if (menuOpen) {
            onMenuAction()
        } else {
            // Keyboard input mode is requested before onKeyboardAction runs.
            inputModeManager.requestInputMode(InputMode.Keyboard)
            onKeyboardAction()
        }
        true
    }
    else -> false
}

@Composable
private fun hubLayoutContent(
    backDispatcher: OnBackPressedDispatcher?,
    menuOpen: Boolean,
    onMenuAction: () -> Unit,
    inputModeManager: InputModeManager,
    onKeyboardAction: () -> Unit,
    focusRoot: FocusRequester,
    showSettingsShortcut: Boolean,
    page: String,
    navFocusRequester: FocusRequester,
    onPageSelected: (String) -> Unit,
    saveableStateHolder: SaveableStateHolder,
    content: @Composable () -> Unit,
) {
    // Keyed on every captured value, so the closure is rebuilt when menuOpen or any callback
    // changes, rather than holding stale values.
    val hubButtonHandler = remember(
        backDispatcher, menuOpen, onMenuAction, inputModeManager, onKeyboardAction,
    ) {
        { event: KeyEvent ->
            handleHubButton(backDispatcher, menuOpen, onMenuAction, inputModeManager, onKeyboardAction, event)
        }
    }
    // The whole hub is one focusable root that sees key events before its children.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .safeDrawingPadding()
            .onPreviewKeyEvent(hubButtonHandler)
            .focusRequester(focusRoot)
            .focusable(),
        verticalAlignment = Alignment.Top,
    ) {
        if (showSettingsShortcut) {
            Navigation(
                page,
                navFocusRequester,
                onPageSelected,
                Modifier
                    .width(178.dp)
                    .fillMaxHeight(),
            )
            VerticalDivider(color = line)
        }

        // weight(1f) gives the content the width left after the 178dp rail, or the full width when
        // the rail is hidden.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart,
        ) {
            // The fixed key "page" means every page shares one saved-state slot.
            saveableStateHolder.SaveableStateProvider("page") {
                content()
            }
        }
    }
}
