package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * One JSON file of the catalog, holding its list of ports.
 */
@Serializable
internal data class CatalogFile(val ports: List<CatalogPort> = emptyList())
