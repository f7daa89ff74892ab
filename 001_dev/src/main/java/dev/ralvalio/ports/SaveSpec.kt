/*
 * Serializable record of cloud, target and exclusions, which default to empty.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

@Serializable
data class SaveSpec(val cloud: String, val target: String, val exclude: List<String> = emptyList())
