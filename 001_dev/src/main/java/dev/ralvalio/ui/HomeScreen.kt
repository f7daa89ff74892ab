/*
 * Lays out the hub screen around a navigation panel. When there is no rail and the menu is open,
 * it shows a centred full-screen menu overlay; otherwise it shows a row of an optional rail plus
 * the content pane. In both layouts one key handler is attached as a preview listener on the outer
 * box. Focus is driven by effects keyed on the input mode, and the content's saved state is kept
 * per active destination.
 */
package dev.ralvalio.ui

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.Explore
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.SportsEsports
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalInputModeManager
import androidx.compose.ui.unit.dp

private val navItems: List<Pair<String, ImageVector>> = listOf(
    "Home" to Icons.Outlined.Home,
    "Library" to Icons.Outlined.GridView,
    "Discover" to Icons.Outlined.Explore,
    "Installed" to Icons.Outlined.DownloadDone,
    "Consoles" to Icons.Outlined.SportsEsports,
    "Accounts" to Icons.Outlined.Person,
    "Settings" to Icons.Outlined.Settings,
)

private val tile = RoundedCornerShape(12.dp)
/**
 * Border colour for the overlay menu's rounded surface.
 */
private val line = Color(0xFF494752)

/**
 * The rail flag picks the layout. The menu flag changes the layout only when there is no rail, but
 * the key handler reads it in both layouts.
 */
@Composable
fun HubLayout(
    rail: Boolean,
    menu: Boolean,
    active: String,
    focus: FocusRequester,
    openMenu: () -> Unit,
    dismiss: () -> Unit,
    navigate: (String) -> Unit,
    content: @Composable () -> Unit,
) {
    val input = LocalInputModeManager.current
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val holder = rememberSaveableStateHolder()

    // Shared key handler: opens or closes the menu, otherwise hands Back on to the activity.
    fun onKey(event: KeyEvent): Boolean {
        // Only KeyDown is acted on, so each press fires once; key-up events return false and pass
        // through.
        if (event.type != KeyEventType.KeyDown) return false
        when (event.key) {
            Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                // With the menu already open, Enter falls through to return false, so the focused
                // navigation item receives it.
                if (!menu) {
                    // Forcing keyboard mode before acting changes input.inputMode, which reruns
                    // the overlay's focus effect.
                    input.requestInputModeChange(InputMode.Keyboard)
                    openMenu()
                    return true
                }
            }
            Key.Back, Key.Escape, Key.B -> {
                when {
                    menu -> {
                        input.requestInputModeChange(InputMode.Keyboard)
                        dismiss()
                        return true
                    }
                    // With the menu closed, Back, Escape or B goes to the activity's dispatcher
                    // only if a callback is enabled; otherwise the handler returns false and the
                    // event continues unhandled here.
                    dispatcher != null && dispatcher.hasEnabledCallbacks() -> {
                        input.requestInputModeChange(InputMode.Keyboard)
                        dispatcher.onBackPressed()
                        return true
                    }
                }
            }
        }
        return false
    }

    if (menu && !rail) {
        // Covers system back that does not reach onKey as a key event, such as a gesture.
        BackHandler(onBack = dismiss)
        Surface(color = MaterialTheme.colorScheme.background) {
            Box(
                Modifier
                    .fillMaxSize()
                    .safeDrawingPadding()
                    .onPreviewKeyEvent(::onKey),
                contentAlignment = Alignment.Center,
            ) {
                val shape = RoundedCornerShape(24.dp)
                Surface(
                    Modifier.border(1.dp, line, shape),
                    shape = shape,
                ) {
                    Navigation(active, focus, navigate, Modifier.width(284.dp))
                }
            }
        }
        // Refocuses the navigation whenever the active destination or the input mode changes, so
        // D-pad input keeps landing inside the menu.
        LaunchedEffect(active, input.inputMode) {
            focus.requestFocus()
        }
        // Content is not composed while the overlay shows. The holder is created above this
        // branch, so the saved state for active survives and is restored when the row layout
        // returns.
        return
    }
    val touchFocus = remember { FocusRequester() }
    val mode = input.inputMode
    // In touch mode, focus is parked on the focusable content box, pulling it off the navigation.
    LaunchedEffect(mode) {
        if (mode == InputMode.Touch) touchFocus.requestFocus()
    }
    Surface(color = MaterialTheme.colorScheme.background) {
        Box(
            Modifier
                .fillMaxSize()
                .safeDrawingPadding()
                .onPreviewKeyEvent(::onKey),
        ) {
            Row(Modifier.fillMaxSize()) {
                if (rail) {
                    Navigation(active, focus, navigate, Modifier.width(284.dp))
                }
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .focusRequester(touchFocus)
                        .focusable(),
                ) {
                    // Keyed by active, so each destination keeps its own saved state across
                    // switches.
                    holder.SaveableStateProvider(active) {
                        content()
                    }
                }
            }
        }
    }
}
