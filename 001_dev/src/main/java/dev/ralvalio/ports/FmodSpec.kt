package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/** An FMOD bank pack: its download URL plus a name-to-name file map. */
@Serializable data class FmodSpec(
    val url: String,
    val files: Map<String, String>,
)
