/*
 * Sealed set of login pauses, so a when over GuardPrompt must cover device code, device
 * confirmation and email code.
 */
package dev.ralvalio.steam

/** What we're waiting on the user for mid-login. */
sealed interface GuardPrompt {
    data class DeviceCode(val previousWrong: Boolean) : GuardPrompt
    data object DeviceConfirmation : GuardPrompt
    data class EmailCode(val email: String?, val previousWrong: Boolean) : GuardPrompt
}
