/*
 * Delegates straight to the backups service's rescan, with no error handling.
 */
package dev.ralvalio.ui

import dev.ralvalio.Services

/** Re-scan the backups. */
internal suspend fun rescanBackups(services: Services) {
    services.backups.rescan()
}
