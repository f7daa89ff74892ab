/*
 * Runs a fixed Unity build pipeline: it checks the bundled tools, fetches the player and
 * class-library files, and rebuilds a fresh work directory under the cache. It then calls the
 * external tool in order (prepare, patch, settings, libunity) while layering player data,
 * boot.config edits, mods, shaders, streaming copies and data zips into `assets`. Later steps read
 * what earlier ones wrote, so the order matters. The APK sits beside the work directory, so wiping
 * that directory on success keeps the result.
 */
package dev.ralvalio.ports

import java.io.File

/**
 * Turns one downloaded Unity game into an APK: prepares the data and player files, patches
 * the managed code, drops in mods, converts the shaders to OpenGL ES 3, packs everything into an
 * APK, and signs it. The work directory and any half-written APK are removed on failure.
 */
internal suspend fun UnityBuilder.buildUnity(
    recipe: Recipe,
    progress: (Float?, String) -> Unit,
    download: File,
    folder: String,
): File {
    // The shader translator is only required when the recipe lists GLES3 files.
    val unity = requireNotNull(recipe.unity)
    if (!tool.exists()) error("This RalvaLio build doesn't include the Unity tools (arm64 devices only)")
    if (unity.gles3.isNotEmpty() && !shaderTool.exists()) {
        error("This RalvaLio build doesn't include the shader translator")
    }
    val playerDir = playerFiles.ensure(unity.player, progress)
    val classLibs = unity.classLibs?.let { this.classLibs.ensure(it, progress) }
    val dataDir = findDataDir(download, unity.dataDir) ?: error("${unity.dataDir} not found in the download")
    // Each recipe gets its own directory, and any leftovers from an earlier run are cleared first.
    val work = File(context.cacheDir, "unitybuild/${recipe.id}")
    work.deleteRecursively()
    work.mkdirs()
    try {
        val assets = File(work, "assets")
        val streaming = streamingDir(folder)
        val persistent = savesDir(folder)
        progress(null, "Preparing the game for Android")
        run(arrayOf("prepare", dataDir.path, playerDir.path, assets.path, *listOfNotNull(classLibs?.path).toTypedArray()))
        // The player's data files fill in whatever the game's own data doesn't already have.
        playerDir.resolve("Apk/assets/bin/Data").listFiles()?.filter { it.isFile }?.forEach {
            val target = assets.resolve("bin/Data/${it.name}")
            // Existing files win, so the game's own copy of a name is never overwritten.
            if (!target.exists()) it.copyTo(target)
        }
        // Drop the listed keys from boot.config.
        if (unity.bootConfigRemove.isNotEmpty()) {
            val bootConfig = assets.resolve("bin/Data/boot.config")
            if (bootConfig.isFile) {
                // A line without '=' is compared whole, because `substringBefore` returns the
                // entire line when there is no '='. For example, with the key `foo` listed,
                // `foo=1` is dropped and `bar=2` stays. The file is rewritten with a trailing
                // newline.
                bootConfig.writeText(bootConfig.readLines()
                    .filter { it.substringBefore('=') !in unity.bootConfigRemove }
                    .joinToString("\n", postfix = "\n"))
            }
        }
        progress(null, "Patching the game")
        // These values reach the patch step only as environment variables. Optional entries appear
        // only when their recipe flag is set.
        val patchEnv = buildMap {
            put("PATCH_STREAMING", streaming.path)
            put("PATCH_PERSISTENT", persistent.path)
            if (unity.akplayer) put("PATCH_AKPLAYER", assetFile("RalvaLio.AkPlayer.dll").path)
            if (unity.androidInput) put("PATCH_ANDROID_INPUT", assetFile("RalvaLio.AndroidInput.dll").path)
            if (unity.replace.isNotEmpty()) put("PATCH_REPLACE", unity.replace.joinToString(",") { assetFile(it).path })
            if (unity.dataPathInShared) put("PATCH_DATAPATH", streaming.parentFile!!.path)
        }
        // An empty `stubLibs` list is passed as an empty argument rather than being left out.
        run(arrayOf("patch", dataDir.resolve("Managed").path,
            assets.resolve("bin/Data/Managed").path, unity.stubLibs.joinToString(",")), patchEnv)
        if (unity.mods.isNotEmpty()) installMods(unity.mods, File(persistent, "Mods"))
        if (unity.settings.isNotEmpty()) {
            run(arrayOf("settings", assets.resolve("bin/Data/globalgamemanagers").path, *unity.settings.toTypedArray()))
        }
        if (unity.gles3.isNotEmpty()) {
            val managedGles3 = assets.resolve("bin/Data").gles3Files(unity.gles3)
            convertShaders(managedGles3, File(work, "shaders"), "Converting the game's shaders", progress)
        }
        val nativeLibs = buildMap {
            // Entries are keyed by file name. Because the patched `libunity.so` is put afterwards,
            // it replaces any player lib with that name.
            unity.player.libs.forEach { put(File(it).name, playerDir.resolve(it)) }
            if (unity.player.patchLibunity) {
                val libunity = File(work, "libunity.so")
                run(arrayOf("libunity", playerDir.resolve("Variations/mono/Release/Libs/armeabi-v7a/libunity.so").path, libunity.path))
                put("libunity.so", libunity)
            }
        }
        val streamedFiles = if (!unity.streaming) emptyList()
        else copyStreaming(dataDir, streaming, unity, progress)
        if (unity.gles3Bundles) {
            val bundles = streamedFiles.filter { it.isBundle() }
            if (bundles.isNotEmpty()) convertShaders(bundles, File(work, "shaders"), "Converting the game's bundles", progress)
            // This runs even when no bundles were found.
            streaming.markConverted(dataDir, bundles)
        }
        val dataZips = if (!unity.dataZips) emptyList()
        else File(assets, "bin/Data").writeDataZips(dataDir(folder), progress)
        progress(null, "Converting Unity's player code")
        val dex = unityDex(playerDir, unity.player.classes)
        progress(null, "Getting the game's icon")
        val icon = recipe.steamAppIds.firstOrNull()?.let { icons.forSteamApp(it) }
        progress(null, "Building the game's app")
        val unsigned = File(work, "unsigned.apk")
        // Data zip paths are joined with '|' onto one `data=` line, which is omitted when there
        // are none.
        val dataLine = if (dataZips.isEmpty()) "" else "data=${dataZips.joinToString("|") { it.path }}\n"
        // The config is newline-separated `key=value` lines, and the optional lines are added only
        // when their recipe values are set.
        assemble(unsigned, recipe, unity, assets, dex, icon,
            "saves=${persistent.path}\nargs=${unity.unityArgs}\n" +
                dataLine +
                (if (unity.noPadFallbackKeys) "padFallback=off\n" else "") +
                (if (unity.env.isNotEmpty()) "env=${unity.env.joinToString(";")}\n" else "") +
                unity.prefsLine(), nativeLibs)
        progress(null, "Signing the game's app")
        // The APK is written outside `work`, so the cleanup just below leaves it in place.
        val apk = File(context.cacheDir, "unitybuild/${recipe.id}.apk")
        sign(unsigned, apk)
        work.deleteRecursively()
        return apk
    } catch (failure: Throwable) {
        work.deleteRecursively()
        File(context.cacheDir, "unitybuild/${recipe.id}.apk").delete()
        throw failure
    }
}
