/*
 * Turns a bundled template APK into a per-recipe launcher APK, working on the IO dispatcher. build
 * gathers an optional icon and a properties text. assemble then copies the template zip entry by
 * entry into an unsigned file, rewriting the manifest, the resource table and the PNG resources,
 * and the signer produces the final file from it. Every entry goes through one counting stream, so
 * putEntry can pass the current output offset to the signer for STORED entries. Both files sit in
 * one cache directory keyed by recipe id, so a rebuild overwrites the earlier output.
 */
package dev.ralvalio.ports

import android.content.Context
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds per-game home-screen launcher APKs from a prebuilt template APK: the package name, title,
 * icon and a properties file are swapped in, and the result is signed with [UnityBuilder].
 *
 * STORED entries get their size and CRC pinned via UnityBuilder.storedEntry before being written.
 */
class HomeApps(private val context: Context, private val signer: UnityBuilder, private val icons: GameIcon) {

    /** Stable per-recipe package: dev.ralvalio.home.<id> (lowercase, sanitized, digit-safe). */
    fun packageName(recipe: Recipe): String {
        // For example, "My Game-2!" becomes "my game-2!", then "my_game_2_", then "my_game_2". An
        // id with no letters or digits leaves an empty slug, and first() then throws.
        val slug = recipe.id.lowercase().replace(Regex("[^a-z0-9]+"), "_").trim('_')
        // Java package segments must start with a letter; prefix a leading digit.
        val safe = if (slug.first().isDigit()) "g$slug" else slug
        return "dev.ralvalio.home.$safe"
    }

    /**
     * Build, sign, and return the home APK for [recipe]. The home app targets [runnerPackage]
     * and, on launch, starts [launch] with [extras]. [flags] are written as boolean properties.
     */
    suspend fun build(
        recipe: Recipe,
        title: String,
        runnerPackage: String,
        launch: LaunchSpec,
        extras: Map<String, String>,
        flags: Map<String, Boolean> = emptyMap()
    ): File = withContext(Dispatchers.IO) {
        val dir = File(context.cacheDir, "home-apps").apply { mkdirs() }
        // File names use the raw recipe id rather than the sanitized slug.
        val unsigned = File(dir, "${recipe.id}-unsigned.apk")
        val signed = File(dir, "${recipe.id}.apk")

        // Only the first Steam app id is tried. Any failure in the icon lookup yields null, which
        // leaves the template PNGs unchanged.
        val icon = recipe.steamAppIds.firstOrNull()?.let {
            runCatching { icons.forSteamApp(it) }.getOrNull()
        }
        // Only values are escaped; extra and flag keys are written as given, and flag values
        // appear as true or false.
        val props = buildString {
            append("package=").append(escape(runnerPackage)).append('\n')
            append("activity=").append(escape(launch.activity)).append('\n')
            extras.forEach { (k, v) -> append("extra.").append(k).append('=').append(escape(v)).append('\n') }
            flags.forEach { (k, v) -> append("flag.").append(k).append('=').append(v).append('\n') }
        }
        // The order matters: sign reads the unsigned file, which is deleted only after the signed
        // copy exists.
        assemble(unsigned, packageName(recipe), title, icon, props)
        signer.sign(unsigned, signed)
        unsigned.delete()
        signed
    }

    private fun assemble(out: File, pkg: String, title: String, icon: ByteArray?, properties: String) {
        // The counter wraps the buffered stream, so its count is the logical number of bytes
        // written, whatever the buffer has flushed.
        val counting = UnityBuilder.CountingStream(BufferedOutputStream(FileOutputStream(out), 65536))
        ZipOutputStream(counting).use { zos ->
            context.assets.open("home/home-template.apk").use { src ->
                ZipInputStream(src).use { zis ->
                    while (true) {
                        val e = zis.nextEntry ?: break
                        // Drop template signature material; we re-sign.
                        if (e.isDirectory || e.name.startsWith("META-INF/")) continue
                        // Reads the rest of the current entry, uncompressed, into memory.
                        val bytes = zis.readBytes()
                        when {
                            // Rename the manifest package, then stamp an increasing versionCode
                            // so a rebuilt APK installs as an update.
                            e.name == "AndroidManifest.xml" -> {
                                var b = ResStrings.rewrite(bytes) { s ->
                                    if (s == TEMPLATE_PACKAGE) pkg else s
                                }
                                // Minutes since the epoch, fits in an Int.
                                val vc = (System.currentTimeMillis() / 60000).toInt()
                                b = ResStrings.setVersionCode(b, vc)
                                putEntry(counting, zos, e.name, b, stored = false)
                            }
                            e.name == "resources.arsc" -> {
                                var b = ResStrings.rewrite(bytes) { s ->
                                    if (s == TEMPLATE_TITLE) title else s
                                }
                                // Make the resource table package match the manifest package.
                                b = ResStrings.renameTablePackage(b, pkg)
                                // The resource table is always written STORED, whatever method the
                                // template entry used.
                                putEntry(counting, zos, e.name, b, stored = true)
                            }
                            // Every PNG under res/ becomes the game icon, keeping the entry's
                            // compression method.
                            icon != null && e.name.startsWith("res/") && e.name.endsWith(".png") ->
                                putEntry(counting, zos, e.name, icon, e.method == ZipEntry.STORED)
                            else -> putEntry(counting, zos, e.name, bytes, e.method == ZipEntry.STORED)
                        }
                    }
                }
            }
            // The runtime properties file.
            putEntry(counting, zos, "assets/ralvalio.properties",
                properties.toByteArray(Charsets.ISO_8859_1), stored = false)
        }
    }

    /** Writes one entry; STORED entries get their size and CRC pinned first. */
    private fun putEntry(out: UnityBuilder.CountingStream, zos: ZipOutputStream, name: String, data: ByteArray, stored: Boolean) {
        val entry = ZipEntry(name)
        // The CRC is computed over the uncompressed data. out.count is taken before putNextEntry,
        // so it is the offset where this entry's header will begin.
        if (stored) signer.storedEntry(entry, data.size.toLong(), CRC32().run { update(data); value }, out.count, name)
        zos.putNextEntry(entry)
        zos.write(data)
        zos.closeEntry()
    }

    /** Simple properties escaping. */
    private fun escape(v: String): String = buildString {
        for (c in v) when (c) {
            '\\' -> append("\\\\")
            '\n' -> append("\\n")
            '=', ':', '#', '!' -> append('\\').append(c)
            else -> if (c.code in 0x20..0xff) append(c) else append("\\u%04x".format(c.code))
        }
    }

    companion object {
        /**
         * Both strings must match the template's manifest and resource strings exactly, or the
         * rewrite callbacks leave the text unchanged.
         */
        const val TEMPLATE_PACKAGE = "dev.ralvalio.home.template"; const val TEMPLATE_TITLE = "RalvaLio home app title placeholder"
    }
}
