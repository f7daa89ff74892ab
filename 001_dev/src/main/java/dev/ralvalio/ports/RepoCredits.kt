package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/** Credits declared by a repo: donation links and what it is a fork of. */
@Serializable
data class RepoCredits(
    val donate: List<DonateLink> = emptyList(),
    /** What this repo is a fork of, if anything. */
    val forkOf: String? = null,
)
