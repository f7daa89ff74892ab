/*
 * Cover image entry for a catalog port, holding an optional source string.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

@Serializable
data class CatalogCover(val src: String? = null)
