/*
 * Helpers for driving a Compose UI from a DPAD or gamepad: a focus-ring modifier, a modifier that
 * turns a whole surface into one enterable focus stop, and a bottom bar of button hints. Each
 * modifier keeps its own remembered focus flag, updated by onFocusChanged and read when drawing or
 * handling keys. rememberHasGamepad scans InputManager devices and rescans on every device change.
 * HintBar uses that result to hide itself and draws each hint as a KeyHint chip beside its action
 * text.
 */
package dev.ralvalio.ui

import android.content.Context
import android.hardware.input.InputManager
import android.view.InputDevice
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Direction keys are included, so a direction pressed on a focused dpadEntry surface runs onEnter
 * and is consumed instead of being passed on.
 */
private val entryKeys = setOf(
    Key.DirectionUp, Key.DirectionDown, Key.DirectionLeft, Key.DirectionRight,
    Key.DirectionCenter, Key.ButtonA, Key.Enter
)

/**
 * A visible focus ring: draws a border in the accent colour (and optionally
 * scales the element) while the element or one of its children has focus.
 */
fun Modifier.focusRing(
    shape: Shape = RoundedCornerShape(12.dp),
    width: Dp = 3.dp,
    scale: Float = 1f,
): Modifier = composed {
    // Each composed use has its own flag. hasFocus rather than isFocused keeps the ring visible
    // while a descendant holds focus.
    var focused by remember { mutableStateOf(false) }
    val accent = MaterialTheme.colorScheme.primary
    onFocusChanged { focused = it.hasFocus }
        .graphicsLayer {
            // With the default scale of 1f nothing is set here, so only callers asking for a
            // different scale see any size change on focus.
            if (focused && scale != 1f) {
                scaleX = scale
                scaleY = scale
            }
        }
        .border(width, if (focused) accent else Color.Transparent, shape)
}

/**
 * DPAD/gamepad "Enter" for surfaces that behave as a single unit rather than
 * as focusable children of the composable. Attaches [requester], makes the
 * component focusable and, while it is focused, fires [onEnter] on a key-down
 * of a DPAD direction, DPAD-CENTER, A (gamepad confirm) or Enter.
 */
fun Modifier.dpadEntry(requester: FocusRequester, onEnter: () -> Unit): Modifier = composed {
    // isFocused, not hasFocus, so keys are handled only while this node itself holds focus, not
    // while a child does.
    var focused by remember { mutableStateOf(false) }
    // These modifiers come before focusable so that the requester and the focus listener attach to
    // the focus target it creates.
    focusRequester(requester)
        .onFocusChanged { focused = it.isFocused }
        .onKeyEvent { event ->
            if (focused && event.type == KeyEventType.KeyDown && event.key in entryKeys) {
                // Only KeyDown matches, so the KeyUp of the same press returns false and is not
                // consumed.
                onEnter()
                true
            } else false
        }
        .focusable()
}

/**
 * A small keycap-style hint showing which button triggers an action, e.g.
 * "OK" or "Y". Used by [HintBar] and by anywhere else a display-only button
 * hint is needed (without a surrounding action label).
 */
@Composable
fun KeyHint(label: String, modifier: Modifier = Modifier) {
    // One colour is used three ways: a 16% alpha fill, a 40% alpha outline and the full-strength
    // label.
    val fg = MaterialTheme.colorScheme.onSurfaceVariant
    Box(
        modifier = modifier
            .height(20.dp)
            .widthIn(min = 26.dp)
            .background(fg.copy(alpha = 0.16f), RoundedCornerShape(6.dp))
            .border(1.dp, fg.copy(alpha = 0.4f), RoundedCornerShape(6.dp))
            .padding(horizontal = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Dropping font padding and trimming line height at both ends centres short labels such as
        // "OK" vertically in the 20dp box.
        Text(
            label,
            color = fg,
            style = MaterialTheme.typography.labelSmall.copy(
                fontWeight = FontWeight.Bold,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center,
                    trim = LineHeightStyle.Trim.Both,
                ),
            ),
        )
    }
}

/**
 * Whether any physical game controller is currently connected, so gamepad-only
 * hints (see [HintBar]) can be hidden when there's no controller to act on
 * them with. Re-evaluates live if a controller is plugged or unplugged while
 * the app is running.
 */
@Composable
fun rememberHasGamepad(): Boolean {
    val context = LocalContext.current
    // The service lookup is remembered with no keys, so it runs once per composition of this call.
    val inputManager = remember { context.getSystemService(Context.INPUT_SERVICE) as InputManager }
    // The first scan runs synchronously, so the first frame already shows or hides gamepad hints
    // correctly.
    var has by remember { mutableStateOf(hasGamepadDevice(inputManager)) }
    // Keyed on the remembered manager, so one listener is registered for as long as the caller
    // stays in composition and is removed in onDispose.
    DisposableEffect(inputManager) {
        val listener = object : InputManager.InputDeviceListener {
            // Every callback rescans all devices instead of using deviceId, so the flag always
            // reflects whether any gamepad is present now.
            override fun onInputDeviceAdded(deviceId: Int) { has = hasGamepadDevice(inputManager) }
            override fun onInputDeviceRemoved(deviceId: Int) { has = hasGamepadDevice(inputManager) }
            override fun onInputDeviceChanged(deviceId: Int) { has = hasGamepadDevice(inputManager) }
        }
        // A null handler delivers callbacks on the calling thread's looper, which here is the
        // composition thread.
        inputManager.registerInputDeviceListener(listener, null)
        onDispose { inputManager.unregisterInputDeviceListener(listener) }
    }
    return has
}

private fun hasGamepadDevice(inputManager: InputManager): Boolean =
    inputManager.inputDeviceIds.any { id ->
        val device = inputManager.getInputDevice(id) ?: return@any false
        // Infix and binds tighter than ==, so every SOURCE_GAMEPAD bit must be set. Virtual
        // devices, and ids whose device is already gone (null), count as no gamepad.
        !device.isVirtual && device.sources and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD
    }

/**
 * A persistent bottom bar making physical-controller shortcuts discoverable
 * without cluttering the existing on-screen controls. Hidden entirely when
 * no controller is connected.
 */
@Composable
fun HintBar(hints: List<Pair<String, String>>, modifier: Modifier = Modifier) {
    // Returning before layout means the bar takes no space at all when no controller is connected.
    if (!rememberHasGamepad()) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            // Keep the bar clear of the system navigation bar / gesture area.
            .navigationBarsPadding()
            .height(34.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each pair is a button label and its action text, laid out left to right in list order.
        for ((button, action) in hints) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                KeyHint(button)
                Text(
                    action,
                    color = MaterialTheme.colorScheme.onSurface,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
