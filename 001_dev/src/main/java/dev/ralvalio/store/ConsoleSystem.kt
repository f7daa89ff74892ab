package dev.ralvalio.store

/** A console or computer system. `catalogNames` are the catalog names that feed this
 *  system's browse list. [extensions] are the file extensions the system accepts
 *  (empty by default). */
data class ConsoleSystem(
    val code: String,
    val label: String,
    val color: Long,
    val catalogNames: List<String>,
    val extensions: List<String> = emptyList(),
    val disc: Boolean = false,
)
