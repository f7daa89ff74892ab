/*
 * The body of the Unity port builder whose two pipelines sit in UnityBuilderBuild.kt (mono) and
 * UnityBuilderIl2cpp.kt (IL2CPP): the tools it runs, the folders a port keeps in shared storage,
 * the helpers both pipelines call, the APK assembly from the Unity runner template, and the one
 * signing key every APK RalvaLio builds is signed with (MacBuilder, EmbedBuilder and HomeApps too).
 */
package dev.ralvalio.ports

import android.content.Context
import com.android.apksig.ApkSigner
import java.io.File
import java.io.FileOutputStream
import java.io.FilterOutputStream
import java.io.OutputStream
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnityBuilder(
    app: Context,
    player: UnityPlayerFiles,
    internal val classLibs: UnityClassLibs,
    private val placer: DataPlacer,
    internal val icons: GameIcon,
    private val steamId64: () -> Long?,
) {
    internal val context: Context = app
    internal val playerFiles = player
    internal val fmod = FmodFiles(app)

    /** The Unity tools ship as native libraries, so only arm64 builds have them. */
    private val libDir: File get() = File(context.applicationInfo.nativeLibraryDir)
    internal val tool: File get() = File(libDir, "libunitytool.so")
    internal val shaderTool: File get() = File(libDir, "libshadertool.so")
    internal val il2cppLoader: File get() = File(libDir, "libil2cpploader.so")

    internal fun steamId(): Long? = steamId64()

    /** Builds the signed APK of a Unity port from the game's download in [dir]; its shared files go to RalvaLio/[outputBaseName]. */
    suspend fun build(recipe: Recipe, dir: File, outputBaseName: String, progress: (Float, String) -> Unit): File =
        withContext(Dispatchers.IO) {
            val step: (Float?, String) -> Unit = { f, m -> progress(f ?: 0f, m) }
            if (requireNotNull(recipe.unity).il2cpp != null) buildIl2cpp(recipe, step, dir, outputBaseName)
            else buildUnity(recipe, step, dir, outputBaseName)
        }

    // The port's folders in shared storage: Internal storage/RalvaLio/<folder>.
    private fun portDir(folder: String) = File(placer.sharedRoot(), "RalvaLio/$folder")
    internal fun dataDir(folder: String) = File(portDir(folder), "Data")
    internal fun streamingDir(folder: String) = File(dataDir(folder), "StreamingAssets")
    internal fun savesDir(folder: String) = File(portDir(folder), "Saves")
    internal fun il2cppGameDir(folder: String) = File(portDir(folder), "il2cpp")

    /** The game's `<name>_Data` folder: at the top of the download, or the first one found below it. */
    internal fun findDataDir(download: File, dataDir: String): File? =
        File(download, dataDir).takeIf { it.isDirectory }
            ?: download.walkTopDown().maxDepth(4).firstOrNull { it.isDirectory && it.name == File(dataDir).name }

    /** A file bundled in the app's assets under unity/, copied out so the tools can read it by path. */
    internal fun assetFile(name: String): File {
        val out = File(context.cacheDir, "unity-assets/$name")
        out.parentFile?.mkdirs()
        context.assets.open("unity/$name").use { input -> out.outputStream().use { input.copyTo(it) } }
        return out
    }

    /** Bundled mods go into the game's Mods folder in shared storage. */
    internal fun installMods(mods: List<String>, dir: File) {
        dir.mkdirs()
        mods.forEach { assetFile(it).copyTo(File(dir, File(it).name), overwrite = true) }
    }

    /** Runs the Unity tool; a non-zero exit fails the build with the end of its output. */
    internal fun run(args: Array<String>, env: Map<String, String> = emptyMap()) = exec(tool, args, env)

    private fun exec(program: File, args: Array<String>, env: Map<String, String> = emptyMap()) {
        val process = ProcessBuilder(listOf(program.path) + args).redirectErrorStream(true)
            .apply { environment().putAll(env) }.start()
        val output = process.inputStream.bufferedReader().readText()
        val code = process.waitFor()
        check(code == 0) { "${args.firstOrNull() ?: program.name} failed ($code): ${output.takeLast(500).trim()}" }
    }

    /** The listed files (a folder stands for the files in it) under this data folder, in path order. */
    internal fun File.gles3Files(names: List<String>): List<File> =
        names.flatMap { name -> resolve(name).walkTopDown().filter { it.isFile }.toList() }
            .distinct().sortedWith(Gles3PathComparator(this))

    /** Converts each file's shaders to OpenGL ES 3 in place with the shader translator. */
    internal fun convertShaders(files: List<File>, outDir: File, label: String, progress: (Float?, String) -> Unit) {
        outDir.mkdirs()
        files.forEachIndexed { i, file ->
            progress(i.toFloat() / files.size, label)
            val out = File(outDir, "$i-${file.name}")
            exec(shaderTool, arrayOf(file.path, out.path))
            out.copyTo(file, overwrite = true)
            out.delete()
        }
    }

    /** Unity's asset bundles start with this signature. */
    internal fun File.isBundle(): Boolean =
        isFile && inputStream().use { String(it.readNBytes(7), Charsets.ISO_8859_1) } == "UnityFS"

    /**
     * Copies StreamingAssets (less `streamingSkip`, plus `streamingExtras`: path in the data folder
     * to path in StreamingAssets) to [dest]; returns the files copied this time. Unchanged files and
     * bundles converted by an earlier build stay as they are.
     */
    internal fun copyStreaming(dataDir: File, dest: File, spec: UnitySpec, progress: (Float?, String) -> Unit): List<File> {
        val source = File(dataDir, "StreamingAssets")
        val skip = spec.streamingSkip.map { DataPlacer.globToRegex(it) }
        val files = source.walkTopDown().filter { it.isFile }
            .map { it to it.relativeTo(source).invariantSeparatorsPath }
            .filter { (_, rel) -> skip.none { it.matches(rel) } }.toList() +
            spec.streamingExtras.map { (from, to) -> File(dataDir, from) to to }.filter { it.first.isFile }
        val converted = converted(dest)
        val copied = ArrayList<File>()
        files.forEachIndexed { i, (src, rel) ->
            progress(i.toFloat() / files.size.coerceAtLeast(1), "Copying the game's streaming files")
            if (converted[rel] == stamp(src)) return@forEachIndexed
            val out = File(dest, rel)
            if (copyIfChanged(src, out)) copied += out
        }
        return copied
    }

    private fun stamp(f: File) = "${f.length()}\t${f.lastModified()}"

    private fun converted(streaming: File): Map<String, String> =
        File(streaming, CONVERTED).takeIf { it.isFile }?.readLines()?.filter { '\t' in it }
            ?.associate { it.substringBefore('\t') to it.substringAfter('\t') } ?: emptyMap()

    /** Records the converted [bundles] with their source's size and time, so later builds keep them. */
    internal fun File.markConverted(dataDir: File, bundles: List<File>) {
        val source = File(dataDir, "StreamingAssets")
        val marks = converted(this).toMutableMap()
        bundles.forEach {
            val rel = it.relativeTo(this).invariantSeparatorsPath
            marks[rel] = stamp(File(source, rel))
        }
        mkdirs()
        File(this, CONVERTED).writeText(marks.entries.joinToString("") { "${it.key}\t${it.value}\n" })
    }

    /**
     * Moves this data folder's files, except those [keep] names (by path in the folder), into
     * stored zips in [dir] that the runner mounts; returns the zips.
     */
    internal fun File.writeDataZips(dir: File, progress: (Float?, String) -> Unit, keep: (String) -> Boolean = { false }): List<File> {
        val files = walkTopDown().filter { it.isFile && !keep(it.relativeTo(this).invariantSeparatorsPath) }
            .sortedWith(DataZipPathComparator(this)).toList()
        dir.mkdirs()
        val zips = ArrayList<File>()
        var zip: ZipOutputStream? = null
        var sink: CountingStream? = null
        val total = files.sumOf { it.length() }.coerceAtLeast(1)
        var done = 0L
        try {
            for (file in files) {
                if (sink == null || sink.count + file.length() > ZIP_LIMIT) {
                    zip?.close()
                    val out = File(dir, "data${zips.size}.zip")
                    zips += out
                    sink = CountingStream(FileOutputStream(out).buffered(65536))
                    zip = ZipOutputStream(sink)
                }
                val name = file.relativeTo(this).invariantSeparatorsPath
                val entry = ZipEntry(name)
                storedEntry(entry, file.length(), crc(file), sink.count, name)
                zip!!.putNextEntry(entry)
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
                done += file.length()
                progress(done.toFloat() / total, "Packing the game's data")
                file.delete()
            }
        } finally {
            zip?.close()
        }
        return zips
    }

    /** Copies when [dst] is missing or differs in size or time from [src]; true when it copied. */
    internal fun copyIfChanged(src: File, dst: File): Boolean {
        if (dst.isFile && dst.length() == src.length() && dst.lastModified() == src.lastModified()) return false
        dst.parentFile?.mkdirs()
        src.copyTo(dst, overwrite = true)
        dst.setLastModified(src.lastModified())
        return true
    }

    /**
     * The player's Java classes as classes.dex: a dex file is used as it is, a jar goes through the
     * tool's `dex` step.
     */
    internal fun unityDex(playerDir: File, classes: String): File {
        val input = File(playerDir, classes)
        if (input.inputStream().use { String(it.readNBytes(4), Charsets.ISO_8859_1) } == "dex\n") return input
        val out = File(context.cacheDir, "unitybuild/classes-${playerDir.name}.dex")
        out.parentFile?.mkdirs()
        run(arrayOf("dex", input.path, out.path))
        return out
    }

    /**
     * The unsigned APK: the Unity runner template renamed to the port's package and title, with the
     * game's icon, the player's dex, the prepared assets, the runner's properties and the native
     * libraries for the player's ABI.
     */
    internal fun assemble(
        unsigned: File, recipe: Recipe, spec: UnitySpec, assetsDir: File, dex: File,
        icon: ByteArray?, properties: String, libs: Map<String, File>,
    ) {
        val sink = CountingStream(FileOutputStream(unsigned).buffered(65536))
        ZipOutputStream(sink).use { zip ->
            fun put(name: String, bytes: ByteArray, stored: Boolean) {
                val entry = ZipEntry(name)
                if (stored) storedEntry(entry, bytes.size.toLong(), CRC32().run { update(bytes); value }, sink.count, name)
                zip.putNextEntry(entry)
                zip.write(bytes)
                zip.closeEntry()
            }
            context.assets.open(TEMPLATE).use { src ->
                ZipInputStream(src).use { zin ->
                    while (true) {
                        val e = zin.nextEntry ?: break
                        if (e.isDirectory || e.name.startsWith("META-INF/")) continue
                        val bytes = zin.readBytes()
                        when {
                            e.name == "AndroidManifest.xml" -> put(e.name, ResStrings.setVersionCode(
                                ResStrings.rewrite(bytes) { if (it == TEMPLATE_PACKAGE) spec.packageName else it },
                                (System.currentTimeMillis() / 60000).toInt()), false)
                            e.name == "resources.arsc" -> put(e.name, ResStrings.renameTablePackage(
                                ResStrings.rewrite(bytes) { if (it == TEMPLATE_TITLE) recipe.game ?: recipe.name else it },
                                spec.packageName), true)
                            icon != null && e.name.startsWith("res/") && e.name.endsWith(".png") ->
                                put(e.name, icon, e.method == ZipEntry.STORED)
                            else -> put(e.name, bytes, e.method == ZipEntry.STORED)
                        }
                    }
                }
            }
            put("classes.dex", dex.readBytes(), false)
            // Unity reads its data through the asset manager, so the data files go in uncompressed.
            assetsDir.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { file ->
                val name = "assets/${file.relativeTo(assetsDir).invariantSeparatorsPath}"
                val entry = ZipEntry(name)
                storedEntry(entry, file.length(), crc(file), sink.count, name)
                zip.putNextEntry(entry)
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
            put("assets/ralvalio.properties", properties.toByteArray(), false)
            libs.forEach { (name, file) -> put("lib/${spec.player.abi}/$name", file.readBytes(), false) }
        }
    }

    private fun crc(f: File): Long {
        val crc = CRC32()
        val buf = ByteArray(65536)
        f.inputStream().use { while (true) { val n = it.read(buf); if (n < 0) break; crc.update(buf, 0, n) } }
        return crc.value
    }

    /**
     * Makes [entry] a STORED entry of [size] bytes with [crc], padded through its extra field so
     * its data, starting after the local header at [offset], is aligned (4 bytes, 4 KiB for .so).
     */
    fun storedEntry(entry: ZipEntry, size: Long, crc: Long, offset: Long, name: String) {
        entry.method = ZipEntry.STORED
        entry.size = size
        entry.compressedSize = size
        entry.crc = crc
        val align = if (name.endsWith(".so")) 4096 else 4
        val dataStart = offset + 30 + name.toByteArray().size + 6
        val pad = ((align - dataStart % align) % align).toInt()
        // The 0xd935 extra field: its alignment, then the padding.
        entry.extra = ByteArray(6 + pad).also {
            it[0] = 0x35; it[1] = 0xd9.toByte(); it[2] = (2 + pad).toByte(); it[3] = ((2 + pad) shr 8).toByte()
            it[4] = align.toByte(); it[5] = (align shr 8).toByte()
        }
    }

    /** Counts the bytes written through it, so a zip writer knows each entry's offset. */
    class CountingStream(out: OutputStream) : FilterOutputStream(out) {
        var count: Long = 0
            private set
        override fun write(b: Int) { out.write(b); count++ }
        override fun write(b: ByteArray, off: Int, len: Int) { out.write(b, off, len); count += len }
    }

    private val keyFile: File get() = File(context.filesDir, "signing/ralvalio.p12")

    /** The certificate RalvaLio signs its APKs with (raw X.509 DER), or null before the first build. */
    fun signingCertificate(): ByteArray? =
        if (keyFile.isFile) (loadKey().second.encoded) else null

    /** Signs [unsigned] into [out] (APK signature schemes v1 to v3) with RalvaLio's own key, made on first use. */
    fun sign(unsigned: File, out: File) {
        val (key, cert) = synchronized(this) { if (!keyFile.isFile) createKey(); loadKey() }
        out.parentFile?.mkdirs()
        ApkSigner.Builder(listOf(ApkSigner.SignerConfig.Builder("RALVALIO", key, listOf(cert)).build()))
            .setInputApk(unsigned).setOutputApk(out).setV4SigningEnabled(false).setCreatedBy("RalvaLio")
            .build().sign()
    }

    private fun loadKey(): Pair<PrivateKey, X509Certificate> {
        val store = KeyStore.getInstance("PKCS12")
        keyFile.inputStream().use { store.load(it, KEY_PASS) }
        return store.getKey(KEY_ALIAS, KEY_PASS) as PrivateKey to store.getCertificate(KEY_ALIAS) as X509Certificate
    }

    /** A 2048-bit RSA key and a self-signed certificate for it, valid 30 years. */
    private fun createKey() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val sha256Rsa = der(0x30, der(0x06, byteArrayOf(0x2a, 0x86.toByte(), 0x48, 0x86.toByte(), 0xf7.toByte(), 0x0d, 0x01, 0x01, 0x0b)), byteArrayOf(0x05, 0x00))
        val cn = "RalvaLio".toByteArray()
        val name = der(0x30, der(0x31, der(0x30, der(0x06, byteArrayOf(0x55, 0x04, 0x03)), der(0x0c, cn))))
        val utc = SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val gen = SimpleDateFormat("yyyyMMddHHmmss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // UTCTime up to 2049, GeneralizedTime from 2050 on.
        fun time(t: Long): ByteArray =
            if (gen.format(Date(t)) < "2050") der(0x17, utc.format(Date(t)).toByteArray())
            else der(0x18, gen.format(Date(t)).toByteArray())
        val now = System.currentTimeMillis()
        val validity = der(0x30, time(now),
            time(now + 30L * 365 * 86_400_000))
        val tbs = der(0x30, der(0xa0, der(0x02, byteArrayOf(2))), der(0x02, BigInteger.valueOf(now).toByteArray()),
            sha256Rsa, name, validity, name, pair.public.encoded)
        val sig = Signature.getInstance("SHA256withRSA").run { initSign(pair.private); update(tbs); sign() }
        val cert = CertificateFactory.getInstance("X.509")
            .generateCertificate(der(0x30, tbs, sha256Rsa, der(0x03, byteArrayOf(0) + sig)).inputStream())
        val store = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        store.setKeyEntry(KEY_ALIAS, pair.private, KEY_PASS, arrayOf(cert))
        keyFile.parentFile?.mkdirs()
        val part = File(keyFile.path + ".part")
        part.outputStream().use { store.store(it, KEY_PASS) }
        check(part.renameTo(keyFile)) { "Couldn't save RalvaLio's signing key" }
    }

    /** One DER element: tag, definite length, then the parts. */
    private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { a, b -> a + b }
        val len = body.size
        val head = when {
            len < 0x80 -> byteArrayOf(len.toByte())
            len < 0x100 -> byteArrayOf(0x81.toByte(), len.toByte())
            else -> byteArrayOf(0x82.toByte(), (len shr 8).toByte(), len.toByte())
        }
        return byteArrayOf(tag.toByte()) + head + body
    }

    companion object {
        const val TEMPLATE = "unity/unity-template.apk"
        const val TEMPLATE_PACKAGE = "dev.ralvalio.unity.template"
        const val TEMPLATE_TITLE = "RalvaLio Unity game title placeholder"
        private const val CONVERTED = ".ralvalio-converted"
        private const val ZIP_LIMIT = 0x7fff_0000L
        private const val KEY_ALIAS = "ralvalio"
        private val KEY_PASS = "ralvalio".toCharArray()
    }
}

/** PlayerPrefs the runner seeds before the player starts: `prefs=NAME=1;OTHER=2`. */
internal fun UnitySpec.prefsLine(): String =
    if (playerPrefs.isEmpty()) "" else playerPrefs.entries.joinToString(";", "prefs=", "\n") { "${it.key}=${it.value}" }
