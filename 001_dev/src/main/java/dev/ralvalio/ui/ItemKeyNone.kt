/*
 * A key function that returns null for every item and ignores its argument.
 */
package dev.ralvalio.ui

/** Gives no value for any item. */
internal object ItemKeyNone : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
