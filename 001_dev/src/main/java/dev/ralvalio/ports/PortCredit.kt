package dev.ralvalio.ports

/**
 * Where a credited fix came from, the link it points at, and its donate links.
 */
data class PortCredit(
    val author: String,
    val sourceUrl: String,
    val ralvalioBuild: Boolean,
    val donate: List<DonateLink>,
)
