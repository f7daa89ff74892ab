/*
 * Orders files by their path relative to data, written with '/' separators and compared as plain
 * strings.
 */
package dev.ralvalio.ports

import java.io.File

internal class DataZipPathComparator(private val data: File) : Comparator<File> {
    override fun compare(a: File, b: File): Int =
        a.relativeTo(data).invariantSeparatorsPath
            .compareTo(b.relativeTo(data).invariantSeparatorsPath)
}
