/*
 * Passes the Epic login code unchanged to the Epic service's completeLogin.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services

internal suspend fun completeEpicLogin(services: Services, code: String) {
    services.epic.completeLogin(code)
}
