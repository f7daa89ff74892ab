package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * Contents of the bundled `credits.json`: a format version and the
 * credits of each repo, keyed by repo name.
 */
@Serializable
data class CreditsFile(
    val version: Int,
    val repos: Map<String, RepoCredits>,
)
