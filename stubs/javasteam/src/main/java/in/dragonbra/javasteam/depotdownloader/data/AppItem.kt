/* Stand-in for JavaSteam's depot downloader items: what to download, and where. */
package `in`.dragonbra.javasteam.depotdownloader.data

open class DownloadItem(
    val id: Int,
    val installToGameNameDirectory: Boolean,
    val installDirectory: String?,
)

class AppItem(
    id: Int,
    installToGameNameDirectory: Boolean = false,
    installDirectory: String? = null,
    val branch: String = "public",
    val branchPassword: String? = null,
    val downloadAllPlatforms: Boolean = false,
    val os: String? = null,
    val downloadAllArchs: Boolean = false,
    val osArch: String? = null,
    val downloadAllLanguages: Boolean = false,
    val language: String? = null,
    val lowViolence: Boolean = false,
    val depotIds: List<Int> = emptyList(),
) : DownloadItem(id, installToGameNameDirectory, installDirectory)
