/*
 * Hands the page URL unchanged to the GOG service to finish login.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services

internal suspend fun completeGogLoginOnPageStarted(services: Services, url: String) {
    services.gog.completeLogin(url)
}
