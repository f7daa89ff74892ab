/*
 * A private singleton function that takes no arguments and always returns null.
 */
package dev.ralvalio.ports

private object NullFunction: () -> Nothing? {
    override fun invoke(): Nothing? {
        return null
    }
}
