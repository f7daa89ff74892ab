/*
 * Maps gamepad key-down events onto a small set of hub buttons, and relays direction integers
 * through a shared flow that any collector can observe.
 */
package dev.ralvalio.ui

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Hub gamepad buttons and shared direction triggers.
 */
object Gamepad {
    enum class Button { L1, R1, L2, R2, X, Y, SELECT, START }

    fun button(e: KeyEvent): Button? {
        // Only key-down events map to a button; releases and other event types return null.
        if (e.type != KeyEventType.KeyDown) return null
        return when (e.key) {
            Key.ButtonL1 -> Button.L1; Key.ButtonR1 -> Button.R1
            Key.ButtonL2 -> Button.L2; Key.ButtonR2 -> Button.R2
            Key.ButtonX -> Button.X; Key.ButtonY -> Button.Y
            Key.ButtonSelect -> Button.SELECT; Key.ButtonStart -> Button.START
            else -> null
        }
    }

    /** Directions sent through [trigger]; no replay, up to four buffered. */
    private val _triggers = MutableSharedFlow<Int>(extraBufferCapacity = 4)
    /**
     * Read-only view for collectors; with no replay, subscribers see only directions emitted after
     * they start collecting.
     */
    val triggers: SharedFlow<Int> = _triggers

    /** Emits a direction to [triggers]; dropped if the buffer is full. */
    fun trigger(dir: Int) {
        // tryEmit never suspends; if no one is collecting, the value is simply discarded.
        _triggers.tryEmit(dir)
    }
}
