/*
 * Models one catalog entry for a port, decoded with kotlinx.serialization. Every field except id
 * has a default, so sparse records still parse, and two computed properties derive an APK link and
 * a GitHub repo from the stored lists.
 */
package dev.ralvalio.ports

import kotlinx.serialization.Serializable

/**
 * The computed properties below have no backing fields, so serialization skips them and they are
 * recomputed on each access.
 */
@Serializable
data class CatalogPort(
    val id: String,
    val title: String = "",
    val game: String = "",
    val platforms: List<String> = emptyList(),
    val status: String? = null,
    val sources: List<String> = emptyList(),
    val downloads: List<CatalogDownload> = emptyList(),
    val notes: String? = null,
    val originalSystems: List<String> = emptyList(),
    val cover: CatalogCover? = null,
    val noOriginalGameRequired: Boolean = false,
    val apkPattern: String? = null,
) {
    // First download whose path (query string ignored) ends in .apk
    val apkUrl: String?
        get() = downloads.firstOrNull {
            // Lowercasing lets ".APK" match too. A url ending "App.APK?dl=1" is checked as
            // "app.apk", but the url is returned in its original form.
            it.url.lowercase().substringBefore('?').endsWith(".apk")
        }?.url

    // "owner/repo" from the first GitHub source URL, without a trailing .git
    val githubRepo: String?
        get() = sources.firstNotNullOfOrNull { source ->
            Regex("^https://github\\.com/([^/\\s]+/[^/\\s#?]+)")
                .find(source)
                ?.groupValues
                ?.get(1)
                ?.removeSuffix(".git")
        }
}
