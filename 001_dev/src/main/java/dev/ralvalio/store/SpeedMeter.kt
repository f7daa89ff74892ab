/*
 * Formats download progress as megabytes plus the average rate since construction, and rate-limits
 * progress updates.
 */
package dev.ralvalio.store

/**
 * Download throughput display. [line] turns bytes into "658 MB · 4.3 MB/s"
 * (bytes divided by 1,048,576). [shouldEmit] throttles progress callbacks to
 * at most one per 250 ms unless forced.
 */
class SpeedMeter {
    private val started = System.currentTimeMillis()
    private var lastEmit = 0L

    fun shouldEmit(force: Boolean = false): Boolean {
        val now = System.currentTimeMillis()
        // lastEmit starts at 0, so the first call always passes.
        if (!force && now - lastEmit < 250) return false
        lastEmit = now
        return true
    }

    fun line(bytes: Long): String {
        val mb = bytes / 1_048_576.0
        val secs = (System.currentTimeMillis() - started) / 1000.0
        // Averages over the meter's whole life: 689,963,008 bytes after 153 s gives 658 MB · 4.3
        // MB/s.
        val rate = if (secs > 0) mb / secs else 0.0
        return "%.0f MB · %.1f MB/s".format(mb, rate)
    }
}
