/*
 * Swaps the static windowBufferPool field of JavaSteam's VZipUtil, found by reflection, for a
 * ThreadLocal backed by an access-ordered map. At most KEPT 8 MiB buffers stay reachable. On
 * failure the library's own pool stays and a warning is logged; installed reads the field back.
 */
package dev.ralvalio.steam

import android.util.Log

/**
 * JavaSteam hands every thread its own LZMA window buffer through a ThreadLocal and never takes it back.
 *
 * This swaps JavaSteam's ThreadLocal for one that keeps only the windows of the last few threads, so an
 * idle pool holds a few windows instead of one per thread.
 */
object LzmaWindows {

    private const val TAG = "LzmaWindows"

    /** Size of each LZMA window buffer. */
    private const val WINDOW = 8 * 1024 * 1024

    /** Threads whose window stays cached between uses; the rest get a fresh one on their next block. */
    private const val KEPT = 4

    fun install() {
        runCatching {
            val field = Class.forName("in.dragonbra.javasteam.util.VZipUtil")
                .getDeclaredField("windowBufferPool")
            field.isAccessible = true
            // The field is static, so the receiver is null, and one Recent instance serves every
            // thread.
            field.set(null, Recent())
        }.onFailure { Log.w(TAG, "couldn't cap JavaSteam's LZMA windows", it) }
    }

    /** Whether [install] took effect. */
    fun installed(): Boolean = runCatching {
        val field = Class.forName("in.dragonbra.javasteam.util.VZipUtil").getDeclaredField("windowBufferPool")
        field.isAccessible = true
        field.get(null) is Recent
    }.getOrDefault(false)

    /** Keeps windows only for the [KEPT] most recently used threads; windows are filled lazily on get(). */
    private class Recent : ThreadLocal<ByteArray>() {

        // With accessOrder true, each get moves its thread to the newest end. When a fifth thread
        // is added, the least recently used thread's window is dropped.
        private val windows = object : LinkedHashMap<Thread, ByteArray>(KEPT + 1, 0.75f, true) {
            override fun removeEldestEntry(eldest: Map.Entry<Thread, ByteArray>?): Boolean =
                size > KEPT
        }

        // LinkedHashMap isn't thread-safe, and even reads reorder it, so every access takes the
        // lock.
        override fun get(): ByteArray = synchronized(windows) {
            windows.getOrPut(Thread.currentThread()) { ByteArray(WINDOW) }
        }

        override fun set(value: ByteArray?) {
            // Windows are only filled through get(); a direct set is not kept
        }

        override fun remove() {
            // This frees only the calling thread's window.
            synchronized(windows) { windows.remove(Thread.currentThread()) }
        }
    }
}
