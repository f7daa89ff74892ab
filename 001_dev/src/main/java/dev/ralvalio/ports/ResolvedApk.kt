package dev.ralvalio.ports

/** An APK's download url, file name and version. */
data class ResolvedApk(val url: String, val fileName: String, val version: String)
