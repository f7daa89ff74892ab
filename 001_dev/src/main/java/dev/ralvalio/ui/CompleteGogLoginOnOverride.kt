/*
 * Hands the URL to GOG completeLogin, exactly as completeGogLoginOnPageStarted does.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services

internal suspend fun completeGogLoginOnOverride(services: Services, url: String) {
    services.gog.completeLogin(url)
}
