/*
 * A suspend Boolean step whose result always equals its argument.
 */
package dev.ralvalio

/** Passes its flag through unchanged. */
private class SetUpIdentity : suspend (Boolean) -> Boolean {
    override suspend fun invoke(portToPC: Boolean): Boolean = portToPC
}
