/*
 * Serializable description of the input a port asks the user for, with derived flags that map the
 * pick string to file browsing, folder browsing or neither.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * What a port needs from the user before it can launch.
 *
 * `picksFile` covers "file" and "either" — both end in the user browsing to
 * something; `picksFolder` likewise. Any other value picks nothing.
 */
@Serializable
data class PortInput(
    val pick: String,            // "file", "folder" or "either"
    val needs: String = "",
    val iso: Boolean = false,
    val extractTo: String? = null,
    val requires: List<String> = emptyList(),
) {
    val picksFile: Boolean get() = pick == "file" || pick == "either"
    /**
     * With "either", both this flag and picksFile are true.
     */
    val picksFolder: Boolean get() = pick == "folder" || pick == "either"
    val noPick: Boolean get() = !picksFile && !picksFolder
}
