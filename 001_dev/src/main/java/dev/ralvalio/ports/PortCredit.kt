package dev.ralvalio.ports

/**
 * Where a credited fix came from, the link it points at, and its donate links.
 */
data class PortCredit(
    val authorName: String,
    val githubUrl: String,
    val forkOfUpstream: Boolean,
    val donateLinks: List<DonateLink>,
)
