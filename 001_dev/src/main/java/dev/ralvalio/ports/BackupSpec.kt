package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * Describes the user data files an app stores locally on the device.
 *
 * @property system Name of the system, console, or content type the files
 *   are associated with.
 *
 * @property n64Ids Identifiers for Nintendo 64-related games.
 *
 * @property sha1 SHA-1 hashes of supported data files.
 *
 * @property titleIds Title identifiers of the supported games.
 *
 * @property fileName Name of the data file as stored on the device. Optional.
 */
@Serializable
data class BackupSpec(
    val system: String,

    val n64Ids: List<String> = emptyList(),

    val sha1: List<String> = emptyList(),

    val titleIds: List<String> = emptyList(),

    val fileName: String? = null
)
