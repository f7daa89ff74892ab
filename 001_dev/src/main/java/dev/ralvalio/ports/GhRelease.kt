package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/** A GitHub release as the releases API returns it; every field has a default, so a record missing any still decodes. */
@Serializable
data class GhRelease(
    val tag_name: String = "",
    val name: String? = null,
    val body: String? = null,
    val html_url: String = "",
    val draft: Boolean = false,
    val prerelease: Boolean = false,
    val assets: List<GhAsset> = emptyList(),
)
