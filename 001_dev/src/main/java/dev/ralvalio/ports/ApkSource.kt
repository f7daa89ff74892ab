package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * Where to fetch the upstream APK.
 *
 *  @property repo  source repository. Null when [directUrl] is set instead.
 *  @property tag   release tag, or `"latest"`.
 *  @property assetPattern regex matched against release asset names.
 *  @property directUrl direct download URL for the APK.
 *  @property packageName expected APK package, or null.
 *  @property extraAssets secondary release assets to fetch alongside the
 *                  main APK.
 */
@Serializable
data class ApkSource(
    val repo: String? = null,
    val tag: String = "latest",
    val assetPattern: String = """\.apk$""",
    val directUrl: String? = null,
    val packageName: String? = null,
    val extraAssets: List<String> = emptyList(),
)
