/*
 * Turns a recipe's APK source into an installed app: resolve finds the asset from a direct URL or
 * a GitHub release chosen by tag and filename regex, download streams it into the cache
 * (unwrapping a zip container), and install stages it into a PackageInstaller session. The
 * expected order is resolve, then download, then install, with resolveExtras repeating the release
 * lookup for supplementary assets. install parks a CompletableDeferred in the companion's waiting
 * map under its session id, and the result broadcast for that id completes it. A private
 * preferences store maps recipe ids to package names for recipes that don't declare one.
 */
package dev.ralvalio.ports

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import android.os.Build
import dev.ralvalio.store.SpeedMeter
import java.io.File
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipFile
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.ListSerializer
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Resolves a recipe's GitHub Releases asset and installs it through the system
 * package installer.
 *
 * The APK is staged into a PackageInstaller session and the system shows its own
 * install/uninstall confirmation.
 */
class ApkInstaller(private val context: Context, private val http: OkHttpClient) {

    /**
     * Keys are recipe ids and values are package names; rememberPackage writes them and
     * knownPackage reads them only when the recipe has no packageName.
     */
    private val prefs = context.getSharedPreferences("installed", Context.MODE_PRIVATE)

    /** GET a GitHub API URL, with an HTTP-error message that names the port's repo. */
    private fun getJson(url: String, repo: String): String {
        // The GitHub JSON media type is requested; the caller decodes the returned text with
        // portJson.
        val req = Request.Builder()
            .url(url)
            .header("Accept", "application/vnd.github+json")
            .build()
        http.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) error("GitHub returned HTTP ${resp.code} for $repo")
            // The whole body is read inside use, so the response is closed before the string is
            // returned.
            return resp.body!!.string()
        }
    }

    /** The GitHub Releases record a recipe's asset comes from. "newest" walks the
     *  releases list instead of asking for one (see ApkSource.tag). */
    private fun fetchRelease(src: ApkSource): GhRelease {
        // A source without a repo fails here, before any network request.
        val repo = src.repo ?: error("Recipe has no APK source")
        if (src.tag == "newest") {
            // Pick by asset, not by release position: the newest release whose
            // assets carry a match, so a release cut without that asset can't
            // take the port with it.
            val pattern = Regex(src.assetPattern, RegexOption.IGNORE_CASE)
            // Only the first 20 releases are checked, and GitHub lists them newest first, so
            // firstOrNull takes the newest one that has a match; a matching asset in an older
            // release is never found.
            val body = getJson("https://api.github.com/repos/$repo/releases?per_page=20", repo)
            return portJson.decodeFromString(ListSerializer(GhRelease.serializer()), body)
                .firstOrNull { it.assets.any { a -> pattern.containsMatchIn(a.name) || zipFallback(src.assetPattern, a.name) } }
                ?: error("No release of $repo has an asset matching ${src.assetPattern}")
        }
        // Any tag other than "newest" costs one request: "latest" asks for the latest release, and
        // anything else, such as v1.2, is looked up as /releases/tags/v1.2.
        val url = if (src.tag == "latest") {
            "https://api.github.com/repos/$repo/releases/latest"
        } else {
            "https://api.github.com/repos/$repo/releases/tags/${src.tag}"
        }
        return portJson.decodeFromString(GhRelease.serializer(), getJson(url, repo))
    }

    /**
     * Resolve one APK asset from a release. [pattern] is a port-authored regex:
     * find the assets whose names match, then pick the build for this device.
     * [extra] picks the first match instead (supplementary assets aren't per-ABI).
     */
    private fun pick(release: GhRelease, pattern: String, repo: String?, extra: Boolean = false): ResolvedApk {
        // The match is case-insensitive, so the pattern \.apk$ also matches Game.APK.
        val re = Regex(pattern, RegexOption.IGNORE_CASE)
        // Port projects may zip their APK into one ZIP asset; it is unwrapped
        // after download, so such a zip counts as a match when it looks like an
        // Android build. A real .apk match always wins over that fallback.
        val matches = release.assets.filter { re.containsMatchIn(it.name) }
            .ifEmpty { release.assets.filter { zipFallback(pattern, it.name) } }
        // Neither a regex match nor a zip fallback was found, so the error names the pattern, repo
        // and tag.
        if (matches.isEmpty()) error("No asset matching $pattern in $repo ${release.tag_name}")
        val asset = if (extra) {
            matches.first()
        } else {
            // Resolve the APK variant that matches this device's ABI (or a universal
            // build). Picking wrong installs fine but crashes the port on launch, so
            // refuse instead of guessing.
            val abis = Build.SUPPORTED_ABIS.toList()
            // Names are passed in the same order as matches, so the returned index selects
            // directly from matches.
            val index = compatibleAsset(matches.map { it.name }, abis)
                ?: error("No Android build of $repo matches this device (${abis.joinToString()}).")
            matches[index]
        }
        // The release's tag_name travels with the asset; direct URLs carry an empty tag instead.
        return ResolvedApk(asset.browser_download_url, asset.name, release.tag_name)
    }

    /** Resolve the recipe's APK for this device's ABI. */
    suspend fun resolve(src: ApkSource): ResolvedApk = withContext(Dispatchers.IO) {
        // A direct-URL APK pins to one exact file.
        val direct = src.directUrl
        if (direct != null) {
            // A direct URL skips GitHub and the ABI check. The file name is the last path segment
            // with any query dropped, so a URL ending in /app.apk?dl=1 gives app.apk.
            return@withContext ResolvedApk(direct, direct.substringAfterLast('/').substringBefore('?'), "")
        }
        // Both blocking HTTP calls, the release lookup and pick, run on the IO dispatcher.
        pick(fetchRelease(src), src.assetPattern, src.repo)
    }

    /**
     * First asset of each supplementary pattern, in pattern order, from the same
     * release as [resolve]. IO-dispatched like it.
     */
    suspend fun resolveExtras(src: ApkSource): List<ResolvedApk> = withContext(Dispatchers.IO) {
        // With no supplementary patterns, no request is made.
        if (src.extraAssets.isEmpty()) return@withContext emptyList()
        // The release is fetched again with the same tag rules rather than shared with resolve.
        val release = fetchRelease(src)
        // The results keep the pattern order, and one pattern without a match fails the whole
        // call.
        src.extraAssets.map { pick(release, it, src.repo, extra = true) }
    }

    /**
     * Streams the APK to a .part file in [destDir], renaming it to [apk].fileName
     * only after the body completes, so an interrupted download never leaves a
     * truncated file under the final name. Emits 0..1 progress, or null for
     * unknown-length streams. A downloaded zip is unwrapped to the APK inside.
     */
    suspend fun download(
        apk: ResolvedApk,
        destDir: File = File(context.cacheDir, "apks"),
        onProgress: (Float?) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        destDir.mkdirs()
        // A blank asset name falls back to port.apk; the .part name is derived from the final
        // name.
        val out = File(destDir, apk.fileName.ifBlank { "port.apk" })
        val part = File(destDir, out.name + ".part")
        // A plain-HTTP link, or a redirect that ends on one, is named instead of
        // downloaded.
        fun insecure(url: String) =
            "Not downloading: the link isn't secure (plain HTTP): $url. Download the APK yourself from the port's page."
        // The scheme is checked before any request; the check on the response then catches
        // redirects that end on plain HTTP.
        if (!apk.url.startsWith("https://", ignoreCase = true)) error(insecure(apk.url))
        val req = Request.Builder().url(apk.url).build()
        http.newCall(req).execute().use { resp ->
            if (!resp.request.url.isHttps) error(insecure(resp.request.url.toString()))
            if (!resp.isSuccessful) error("Download failed: HTTP ${resp.code}")
            val body = resp.body!!
            // contentLength is -1 when the server sends no length, and that leads to null progress
            // below.
            val total = body.contentLength()
            body.byteStream().use { input ->
                part.outputStream().use { output ->
                    val buf = ByteArray(256 * 1024)
                    // done counts bytes written so far and is the numerator of the progress
                    // fraction.
                    var done = 0L
                    val meter = SpeedMeter()
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        output.write(buf, 0, n)
                        done += n
                        // Throttle progress updates (SpeedMeter) so a fast
                        // download doesn't flood the UI.
                        if (meter.shouldEmit()) {
                            // With a 20 MB body and 5 MB written, this reports 0.25; with an
                            // unknown total it reports null.
                            onProgress(if (total > 0) done.toFloat() / total else null)
                        }
                    }
                }
            }
        }
        // Any earlier copy under the final name is removed first, so the rename is not blocked by
        // a stale file.
        out.delete()
        if (!part.renameTo(out)) error("Could not save ${out.name}. Check available storage.")
        // A final 1f is always sent, because throttling may have skipped the last chunk and
        // unknown-length streams never report a fraction.
        onProgress(1f)
        // Only a file whose name ends in .zip is unwrapped, and the caller always receives the
        // APK's File.
        if (out.name.endsWith(".zip", ignoreCase = true)) unzipApk(out) else out
    }

    /** A zip asset counts as an APK match only for the plain APK pattern, and only
     *  when its name mentions Android. */
    private fun zipFallback(pattern: String, name: String): Boolean =
        pattern == "\\.apk\$" &&
            name.endsWith(".zip", ignoreCase = true) &&
            name.lowercase(Locale.ROOT).contains("android")

    /**
     * A release ZIP asset is a container: unwrap the APK inside, delete the zip,
     * and return the APK. Refuses to guess when the zip holds zero or several
     * APKs.
     */
    private fun unzipApk(zip: File): File {
        // The zip sits in the download directory, so the extracted APK lands beside it.
        val dir = zip.parentFile!!
        return ZipFile(zip).use { source ->
            val apks = source.entries().asSequence()
                .filter { !it.isDirectory && it.name.endsWith(".apk", ignoreCase = true) }
                .toList()
            // singleOrNull gives null for both zero and several APKs, and the message tells the
            // two cases apart.
            val entry = apks.singleOrNull() ?: error(
                if (apks.isEmpty()) "${zip.name} has no APK inside" else "${zip.name} has ${apks.size} APKs inside; install one yourself",
            )
            // Strip any directory path: the name comes from the archive, not us.
            val safeName = entry.name.substringAfterLast('/').replace(Regex("[^A-Za-z0-9._ -]"), "")
            // For the entry build/My Game (arm64).apk, the path and parentheses are stripped,
            // giving My Game arm64.apk. A name left empty by stripping becomes port.apk.
            val out = File(dir, safeName.ifBlank { "port.apk" })
            source.getInputStream(entry).use { input ->
                out.outputStream().use { input.copyTo(it, bufferSize = 256 * 1024) }
            }
            // The zip is deleted only after the copy succeeds; if extraction throws, the zip stays
            // in place.
            zip.delete()
            out
        }
    }

    /** The downloaded APK's package name, read without installing it. */
    fun packageNameOf(apk: File): String? =
        context.packageManager.getPackageArchiveInfo(apk.absolutePath, 0)?.packageName

    /** Whether the user allowed RalvaLio to install packages. */
    fun canInstall(): Boolean = context.packageManager.canRequestPackageInstalls()

    /**
     * Stage the APK in a PackageInstaller session and let the system show its own
     * install confirmation.
     *
     * @return package name of the installed app.
     */
    suspend fun install(apk: File): String = withContext(Dispatchers.IO) {
        // Refuse an APK whose minSdk is above this device's API level, with a
        // message that says why. Without application info no minimum is assumed.
        val info = context.packageManager.getPackageArchiveInfo(apk.absolutePath, 0)
            ?: error("Not a valid APK: ${apk.name}")
        // If the archive gives no application info, a minimum of 1 is assumed, which passes on
        // every device.
        val minSdk = info.applicationInfo?.minSdkVersion ?: 1
        if (Build.VERSION.SDK_INT < minSdk) {
            error(
                "This build requires Android API $minSdk or newer. Your device uses " +
                    "API ${Build.VERSION.SDK_INT}.",
            )
        }
        // The package name read from the archive is what a successful install returns.
        val pkg = info.packageName
        val installer = context.packageManager.packageInstaller
        val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL).apply {
            setAppPackageName(pkg)
            // On API 31+, explicitly require the user's confirmation for this session.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_REQUIRED)
            }
        }
        // Register before commit so a fast completion can't be missed. The deferred
        // resolves on the receiver's thread when the result broadcast arrives; we only
        // suspend here (off that thread), so nothing ever blocks it.
        val id = installer.createSession(params)
        // The pair holds the PackageInstaller status code and an optional message.
        val result = CompletableDeferred<Pair<Int, String?>>()
        // The entry goes in before commit, so a result that arrives immediately still finds its
        // deferred.
        waiting[id] = result
        val session = installer.openSession(id)
        session.use {
            try {
                // The APK is written as a single split named base.apk, with its exact length
                // declared up front.
                session.openWrite("base.apk", 0, apk.length()).use { out ->
                    apk.inputStream().use { input -> input.copyTo(out, bufferSize = 256 * 1024) }
                    // fsync flushes the staged bytes to disk before the stream closes and the
                    // session is committed.
                    session.fsync(out)
                }
            } catch (e: Exception) {
                // On a write failure the map entry is removed and the session abandoned, so
                // nothing waits on a session that will never commit.
                waiting.remove(id)
                session.abandon()
                // A full device otherwise reports a bare write failure. Android
                // needs about 1 GB free to install anything, so say which it is.
                val freeMb = context.dataDir.usableSpace / (1024 * 1024)
                // With 900 MB free, the failure is reported as a storage problem; with 3000 MB
                // free, the original exception is rethrown unchanged.
                if (freeMb < 1500) {
                    error(
                        "Not enough free storage to install the port: $freeMb MB free. " +
                            "Android needs about 1 GB free to install apps. Free up some space and try again.",
                    )
                }
                throw e
            }
            // The system fills in the result extras, so the PendingIntent must be
            // mutable on API 31+.
            val flags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                0
            }) or PendingIntent.FLAG_UPDATE_CURRENT
            // The session id serves as the request code, so each session gets its own
            // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras on a reused id.
            val pi = PendingIntent.getBroadcast(
                context,
                id,
                Intent(context, InstallResultReceiver::class.java).putExtra(EXTRA_SESSION, id),
                flags,
            )
            // commit returns at once, and the outcome arrives later through the broadcast that
            // completes the deferred.
            session.commit(pi.intentSender)
        }

        // Bound the wait: a detached install dialog must not strand setup forever.
        val outcome = withTimeoutOrNull(INSTALL_WAIT_MS) { result.await() }
        // The entry is removed on every outcome, so the map holds only sessions still in flight.
        waiting.remove(id)
        outcome?.let { (status, msg) ->
            if (status == PackageInstaller.STATUS_SUCCESS) return@withContext pkg
            error("Install failed: " + (msg ?: "status $status"))
        }
        // The session may already be finished or gone, so any failure to abandon it is ignored.
        runCatching { installer.abandonSession(id) }
        error("Android's install dialog wasn't answered within 3 minutes, so the install was stopped. Set up again to retry.")
    }

    /** True when [pkg] is currently installed. */
    fun isInstalled(pkg: String?): Boolean = pkg != null &&
        runCatching { context.packageManager.getPackageInfo(pkg, 0); true }.getOrDefault(false)

    /**
     * True when [pkg] is installed and none of its signers is [cert]; such an
     * app can't be updated in place.
     */
    fun signedByOtherKey(pkg: String, cert: ByteArray): Boolean {
        // getPackageInfo throws when the package isn't installed, and that case counts as not
        // signed by another key.
        val info = runCatching {
            context.packageManager.getPackageInfo(pkg, android.content.pm.PackageManager.GET_SIGNING_CERTIFICATES)
        }.getOrNull() ?: return false
        val si = info.signingInfo ?: return false
        // With multiple signers, every current signer is compared. Otherwise the signing history
        // is used, so a match with any earlier rotated key also counts.
        val signers = (if (si.hasMultipleSigners()) si.apkContentsSigners
            else si.signingCertificateHistory) ?: return false
        // Certificates are compared by their full encoded bytes.
        return signers.none { s -> s.toByteArray().contentEquals(cert) }
    }

    /**
     * Ask the user (via the system dialog) to uninstall, then poll until the package
     * is gone. Returns true if removed, false if the user cancelled or it timed out.
     */
    suspend fun uninstall(pkg: String): Boolean {
        // FLAG_ACTIVITY_NEW_TASK lets the delete dialog start from a context that is not an
        // activity.
        context.startActivity(
            Intent(Intent.ACTION_DELETE, Uri.parse("package:$pkg"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        // Poll up to ~2 minutes for the user to complete the system confirm dialog.
        repeat(240) { delay(500L); if (!isInstalled(pkg)) return true }
        // The polling above gives up after 240 checks of 500 ms, about 120 seconds, without
        // knowing whether the user cancelled.
        return false
    }

    /**
     * This is null when the package has no launcher activity or isn't installed.
     */
    fun launchIntent(pkg: String): Intent? = context.packageManager.getLaunchIntentForPackage(pkg)

    /**
     * apply writes asynchronously, and a second call for the same recipe id overwrites the earlier
     * package.
     */
    fun rememberPackage(recipeId: String, pkg: String) = prefs.edit().putString(recipeId, pkg).apply()

    /**
     * A packageName declared in the recipe always wins over the remembered one.
     */
    fun knownPackage(recipe: Recipe): String? = recipe.apk.packageName ?: prefs.getString(recipe.id, null)

    companion object {
        // This key carries the session id in the result intent built by install.
        const val EXTRA_SESSION = "session"

        /** Upper bound on waiting for the system install dialog's result, so a
         *  detached/unanswered prompt can't hang the install deferred forever. */
        private const val INSTALL_WAIT_MS = 3 * 60 * 1000L

        /** Install sessions awaiting their result broadcast, by session id. */
        internal val waiting = ConcurrentHashMap<Int, CompletableDeferred<Pair<Int, String?>>>()
    }
}

/*
 * Returns the index of the name whose architecture tag best fits the preferred ABI order, or null.
 */
fun compatibleAsset(names: List<String>, abis: List<String>): Int? {
    fun norm(n: String): String = n.lowercase()
    // Lookarounds stop a tag from matching inside a longer run of letters and digits.
    val archPattern = Regex("(?<![a-z0-9])(arm64(?:-v8a)?|aarch64|armeabi-v7a|armv7a?|x86[_-]64|x86|universal)(?![a-z0-9])")

    // Lower rank is better; names without any architecture tag rank last.
    fun rank(name: String): Int? {
        val lower = norm(name)
        val matches = archPattern.findAll(lower).map { it.value }.toList()
        if (matches.isEmpty()) return Int.MAX_VALUE
        val tokens = matches.map { m ->
            when (m) {
                "arm64", "aarch64" -> "arm64-v8a"
                "armv7", "armv7a" -> "armeabi-v7a"
                "x86-64" -> "x86_64"
                else -> m
            }
        }
        val r = tokens.mapNotNull { tok ->
            when {
                // Universal ranks 1, between the first ABI at 0 and later ones, so index 1 gives
                // 2; tags outside the list give null and drop the name.
                tok == "universal" -> 1
                tok == abis.firstOrNull() -> 0
                tok in abis -> 1 + abis.indexOf(tok)
                else -> null
            }
        }
        return r.minOrNull()
    }

    // Ties keep the earlier name.
    return names.mapIndexedNotNull { i, n -> rank(n)?.let { i to it } }
        .minByOrNull { it.second }?.first
}
