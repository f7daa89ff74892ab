package dev.ralvalio.ports

import kotlinx.serialization.json.Json

/** The one Json that reads and writes the ports data, the catalogue, release feeds and backup state. */
val portJson = Json { ignoreUnknownKeys = true }
