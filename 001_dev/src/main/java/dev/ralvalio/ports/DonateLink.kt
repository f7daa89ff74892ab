package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/** A place a port accepts donations: a label and the link it opens. */
@Serializable
data class DonateLink(val label: String, val url: String)
