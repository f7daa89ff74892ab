package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/** IL2CPP settings of a Unity port: what UnityBuilderIl2cpp writes to il2cpp.properties and the runner's properties. */
@Serializable
data class Il2cppSpec(
    val fmod: FmodSpec? = null,
    val dataZips: Boolean = false,
    val pad: Boolean = true,
    val steamId: Boolean = false,
    val computeBuffers: Int? = null,
    val patch: String? = null,
    val hatDpad: Boolean = false,
)
