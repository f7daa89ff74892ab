/*
 * Lets the UI answer JavaSteam's Steam Guard prompts. Each code request stores a pending future
 * and publishes a matching prompt. The UI reads that prompt, then completes the future with
 * submitCode or abandons it with cancel, and both calls clear the prompt.
 */
package dev.ralvalio.steam

import `in`.dragonbra.javasteam.steam.authentication.IAuthenticator
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Bridges JavaSteam's login prompts (device / email code) to the UI.
 *
 * JavaSteam expects a future back. We park that future and publish the prompt; the UI submits a
 * code, which completes the future.
 */
class UiAuthenticator : IAuthenticator {

    private val _prompt = MutableStateFlow<GuardPrompt?>(null)
    val prompt: StateFlow<GuardPrompt?> = _prompt

    /**
     * Volatile so a future stored by one thread is seen by submitCode or cancel running on
     * another.
     */
    @Volatile private var pendingCode: CompletableFuture<String>? = null

    override fun getDeviceCode(previousCodeWasIncorrect: Boolean): CompletableFuture<String> =
        ask(GuardPrompt.DeviceCode(previousCodeWasIncorrect))

    override fun getEmailCode(email: String?, previousCodeWasIncorrect: Boolean): CompletableFuture<String> =
        ask(GuardPrompt.EmailCode(email, previousCodeWasIncorrect))

    /**
     * Only shows the prompt and answers true at once, without waiting for any UI input or touching
     * pendingCode.
     */
    override fun acceptDeviceConfirmation(): CompletableFuture<Boolean> {
        _prompt.value = GuardPrompt.DeviceConfirmation
        return CompletableFuture.completedFuture(true)
    }

    fun submitCode(code: String) {
        _prompt.value = null
        // The code is normalised, so " ab12c " is passed on as "AB12C"; with no pending future,
        // only the prompt is cleared.
        // Taken before completing: completing may make JavaSteam park its next future at once.
        val future = pendingCode
        pendingCode = null
        future?.complete(code.trim().uppercase())
    }

    fun cancel() {
        _prompt.value = null
        // The waiting JavaSteam side sees the future end with a CancellationException instead of a
        // code.
        pendingCode?.cancel(true)
        pendingCode = null
    }

    private fun ask(p: GuardPrompt): CompletableFuture<String> {
        val future = CompletableFuture<String>()
        // Stored before the prompt is published, so a UI reacting to the prompt finds a future
        // ready to complete.
        pendingCode = future
        _prompt.value = p
        return future
    }
}
