/*
 * Builds a signed, installable APK for one macOS game from a template APK bundled in assets. The
 * manifest package, version code and title string are rewritten, the template's PNG resources are
 * swapped for the game's icon, and a properties asset and native libraries are appended. build
 * needs the game's files placed first: isPlaced looks for a marker file set by setPlaced(spec,
 * true) and for the executable in the game root. The unsigned APK is written to the cache folder,
 * signed through UnityBuilder and then deleted; a failed build also deletes the signed output.
 */
package dev.ralvalio.ports

import android.content.Context

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One-tap macOS-game builder. Wraps the macOS template APK around the runner, the
 * C++ runtime and a properties asset that points at the placed game files and names
 * the launch executable.
 */
class MacBuilder(
    private val context: Context,
    private val unity: UnityBuilder,
    private val placer: DataPlacer,
    private val icons: GameIcon,
) {
    /**
     * TEMPLATE_PACKAGE and TEMPLATE_TITLE are compared to template strings by exact equality, so
     * they must match the template's manifest and resource strings character for character, or
     * nothing is replaced.
     */
    companion object {
        const val TEMPLATE = "macos/macos-template.apk"
        const val RUNNER = "libporthub_macos.so"
        const val TEMPLATE_PACKAGE = "dev.ralvalio.macos.template"
        const val TEMPLATE_TITLE = "RalvaLio macOS game title placeholder"
    }

    /**
     * Recomputed on each access; the runner and libc++_shared.so are looked up here.
     */
    private val libDir: File get() = File(context.applicationInfo.nativeLibraryDir)

    // The game and its home folder live under the shared volume root.
    fun rootDir(spec: MacosSpec) = File(placer.sharedRoot(), spec.root)
    fun homeDir(spec: MacosSpec) = File(placer.sharedRoot(), spec.home)

    /**
     * The marker sits inside the game root, so deleting that folder also clears the placed state.
     */
    private fun placedMarker(spec: MacosSpec) = File(rootDir(spec), ".ralvalio-placed")

    /**
     * The game's files are laid out under the shared volume root (a previous setup
     * finished).
     */
    fun isPlaced(spec: MacosSpec): Boolean =
        placedMarker(spec).isFile && File(rootDir(spec), spec.exe).isFile

    /** Record (or clear) that the game's files are laid out under the shared volume. */
    fun setPlaced(spec: MacosSpec, placed: Boolean) {
        // Placing writes an empty marker, creating the root folder if needed; clearing just
        // deletes it, and a missing marker is not an error.
        val marker = placedMarker(spec)
        if (placed) {
            marker.parentFile?.mkdirs()
            marker.writeText("")
        } else {
            marker.delete()
        }
    }

    /** Build the one-tap macOS game APK; requires the game's files already placed. */
    suspend fun build(recipe: Recipe, progress: (Float?, String) -> Unit): File =
        withContext(Dispatchers.IO) {
            // Throws IllegalArgumentException when the recipe has no macOS spec; the check calls
            // below throw IllegalStateException with their message.
            val spec = requireNotNull(recipe.macos)
            val runner = File(libDir, RUNNER)
            check(runner.exists()) {
                "This RalvaLio build doesn't include the macOS runner (arm64 devices only)"
            }
            val root = rootDir(spec)
            check(isPlaced(spec)) {
                "The game files aren't all in ${root.path} yet. Set up again to finish moving them."
            }
            val data = homeDir(spec)
            // The game's log goes to Logs/ beside the game's root folder.
            val log = File(root.parentFile, "Logs/game.log")
            data.mkdirs()
            progress(null, "Getting the game's icon")
            // Only the first Steam app id is tried; with no id or no icon, the template's own PNGs
            // are kept.
            val iconPng = recipe.steamAppIds.firstOrNull()?.let { icons.forSteamApp(it) }
            progress(null, "Building the game's app")
            val out = File(context.cacheDir, "macbuild")
            out.mkdirs()
            // Both files are named by recipe id, so rebuilding the same recipe overwrites the
            // earlier output.
            val unsigned = File(out, "${recipe.id}-unsigned.apk")
            val signed = File(out, "${recipe.id}.apk")
            try {
                // One key=value pair per line, each ending in a newline.
                val properties = "root=${root.path}\nexe=${spec.exe}\nhome=${data.path}\n" +
                    "log=${log.path}\n"
                // The C++ runtime is bundled next to the runner.
                assemble(
                    unsigned, recipe, spec, iconPng, properties,
                    libs = listOf(runner, File(libDir, "libc++_shared.so")),
                )
                progress(null, "Signing the game's app")
                unity.sign(unsigned, signed)
            } catch (e: Throwable) {
                signed.delete()
                throw e
            } finally {
                unsigned.delete()
            }
            signed
        }

    private fun assemble(
        out: File,
        recipe: Recipe,
        spec: MacosSpec,
        iconPng: ByteArray?,
        properties: String,
        libs: List<File>,
    ) {
        // The counter sits under the zip stream, so its count is the number of archive bytes
        // written so far.
        val counter = UnityBuilder.CountingStream(java.io.FileOutputStream(out).buffered(65536))
        java.util.zip.ZipOutputStream(counter).use { template ->
            context.assets.open(TEMPLATE).use { input ->
                java.util.zip.ZipInputStream(input).use { zin ->
                    while (true) {
                        val entry = zin.nextEntry ?: break
                        // Old signing files are dropped because the APK is signed again after
                        // assembly.
                        if (entry.isDirectory || entry.name.startsWith("META-INF/")) continue
                        val bytes = zin.readBytes()
                        when {
                            entry.name == "AndroidManifest.xml" -> {
                                val pkg = ResStrings.rewrite(bytes) { s ->
                                    if (s == TEMPLATE_PACKAGE) spec.packageName else s
                                }
                                // The version code is minutes since the epoch: 1,700,000,000,000
                                // ms / 60000 = 28,333,333. Builds made a minute or more apart
                                // therefore get a higher code, while two builds in the same minute
                                // get the same code.
                                putEntry(
                                    counter, template, entry.name,
                                    ResStrings.setVersionCode(pkg, (System.currentTimeMillis() / 60000).toInt()),
                                    false,
                                )
                            }

                            // The resource table is always stored uncompressed, whatever its
                            // method was in the template. The title falls back to recipe.name when
                            // game is null.
                            entry.name == "resources.arsc" -> {
                                val titled = ResStrings.rewrite(bytes) { s ->
                                    if (s == TEMPLATE_TITLE) recipe.game ?: recipe.name else s
                                }
                                putEntry(
                                    counter, template, entry.name,
                                    // The resource table's package is renamed to match
                                    // the manifest package.
                                    ResStrings.renameTablePackage(titled, spec.packageName),
                                    true,
                                )
                            }

                            // Every PNG under res/ gets the same icon bytes and keeps its original
                            // compression method.
                            iconPng != null && entry.name.startsWith("res/") &&
                                entry.name.endsWith(".png") ->
                                putEntry(
                                    counter, template, entry.name, iconPng,
                                    entry.method == java.util.zip.ZipEntry.STORED,
                                )

                            else -> putEntry(
                                counter, template, entry.name, bytes,
                                entry.method == java.util.zip.ZipEntry.STORED,
                            )
                        }
                    }
                }
            }
            // The properties asset and libraries are appended after all template entries and
            // compressed; each library is read fully into memory.
            putEntry(counter, template, "assets/ralvalio.properties", properties.toByteArray(), false)
            for (lib in libs) {
                putEntry(counter, template, "lib/arm64-v8a/${lib.name}", lib.readBytes(), false)
            }
        }
    }

    private fun putEntry(
        counter: UnityBuilder.CountingStream,
        template: java.util.zip.ZipOutputStream,
        name: String,
        bytes: ByteArray,
        stored: Boolean,
    ) {
        val entry = java.util.zip.ZipEntry(name)
        // A stored entry needs its size and CRC before its header is written. counter.count gives
        // the archive offset where this entry begins.
        if (stored) {
            val crc = java.util.zip.CRC32().apply { update(bytes) }
            unity.storedEntry(entry, bytes.size.toLong(), crc.value, counter.count, name)
        }
        template.putNextEntry(entry)
        template.write(bytes)
        template.closeEntry()
    }
}
