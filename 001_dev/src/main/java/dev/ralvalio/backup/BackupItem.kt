/*
 * Describes one backed-up file as a serializable value record.
 */
package dev.ralvalio.backup

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input and then become empty strings.
 */
@Serializable
data class BackupItem(
    val path: String,
    val size: Long,
    val modified: Long,
    val kind: String,
    val system: String,
    val title: String,
    val sha1: String = "",
    val n64Id: String = "",
    val titleId: String = "",
)
