/*
 * Builds real APKs through UnityBuilder, HomeApps, EmbedBuilder and HadesSetup against the folder
 * HostApp serves, then opens the results with apksig and ZipFile. Each result must verify, carry
 * the expected package name and hold entries whose text is compared exactly. gameFolder writes a
 * small desktop Unity game into a temp directory, served takes a Unity spec from the app's own
 * recipe list, and setUp wires a fresh UnityBuilder before each test. Unity tests also check files
 * the build writes to shared external storage under the game's title.
 */
package dev.ralvalio.ports

import android.content.Context
import android.os.Environment
import com.android.apksig.ApkVerifier
import com.android.apksig.apk.ApkUtils
import com.android.apksig.util.DataSources
import dev.ralvalio.HostApp
import dev.ralvalio.RalvaLioApp
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.file.Files
import java.security.MessageDigest
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class BuildersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Set anew in setUp; HomeApps and EmbedBuilder reuse it, which is how their APKs share its
     * signing certificate.
     */
    private lateinit var unity: UnityBuilder

    @Before
    fun setUp() {
        val http = OkHttpClient()
        // The fixed steamId64 is the value the il2cpp test later expects as the steamid line of
        // il2cpp.properties.
        unity = UnityBuilder(context, UnityPlayerFiles(context, http), UnityClassLibs(context, http), DataPlacer(context),
            GameIcon(dev.ralvalio.steam.SteamManager(context, GlobalScope), http), steamId64 = { 76561198000000001 })
    }

    @Test
    fun monoPortIsASignedApkHoldingTheDataAndItsConfig() = runBlocking {
        // il2cpp = false gives a Moss_Data folder and no GameAssembly.dll.
        val game = gameFolder(il2cpp = false)
        // Moss Garden's player and class libraries, as the web stand-in serves them
        val moss = served("moss-garden")
        // Each option is checked below: level0 in gles3 turns "shader d3d11" into "shader gles3",
        // bootConfigRemove drops the debugger line and leaves the gfx jobs line, settings appends
        // a line to globalgamemanagers, and playerPrefs and unityArgs end up in
        // ralvalio.properties.
        val spec = UnitySpec(moss.player, "Moss_Data", "dev.ralvalio.port.moss", classLibs = moss.classLibs,
            gles3 = listOf("level0"), gles3Bundles = true, bootConfigRemove = listOf("wait-for-native-debugger"),
            settings = listOf("fullscreen=1"), playerPrefs = mapOf("Screenmanager Is Fullscreen mode" to 1), unityArgs = "-force-gles30")
        // The progress callback keeps only the latest message, so the assertion below proves
        // signing is the build's last step.
        var last = ""
        val apk = unity.build(recipeOf("moss", spec), game, "Moss Garden") { _, m -> last = m }
        assertEquals("Signing the game's app", last)
        assertSigned(apk)
        assertEquals("dev.ralvalio.port.moss", ApkUtils.getPackageNameFromBinaryAndroidManifest(manifest(apk)))
        // Shared data goes to a folder named after the title passed to build.
        val shared = File(Environment.getExternalStorageDirectory(), "RalvaLio/Moss Garden")
        ZipFile(apk).use { zip ->
            fun text(name: String) = zip.getInputStream(zip.getEntry(name) ?: error("$name missing")).readBytes().decodeToString()
            // The saves path is derived from the shared folder, with one line each for saves, args
            // and prefs.
            assertEquals("saves=${File(shared, "Saves")}\nargs=-force-gles30\nprefs=Screenmanager Is Fullscreen mode=1\n",
                text("assets/ralvalio.properties"))
            assertEquals("shader gles3", text("assets/bin/Data/level0"))
            assertEquals("gfx-enable-gfx-jobs=1\n", text("assets/bin/Data/boot.config"))
            assertEquals("ggm\nfullscreen=1\n", text("assets/bin/Data/globalgamemanagers"))
            assertEquals("Stand-in for Mono's mscorlib.dll", text("assets/bin/Data/Managed/mscorlib.dll"))
            assertEquals("Stand-in for Unity's builtin extra", text("assets/bin/Data/unity_builtin_extra"))
            assertTrue(text("classes.dex").startsWith("dex\n035"))
            // level0 must be stored uncompressed rather than deflated.
            assertEquals(ZipEntry.STORED, zip.getEntry("assets/bin/Data/level0").method)
            // Names are reduced to file names and sorted, so exactly these three armeabi-v7a
            // libraries pass, in any zip order.
            assertEquals(listOf("libmain.so", "libmono.so", "libunity.so"),
                zip.entries().toList().map { it.name }.filter { it.startsWith("lib/armeabi-v7a/") }.map { it.substringAfterLast('/') }.sorted())
        }
        // StreamingAssets go to shared storage, the bundle converted
        assertEquals("UnityFS gles3", File(shared, "Data/StreamingAssets/scene.bundle").readText())
    }

    @Test
    fun il2cppPortKeepsItsCodeInSharedStorageAndShipsTheLoader() = runBlocking {
        // il2cpp = true names the folder Iron_Data and writes GameAssembly.dll at the game root.
        val game = gameFolder(il2cpp = true)
        val zip = "https://github.com/ralvalio/fmod-android/releases/download/v1/fmod-android.zip"
        // Each Il2cppSpec option shows up below: the fmod libraries, the data zip, the steamid
        // line and hatDpad=on.
        val spec = UnitySpec(served("iron-tide").player, "Iron_Data", "dev.ralvalio.port.iron",
            il2cpp = Il2cppSpec(fmod = FmodSpec(zip, fmodHashes), dataZips = true, steamId = true, hatDpad = true))
        val apk = unity.build(recipeOf("iron", spec), game, "Iron Tide") { _, _ -> }
        assertSigned(apk)
        val root = File(Environment.getExternalStorageDirectory(), "RalvaLio/Iron Tide")
        // The il2cpp code and metadata are copied out of the APK into this folder in shared
        // storage.
        val gameDir = File(root, "il2cpp")
        assertEquals("assembly", File(gameDir, "GameAssembly.dll").readText())
        assertEquals("meta", File(gameDir, "Iron_Data/il2cpp_data/Metadata/global-metadata.dat").readText())
        val props = File(gameDir, "il2cpp.properties").readText()
        // contains() allows other lines in the file; the whole text is the failure message.
        assertTrue(props, props.contains("zips=${File(root, "Data/data0.zip")}\n"))
        assertTrue(props, props.contains("steamid=76561198000000001\n"))
        ZipFile(apk).use { z ->
            val names = z.entries().toList().map { it.name }
            assertTrue(names.containsAll(listOf("lib/arm64-v8a/libil2cpp.so", "lib/arm64-v8a/libfmod.so",
                "lib/arm64-v8a/libfmodstudio.so", "lib/arm64-v8a/libunity.so", "assets/bin/Data/boot.config")))
            // the data went into the zip the runner mounts
            assertFalse(names.contains("assets/bin/Data/level0"))
            val conf = z.getInputStream(z.getEntry("assets/ralvalio.properties")).readBytes().decodeToString()
            assertTrue(conf, conf.contains("il2cppRoot=$gameDir\n") && conf.contains("fmod=on\nhatDpad=on\n"))
        }
        // Only globalgamemanagers and level0 go into the zip, in that order; boot.config stays in
        // the APK, as checked above.
        assertEquals(listOf("globalgamemanagers", "level0"), ZipFile(File(root, "Data/data0.zip")).use { z -> z.entries().toList().map { it.name } })
    }

    @Test
    fun playerDownloadWithAnotherHashStopsTheBuild() {
        val game = gameFolder(il2cpp = false)
        // Only the expected sha256 is replaced, by a value that cannot match the served player.
        val spec = UnitySpec(served("moss-garden").player.copy(sha256 = "0".repeat(64)), "Moss_Data", "dev.ralvalio.port.bad")
        // runCatching around runBlocking captures the build's exception so its message can be
        // compared.
        val e = runCatching { runBlocking { unity.build(recipeOf("bad", spec), game, "Bad") { _, _ -> } } }.exceptionOrNull()
        assertEquals("Unity's player download is damaged. Try again.", e?.message)
        // After the hash failure, neither the output APK in the cache nor the unpacked player
        // under filesDir may remain.
        assertFalse(File(context.cacheDir, "unitybuild/bad.apk").exists())
        assertFalse(File(context.filesDir, "unity/2019.4.40f1").exists())
    }

    @Test
    fun homeAppGetsItsOwnPackageAndAVersionCode() = runBlocking {
        // HomeApps takes the same UnityBuilder, so its certificate is compared with unity's below.
        val homes = HomeApps(context, unity, GameIcon(dev.ralvalio.steam.SteamManager(context, GlobalScope), OkHttpClient()))
        val launch = LaunchSpec("dev.retro.engine.MainActivity", "RalvaLio/pixel-quest")
        // The version code must equal this minute count or the next one: with before = 1000, 1000
        // and 1001 pass, which covers a build that crosses a minute boundary.
        val before = (System.currentTimeMillis() / 60000).toInt()
        val apk = homes.build(recipeOf("9 Pixel Quest", null), "Pixel Quest", "dev.retro.engine", launch,
            mapOf("ralvalio_title" to "Pixel Quest"), mapOf("ralvalio_pad_mouse" to true))
        assertSigned(apk)
        // The recipe id "9 Pixel Quest" yields a package ending in g9_pixel_quest.
        assertEquals("dev.ralvalio.home.g9_pixel_quest", ApkUtils.getPackageNameFromBinaryAndroidManifest(manifest(apk)))
        assertTrue(ApkUtils.getVersionCodeFromBinaryAndroidManifest(manifest(apk)) in before..before + 1)
        val props = ZipFile(apk).use { z -> z.getInputStream(z.getEntry("assets/ralvalio.properties")).readBytes().decodeToString() }
        // Extras are written with an "extra." prefix and flags with "flag.", after the package and
        // activity lines.
        assertEquals("package=dev.retro.engine\nactivity=dev.retro.engine.MainActivity\n" +
            "extra.ralvalio_title=Pixel Quest\nflag.ralvalio_pad_mouse=true\n", props)
        assertEquals(unity.signingCertificate()!!.toList(), ApkVerifier.Builder(apk).build().verify().signerCertificates[0].encoded.toList())
    }

    @Test
    fun embedBuildAddsTheGameStoredAndStaysSigned() = runBlocking {
        val embed = EmbedBuilder(context, unity)
        // The embed folder name "game" puts the files under assets/game/.
        val recipe = recipeOf("brass", null).copy(embed = EmbedSpec("game"))
        // The base APK has to be copied in before embed.build can add to it.
        context.assets.open("home/home-template.apk").use { i -> embed.baseApk(recipe).outputStream().use { i.copyTo(it) } }
        // Each pair is a source file and its path inside the embed folder.
        val files = gameFolder(il2cpp = false).resolve("Moss_Data").let { d -> listOf("level0", "boot.config").map { File(d, it) to "data/$it" } }
        val apk = embed.build(recipe, files) { _, _ -> }
        assertSigned(apk)
        ZipFile(apk).use { z ->
            assertEquals("shader d3d11", z.getInputStream(z.getEntry("assets/game/data/level0")).readBytes().decodeToString())
            assertEquals(ZipEntry.STORED, z.getEntry("assets/game/data/boot.config").method)
            assertTrue(z.getEntry("AndroidManifest.xml") != null)
        }
    }

    @Test
    fun hadesRunnerGetsItsInstallFiles() = runBlocking {
        // single() fails unless the bundled recipe file holds exactly one recipe.
        val recipe = portJson.decodeFromString<RecipeFile>(context.assets.open("hades/recipe.json").reader().readText()).recipes.single()
        // The install folder is steam/<app id> under external files, with just the two subfolders
        // the files below need.
        val root = File(context.getExternalFilesDir(null), "steam/1145360").apply { resolve("Content/Scripts").mkdirs(); resolve("x64Vk").mkdirs() }
        File(root, "Content/Scripts/Main.lua").writeText("-- main")
        File(root, "x64Vk/Hades.exe").writeText("MZ")
        // DataSpec("none") plans the files in place without moving them to shared storage.
        val plan = DataPlacer.planFiles(root, DataSpec("none"))
        val apk = HadesSetup.build(context, recipe, root, plan, EmbedBuilder(context, unity)) { _, _ -> }
        assertSigned(apk)
        assertEquals(HadesSetup.PACKAGE, ApkUtils.getPackageNameFromBinaryAndroidManifest(manifest(apk)))
        ZipFile(apk).use { z ->
            fun bytes(name: String) = z.getInputStream(z.getEntry(name) ?: error("$name missing")).readBytes()
            // The authority file names a content URI on the host app's own package.
            assertEquals("content://${context.packageName}.hades.files/game/", bytes("assets/install/authority").decodeToString())
            // The FMOD libraries are copied byte for byte, so their hashes equal those of the
            // zip's entries.
            assertEquals(fmodHashes["fmod/libs/android/arm64/libfmod.so"], sha256(bytes("assets/install/libfmod.so")))
            assertEquals(fmodHashes["fmod/libs/android/arm64/libfmodstudio.so"], sha256(bytes("assets/install/libfmodstudio.so")))
            // two files: Content/Scripts/Main.lua and x64Vk/Hades.exe (as Hades.exe)
            assertEquals(2, ByteBuffer.wrap(bytes("assets/install/files.bin")).int)
            assertTrue(z.getEntry("lib/arm64-v8a/libhadesprobe.so") != null)
        }
    }

    /**
     * Maps each .so entry name in the served FMOD zip to its hex sha256; it serves both as the
     * FmodSpec hashes and as the expected values.
     */
    private val fmodHashes = ZipFile(File(HostApp.web, "github.com/ralvalio/fmod-android/releases/download/v1/fmod-android.zip")).use { z ->
        z.entries().toList().filter { it.name.endsWith(".so") }.associate { it.name to sha256(z.getInputStream(it).readBytes()) }
    }

    /**
     * Uses the id as the name, with an empty ApkSource and shared data.
     */
    private fun recipeOf(id: String, unity: UnitySpec?) =
        Recipe(id = id, name = id, apk = ApkSource(), data = DataSpec("shared"), unity = unity)

    /**
     * Lowercase hex, two digits per byte.
     */
    private fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b).joinToString("") { "%02x".format(it) }

    /**
     * Opens the APK read-only and returns its binary manifest for ApkUtils to read.
     */
    private fun manifest(apk: File) = RandomAccessFile(apk, "r").use { ApkUtils.getAndroidManifest(DataSources.asDataSource(it)) }

    private fun assertSigned(apk: File) {
        val result = ApkVerifier.Builder(apk).build().verify()
        // The verifier's errors become the failure message.
        assertTrue(result.errors.toString(), result.isVerified)
        // Checks that the first signer's certificate has a validity window that ends after it
        // begins.
        assertTrue(result.signerCertificates[0].let { it.notAfter > it.notBefore })
    }

    /** A made-up desktop Unity game: data folder, managed code, a shader file and a streamed bundle. */
    private fun gameFolder(il2cpp: Boolean): File {
        val game = Files.createTempDirectory("game").toFile()
        // The data folder name has to match the spec's, Moss_Data or Iron_Data.
        val data = File(game, if (il2cpp) "Iron_Data" else "Moss_Data")
        // These texts are what the assertions compare after conversion, e.g. "shader d3d11"
        // becomes "shader gles3" and boot.config loses its second line.
        mapOf("globalgamemanagers" to "ggm\n", "level0" to "shader d3d11", "boot.config" to "gfx-enable-gfx-jobs=1\nwait-for-native-debugger=0\n",
            "Managed/Assembly-CSharp.dll" to "game code", "StreamingAssets/scene.bundle" to "UnityFS d3d11",
            "il2cpp_data/Metadata/global-metadata.dat" to "meta").forEach { (name, text) ->
            File(data, name).apply { parentFile!!.mkdirs(); writeText(text) }
        }
        if (il2cpp) File(game, "GameAssembly.dll").writeText("assembly")
        return game
    }

    /** The Unity spec of the app's own recipe [id]. */
    private fun served(id: String) = RalvaLioApp.services.recipes.all.first { it.id == id }.unity!!
}
