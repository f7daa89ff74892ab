/*
 * Same as completeEpicLogin: hands the code unchanged to the Epic service.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services

internal suspend fun completeEpicLoginOnPageFinished(services: Services, code: String) {
    services.epic.completeLogin(code)
}
