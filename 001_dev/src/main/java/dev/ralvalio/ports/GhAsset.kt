/*
 * Serializable asset record: name, download URL, size defaulting to zero.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

@Serializable data class GhAsset(val name: String, val browser_download_url: String, val size: Long = 0)
