package dev.ralvalio.backup

import java.io.File

// Orders files by name, as the walk sorts the entries it visits.
internal class WalkByNameComparator : Comparator<File> { override fun compare(a: File, b: File): Int = compareValues(a.name, b.name) }
