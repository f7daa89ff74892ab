/*
 * Checks the latest release of the repository on GitHub, works out whether it is newer than the
 * built-in version string and, on request, downloads and installs its APK. Both check and install
 * run in the supplied coroutine scope and publish their progress only through one StateFlow of
 * State values. A private SharedPreferences store keeps the auto-check switch, the last successful
 * check time, the last version found and a dismissed version. checkIfDue reads that store to
 * decide whether to call check, which fills it in again after each successful fetch.
 */
package dev.ralvalio

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import dev.ralvalio.ports.ApkInstaller
import dev.ralvalio.ports.ResolvedApk
import dev.ralvalio.ports.portJson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Keeps RalvaLio itself current, straight from GitHub releases.
 */
class AppUpdater(
    private val context: Context,
    private val http: OkHttpClient,
    private val installer: ApkInstaller,
    private val scope: CoroutineScope,
) {
    /**
     * Holds auto_check, last_check, found_version and dismissed_version; state itself is never
     * persisted.
     */
    private val prefs = context.getSharedPreferences("app_update", Context.MODE_PRIVATE)
    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state

    val currentVersion: String = "0.3.12"

    /** Silent variant of [check], gated to roughly once per 6h. */
    fun checkIfDue() {
        if (!autoCheck) return
        val last = prefs.getLong(KEY_LAST, 0L)
        // A previously found version that is still newer triggers a check even inside the interval.
        val cachedNewer = prefs.getString(KEY_FOUND, null)?.let { isNewer(it, currentVersion) } == true
        // If there has never been a successful check, last is 0, so the first call always checks;
        // a failed check writes nothing, so the next call retries.
        if (System.currentTimeMillis() - last >= CHECK_EVERY_MS || cachedNewer) check()
    }

    var autoCheck: Boolean
        get() = prefs.getBoolean(KEY_AUTO, true)
        set(value) { prefs.edit().putBoolean(KEY_AUTO, value).apply() }

    /** Version string dismissed by the user. */
    var dismissed: String?
        get() = prefs.getString(KEY_DISMISSED, null)
        set(value) { prefs.edit().putString(KEY_DISMISSED, value).apply() }

    fun check() {
        val cur = _state.value
        // Checking is set before launching, so a second call made at once returns here instead of
        // starting a parallel fetch.
        if (cur is State.Checking || cur is State.Downloading) return
        _state.value = State.Checking
        scope.launch {
            // A null result stores a null found_version, which clears the cached-newer trigger in
            // checkIfDue.
            _state.value = runCatching { fetch() }
                .fold(
                    onSuccess = { update ->
                        prefs.edit()
                            .putLong(KEY_LAST, System.currentTimeMillis())
                            .putString(KEY_FOUND, update?.version)
                            .apply()
                        update?.let { State.Available(it) } ?: State.UpToDate(currentVersion)
                    },
                    onFailure = { State.Failed("Couldn't check for updates: ${it.message ?: it.javaClass.simpleName}") },
                )
        }
    }

    fun install(update: Update) {
        if (_state.value is State.Downloading) return
        _state.value = State.Downloading(update, 0f)
        scope.launch {
            val result = runCatching {
                // Wiping the folder first leaves only the APK being downloaded in the update cache
                // folder.
                val dir = File(context.cacheDir, "update").apply { deleteRecursively(); mkdirs() }
                val apk = installer.download(update.apk, dir) { p ->
                    _state.value = State.Downloading(update, p)
                }
                // A null progress marks the phase after download, when no percentage is available.
                _state.value = State.Downloading(update, null) // verifying / installing
                installer.install(apk)
                apk.delete()
            }.onFailure {
                _state.value = State.Failed(
                    "Update failed: ${it.message ?: it.javaClass.simpleName}", update,
                )
            }
            // Success reports the installed update's version as current, not currentVersion.
            if (result.isSuccess) {
                _state.value = State.UpToDate(update.version)
            }
        }
    }

    /** Resolves the latest published release if it is newer than this build, otherwise null. */
    private suspend fun fetch(): Update? = withContext(Dispatchers.IO) {
        val release = http.newCall(
            Request.Builder()
                .url("https://api.github.com/repos/$REPO/releases/latest")
                .header("Accept", "application/vnd.github+json")
                .build(),
        ).execute().use { resp ->
            check(resp.isSuccessful) { "GitHub returned HTTP ${resp.code}" }
            portJson.decodeFromString<Release>(resp.body.string())
        }
        // A tag such as v0.4.0 becomes 0.4.0 for comparison, while the APK keeps the raw tag.
        val version = release.tag_name.removePrefix("v")
        // Drafts, prereleases and versions not newer than this build all resolve to null, which
        // check shows as UpToDate.
        if (release.draft || release.prerelease || !isNewer(version, currentVersion)) return@withContext null

        val apk = release.assets.filter { it.name.endsWith(".apk", ignoreCase = true) }
        // Only the device's preferred ABI counts; anything other than x86_64 is treated as arm64.
        val abi = if (Build.SUPPORTED_ABIS.firstOrNull() == "x86_64") "x86_64" else "arm64"
        // An ABI-specific asset wins, then one named universal, then a lone APK; several unmatched
        // APKs or none raise an error that check reports as Failed.
        val pick = apk.firstOrNull { it.name.lowercase().contains(abi) }
            ?: apk.firstOrNull { it.name.lowercase().contains("universal") }
            ?: apk.singleOrNull()
            ?: error("RalvaLio $version has no APK for this device")

        Update(
            version = version,
            notes = release.body.orEmpty().trim(),
            page = release.html_url,
            apk = ResolvedApk(pick.browser_download_url, pick.name, release.tag_name),
            size = pick.size,
        )
    }

    /**
     * Checking and Downloading both block a new check, and only Downloading blocks install.
     */
    sealed interface State {
        data object Idle : State
        data object Checking : State
        data class Available(val update: Update) : State
        data class Downloading(val update: Update, val progress: Float?) : State
        /** [update] is set when the failure happened during install. */
        data class Failed(val message: String, val update: Update? = null) : State
        data class UpToDate(val version: String) : State
    }

    data class Update(
        val version: String,
        val notes: String,
        val page: String,
        val apk: ResolvedApk,
        val size: Long,
    )

    /**
     * Every field has a default, so a release JSON missing any of them still decodes.
     */
    @Serializable private data class Release(
        val tag_name: String = "",
        val name: String? = null,
        val body: String? = null,
        val html_url: String = "",
        val draft: Boolean = false,
        val prerelease: Boolean = false,
        val assets: List<Asset> = emptyList(),
    )

    @Serializable private data class Asset(
        val name: String,
        val browser_download_url: String,
        val size: Long = 0,
    )

    companion object {
        const val REPO = "example-owner/RalvaLio"
        private const val KEY_AUTO = "auto_check"
        private const val KEY_LAST = "last_check"
        private const val KEY_FOUND = "found_version"
        private const val KEY_DISMISSED = "dismissed_version"
        /**
         * Six hours, or 21,600,000 ms.
         */
        private const val CHECK_EVERY_MS = 6L * 3600 * 1000

        fun isNewer(candidate: String, current: String): Boolean {
            // Text after the first hyphen is dropped and non-numeric parts count as 0, so
            // 0.3.12-beta reads as [0, 3, 12].
            fun parts(v: String) = v.substringBefore('-').split('.').map { it.toIntOrNull() ?: 0 }
            val (a, b) = parts(candidate) to parts(current)
            for (i in 0 until maxOf(a.size, b.size)) {
                val x = a.getOrElse(i) { 0 }
                val y = b.getOrElse(i) { 0 }
                // The first differing part decides: 1.10.0 against 1.9 compares 10 with 9 and
                // returns true; a missing part counts as 0, so 1.2 and 1.2.0 are equal.
                if (x != y) return x > y
            }
            // Equal versions are not newer, so a release matching this build yields no update.
            return false
        }
    }
}
