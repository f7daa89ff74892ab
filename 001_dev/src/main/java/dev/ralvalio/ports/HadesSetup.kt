/*
 * Checks whether a device can run the Hades port, then builds its Android package from the
 * player's Steam files. `build` is the entry point. It verifies the FMOD audio libraries on a
 * background task while it produces a binary inventory of the game files. It then hands the
 * libraries, the inventory and a content URI to the `EmbedBuilder`. `inventoryKey` names cached
 * inventories by file metadata, so an unchanged Steam install skips rehashing. `canReuse` and
 * `invalidate` read and clear that same cache directory.
 */
package dev.ralvalio.ports

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.system.Os
import android.system.OsConstants
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

object HadesSetup {
    /**
     * Packs major version 1 at bit 22 and minor version 1 at bit 12, the Vulkan version encoding
     * that `FEATURE_VULKAN_HARDWARE_VERSION` compares against.
     */
    private const val VULKAN_1_1 = (1 shl 22) or (1 shl 12)
    private val binaries = setOf("Hades.exe", "EngineWin64sv.dll", "bink2w64.dll")
    const val PACKAGE = "dev.ralvalio.hades"

    /**
     * The key covers only each file's relative path, length and modification time, sorted by path
     * so plan order cannot change it. It is null when files are missing, the plan is empty, or an
     * entry is no longer a regular file; the `return null` inside the `forEach` leaves this whole
     * function.
     */
    internal fun inventoryKey(plan: DataPlacer.Plan): String? {
        if (plan.missing.isNotEmpty() || plan.files.isEmpty()) return null
        val ledger = ByteArrayOutputStream()
        DataOutputStream(ledger).use { out ->
            plan.files
                .sortedBy { it.second }
                .forEach { (file, relative) ->
                    if (!file.isFile) return null
                    out.writeUTF(relative)
                    out.writeLong(file.length())
                    out.writeLong(file.lastModified())
                }
        }
        return MessageDigest.getInstance("SHA-256")
            .digest(ledger.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    private fun cache(ctx: Context): File = File(ctx.cacheDir, "hades-inventory-v2")

    internal fun canReuse(ctx: Context, plan: DataPlacer.Plan): Boolean {
        val key = inventoryKey(plan) ?: return false
        val directory = cache(ctx)
        // True when the cache directory does not exist at all, or when it holds a file named after
        // the key.
        return !directory.exists() || File(directory, key).isFile
    }

    internal fun invalidate(ctx: Context) {
        cache(ctx).deleteRecursively()
    }

    internal fun incompatibility(
        sdk: Int,
        arm64: Boolean,
        vulkan11: Boolean,
        pages: Long,
    ): String? = when {
        sdk < 31 ->
            "Hades needs Android 12 or later to restore its Vulkan surface after leaving the game."
        !arm64 ->
            "Hades needs a 64-bit ARM Android device."
        !vulkan11 ->
            "Hades needs a Vulkan 1.1 graphics driver. There is no OpenGL fallback."
        // Only exactly 4096 passes; a 16384-byte page size is rejected.
        pages != 4096L ->
            "This experimental Hades build supports 4 KB memory pages only. Its audio libraries are not ready for 16 KB devices."
        else ->
            null
    }

    fun incompatibility(ctx: Context): String? = incompatibility(
        Build.VERSION.SDK_INT,
        Build.SUPPORTED_ABIS.contains("arm64-v8a"),
        ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, VULKAN_1_1),
        Os.sysconf(OsConstants._SC_PAGESIZE),
    )

    fun sourceUri(ctx: Context, root: File): Uri {
        val marker = File(root, "x64Vk/Hades.exe")
        // The URI's first path segment is the FileProvider root that matched the marker file,
        // which must be `game` or `internal`. The path is then cut back to that root, so
        // `.../game/x64Vk/Hades.exe` becomes `.../game/`.
        val shared = FileProvider.getUriForFile(ctx, "${ctx.packageName}.hades.files", marker)
        val authority = shared.pathSegments.first()
        check(authority == "game" || authority == "internal")
        return shared.buildUpon()
            .path("/$authority/")
            .build()
    }

    internal fun destination(path: String): String {
        // Rejects empty, `.` or `..` segments and backslashes, so `Content//a` and `x64Vk/../a`
        // both fail here.
        require(path.split('/').none { it == "." || it == ".." || it.isEmpty() || '\\' in it })
        return when {
            path.startsWith("Content/") -> path
            // Flattens an `x64Vk/` path to its bare name only for the listed binaries. For
            // example, `x64Vk/Hades.exe` maps to `Hades.exe`, while `x64Vk/other.dll` throws.
            path.startsWith("x64Vk/") && path.substringAfter('/') in binaries ->
                path.substringAfter('/')
            else -> throw IllegalArgumentException("Failed requirement.")
        }
    }

    /**
     * Writes the file count and total size, then for each file its source path, destination,
     * length and 32-byte SHA-256. `digest()` resets the digest, so each hash covers one file,
     * while `hashed` keeps a running total across all files for `progress`.
     */
    internal fun inventory(
        files: List<Pair<File, String>>,
        output: DataOutputStream,
        progress: (Long) -> Unit,
    ) {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(256 * 1024)
        var hashed = 0L
        output.writeInt(files.size)
        output.writeLong(files.sumOf { it.first.length() })
        files.forEach { (file, relative) ->
            output.writeUTF(relative)
            output.writeUTF(destination(relative))
            output.writeLong(file.length())
            file.inputStream().use {
                while (true) {
                    val read = it.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                    hashed += read
                }
            }
            output.write(digest.digest())
            progress(hashed)
        }
    }

    suspend fun build(
        ctx: Context,
        recipe: Recipe,
        root: File,
        plan: DataPlacer.Plan,
        builder: EmbedBuilder,
        progress: (Float?, String) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        check(recipe.apk.packageName == PACKAGE)
        check(recipe.embed?.assetsDir == "install")
        check(plan.missing.isEmpty()) { "Missing ${plan.missing.joinToString()}" }
        val redistribution = requireNotNull(recipe.hadesAudio)
        // The free-space requirement is waived when the Hades package is already installed.
        check(
            ctx.packageManager.getLaunchIntentForPackage(PACKAGE) != null ||
                ctx.filesDir.usableSpace > plan.totalBytes,
        ) { "Hades needs room for a private copy of the Steam download" }

        // The file returned by `baseApk` is overwritten with the bundled runner APK.
        val apk = builder.baseApk(recipe).also { out ->
            ctx.assets.open("hades/runner.apk").use { input ->
                out.outputStream().use { output -> input.copyTo(output) }
            }
        }
        val inventory = File.createTempFile("hades", ".bin", ctx.cacheDir)
        val source = File.createTempFile("host", ".txt", ctx.cacheDir)
        try {
            // Audio preparation runs alongside hashing, and its failures surface at `await`. Each
            // library's SHA-256 must equal the manifest entry for its arm64 path.
            val audio = async {
                FmodFiles(ctx).ensure(redistribution) { _, _ -> }.also { libraries ->
                    check(libraries.map { it.name }.toSet() == setOf("libfmod.so", "libfmodstudio.so"))
                    libraries.forEach { library ->
                        val digest = MessageDigest.getInstance("SHA-256")
                            .digest(library.readBytes())
                            .joinToString("") { "%02x".format(it) }
                        check(digest == redistribution.files["fmod/libs/android/arm64/${library.name}"]) {
                            "Invalid ${library.name}"
                        }
                    }
                }
            }
            source.writeText(sourceUri(ctx, root).toString())
            // Recomputed here because the files may have changed since the plan was made.
            val key = inventoryKey(plan) ?: error("Steam files changed. Update from Steam to retry.")
            val cached = File(cache(ctx), key)
            if (cached.isFile) {
                progress(null, "Using verified file list")
                cached.copyTo(inventory, true)
            } else {
                var shown = 0L
                DataOutputStream(inventory.outputStream().buffered()).use { output ->
                    inventory(plan.files, output) { hashed ->
                        ensureActive()
                        val now = SystemClock.elapsedRealtime()
                        if (now - shown >= 150 || hashed == plan.totalBytes) {
                            shown = now
                            progress(
                                hashed.toFloat() / plan.totalBytes.coerceAtLeast(1),
                                "Checking game files",
                            )
                        }
                    }
                }
                if (cache(ctx).mkdirs() || cache(ctx).isDirectory) {
                    // Copying to `pending` and then renaming means a partial copy never appears
                    // under the key's name. The `finally` removes `pending` if the rename did not
                    // happen.
                    val work = File(cache(ctx), "pending")
                    try {
                        inventory.copyTo(work, true)
                        work.renameTo(cached)
                    } catch (_: IOException) {
                        // Caching only avoids repeating local hashing.
                    } finally {
                        work.delete()
                    }
                }
            }
            // The audio message appears only when verification is still running.
            if (!audio.isCompleted) progress(null, "Preparing Android audio")
            val audioFiles = audio.await()
            progress(null, "Building the Android app")
            // Packs the two audio libraries under their own names, the inventory as `files.bin`
            // and the source URI as `authority`. Only signing steps are reported as progress.
            builder.build(
                recipe,
                audioFiles.map { it to it.name } + listOf(inventory to "files.bin", source to "authority"),
            ) { _, label ->
                if (label.startsWith("Signing")) progress(null, "Signing the Android app")
            }
        } finally {
            // Both temporary files are removed whether the build succeeds, fails or is cancelled.
            inventory.delete()
            source.delete()
        }
    }
}
