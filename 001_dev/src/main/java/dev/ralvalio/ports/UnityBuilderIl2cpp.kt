/*
 * Turns a downloaded IL2CPP Unity game into an installable APK, staging everything in a fresh
 * per-recipe work directory under the cache. The external tool runs first and populates
 * work/assets. The shader, data-zip and packaging steps all read from work/assets, so that order
 * must hold. The game's native code and metadata are copied into a per-folder game directory
 * rather than into the APK, and il2cpp.properties there tells the loader where data, banks, zips
 * and saves live. The packaged player, dex, icon and native libraries are then assembled into an
 * unsigned APK and signed to a path outside the work directory.
 */
package dev.ralvalio.ports

import java.io.File
import java.io.FileOutputStream

/**
 * Builds a signed APK for an IL2CPP Unity game from its downloaded files.
 * The work directory and any partial APK are removed if the build fails.
 */
internal suspend fun UnityBuilder.buildIl2cpp(
    recipe: Recipe,
    progress: (Float?, String) -> Unit,
    download: File,
    folder: String,
): File {
    // These checks run before the work directory exists, so a failing recipe or missing tool
    // leaves nothing to clean up.
    val spec = requireNotNull(recipe.unity)
    val il2cpp = requireNotNull(spec.il2cpp)
    check(tool.exists()) { "This RalvaLio build doesn't include the Unity tools (arm64 devices only)" }
    check(il2cppLoader.exists()) { "This RalvaLio build doesn't include the IL2CPP loader" }
    // The shader translator is only required when the recipe lists GLES3 shader files.
    if (spec.gles3.isNotEmpty()) {
        check(shaderTool.exists()) { "This RalvaLio build doesn't include the shader translator" }
    }
    val player = playerFiles.ensure(spec.player, progress)
    val fmodLibs = il2cpp.fmod?.let { fmod.ensure(it, progress) } ?: emptyList()
    val dataDir = findDataDir(download, spec.dataDir)
        ?: error("${spec.dataDir} not found in the download")
    // Wiping first keeps leftovers from an earlier build of the same recipe id out of the new APK.
    val work = File(context.cacheDir, "unitybuild/${recipe.id}").apply {
        deleteRecursively()
        mkdirs()
    }
    try {
        val data = File(work, "assets/bin/Data")
        val il2cppData = il2cppGameDir(folder)
        val banks = streamingDir(folder)
        val saves = savesDir(folder)

        progress(null, "Preparing the game for Android")
        run(arrayOf("prepare-il2cpp", dataDir.path, player.path, File(work, "assets").path))
        if (spec.settings.isNotEmpty()) {
            run(arrayOf("settings", File(data, "globalgamemanagers").path, *spec.settings.toTypedArray()))
        }
        // Shaders named with an aa/ prefix are found under assets/, the rest under bin/Data.
        if (spec.gles3.isNotEmpty()) {
            // For example, ["aa/a.bundle", "level0"] splits into aa = ["aa/a.bundle"] and plain =
            // ["level0"].
            val (aa, plain) = spec.gles3.partition { it.startsWith("aa/") }
            val inputs = (File(work, "assets/bin/Data").gles3Files(plain) +
                File(work, "assets").gles3Files(aa))
            convertShaders(inputs, File(work, "shaders"), "Converting the game's shaders", progress)
        }

        progress(null, "Copying the game's code")
        val assembly = File(dataDir.parentFile, "GameAssembly.dll")
        // The assembly must sit in the game root beside the data directory; without it the
        // download is treated as a non-IL2CPP build.
        check(assembly.isFile) { "GameAssembly.dll not found next to ${spec.dataDir}: not an IL2CPP build" }
        copyIfChanged(assembly, File(il2cppData, "GameAssembly.dll"))
        val metaDir = File(dataDir, "il2cpp_data")
        // Relative paths use forward slashes, so "sub/x.dat" lands at
        // <dataDir>/il2cpp_data/sub/x.dat under the game directory.
        metaDir.walkTopDown().filter { it.isFile }.forEach { file ->
            copyIfChanged(file, File(il2cppData, "${spec.dataDir}/il2cpp_data/${file.relativeTo(metaDir).invariantSeparatorsPath}"))
        }
        val stub = File(il2cppData, "stub-x64")
        // The stub is rewritten from the app's bundled assets on every build.
        context.assets.open("unity/il2cpp/stub-x64").use { input -> FileOutputStream(stub).use { input.copyTo(it) } }

        if (spec.streaming) copyStreaming(dataDir, banks, spec, progress)

        // The predicate matches boot.config and every path under Managed/.
        val outObb = if (!il2cpp.dataZips) emptyList()
        else data.writeDataZips(dataDir(folder), progress) {
            it == "boot.config" || it.startsWith("Managed/")
        }

        saves.mkdirs()
        // Every entry is one key=value line; zip paths are joined with "|".
        val properties = File(il2cppData, "il2cpp.properties")
        properties.writeText(buildString {
            append("data=${spec.dataDir}\n")
            append("pad=${il2cpp.pad}\n")
            append("banks=${banks.path}\n")
            if (outObb.isNotEmpty()) {
                append("zips=${outObb.joinToString("|") { it.path }}\n")
            }
            append("persistent=${saves.path}\n")
            // steamid is written only when the recipe asks for it and steamId() returns a value.
            if (il2cpp.steamId) steamId()?.let { append("steamid=$it\n") }
            il2cpp.computeBuffers?.let { append("computeBuffers=$it\n") }
            il2cpp.patch?.let { append("patch=$it\n") }
        })

        progress(null, "Converting Unity's player code")
        val dex = unityDex(player, spec.player.classes)
        progress(null, "Getting the game's icon")
        val icon = recipe.steamAppIds.firstOrNull()?.let { icons.forSteamApp(it) }

        progress(null, "Building the game's app")
        // Libraries are keyed by file name, so later entries replace earlier ones. The loader
        // replaces any player libil2cpp.so, and FMOD libraries override same-named player
        // libraries.
        val libs = spec.player.libs.associate { File(it).name to File(player, it) }.toMutableMap()
        // The IL2CPP loader is packaged as libil2cpp.so.
        libs["libil2cpp.so"] = il2cppLoader
        fmodLibs.forEach { libs[it.name] = it }
        val unsigned = File(work, "unsigned.apk")
        assemble(
            unsigned, recipe, spec, File(work, "assets"), dex, icon,
            "saves=${saves.path}\n" +
            "args=${spec.unityArgs}\n" +
            "il2cppRoot=${il2cppData.path}\n" +
            (spec.env.takeIf { it.isNotEmpty() }?.joinToString(";", "env=", "\n") ?: "") +
            (if (fmodLibs.isNotEmpty()) "fmod=on\n" else "") +
            (if (il2cpp.hatDpad) "hatDpad=on\n" else "") +
            (if (spec.noPadFallbackKeys) "padFallback=off\n" else "") +
            spec.prefsLine(),
            libs,
        )
        progress(null, "Signing the game's app")
        // The signed APK sits beside the work directory, so deleting the work directory on success
        // keeps it.
        val out = File(context.cacheDir, "unitybuild/${recipe.id}.apk")
        sign(unsigned, out)
        work.deleteRecursively()
        return out
    } catch (t: Throwable) {
        // Catching Throwable also covers coroutine cancellation, which is rethrown after cleanup.
        work.deleteRecursively()
        File(context.cacheDir, "unitybuild/${recipe.id}.apk").delete()
        throw t
    }
}
