/*
 * Adapts Services.refreshAll into a no-argument callback.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services

/** Refreshes everything through [Services.refreshAll]. */
internal class RefreshAllAction(private val services: Services) : () -> Unit {
    override fun invoke() = services.refreshAll()
}
