/*
 * Relative paths are compared as '/'-separated strings, case-sensitively, so the order does not
 * depend on the platform's separator.
 */
package dev.ralvalio.ports

import java.io.File

/** Sorts files by their path relative to [data]. */
internal class Gles3PathComparator(private val data: File) : Comparator<File> {
    override fun compare(a: File, b: File): Int =
        a.relativeTo(data).invariantSeparatorsPath.compareTo(
            b.relativeTo(data).invariantSeparatorsPath,
        )
}
