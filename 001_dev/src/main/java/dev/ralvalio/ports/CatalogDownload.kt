package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/** A download link of a catalog port. */
@Serializable
data class CatalogDownload(
    val label: String = "",
    val url: String = "",
    val size: String? = null,
)
