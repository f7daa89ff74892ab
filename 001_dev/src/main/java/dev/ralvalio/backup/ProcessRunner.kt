/*
 * Runs an external command with its error stream merged into standard output and reads that output
 * line by line, while a separate IO coroutine watches for inactivity. The two share a Watch
 * object: every line refreshes its timestamp, and the watcher force-kills the process when no line
 * arrives within the idle limit, which ends the read loop. Once the process exits, the watcher is
 * cancelled, cancellation is rethrown, and an idle kill becomes an error; otherwise the captured
 * output and exit code are returned.
 */
package dev.ralvalio.backup

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Runs an external command and streams its output.
 *
 * It runs the process while watching it WITHOUT imposing a total time limit.
 * Instead, a watcher only stops it if it has genuinely FROZEN — i.e. no new
 * output for an entire idle window.
 */
object ProcessRunner {

    suspend fun run(
        command: List<String>,
        env: Map<String, String> = emptyMap(),
        idleLimitMs: Long,
        pollMs: Long = 30_000L,
        maxOutput: Int = 200_000,
        onLine: (String) -> Unit = {},
    ): ProcessResult = coroutineScope {
        val pb = ProcessBuilder(command).redirectErrorStream(true)
        pb.environment().putAll(env)
        val process = pb.start()

        val state = Watch()
        val watcher = launch(Dispatchers.IO) {
            try {
                while (true) {
                    delay(pollMs)
                    // Idle time counts from the last line read, not from process start; with
                    // pollMs 30000 and idleLimitMs 60000, a hang is caught roughly 60 to 90
                    // seconds after the last line.
                    if (System.currentTimeMillis() - state.lastOutput > idleLimitMs) {
                        state.idleKilled = true
                        process.destroyForcibly()   // also frees the stream reader below
                    }
                }
            } finally {
                // Always tear the process down when the watcher ends, including when the
                // operation is cancelled, so the child process is not left running.
                // Destroying it also frees the stream reader, so reading can finish.
                if (process.isAlive) process.destroyForcibly()
            }
        }

        val output = StringBuilder()
        try {
            process.inputStream.bufferedReader().useLines { lines ->
                for (line in lines) {
                    state.lastOutput = System.currentTimeMillis()
                    // Lines beyond maxOutput are left out of the result but still reach onLine;
                    // the check runs before appending, so the buffer can go past maxOutput by one
                    // line.
                    if (output.length < maxOutput) output.append(line).append('\n')
                    onLine(line)
                }
            }
        } catch (_: IOException) {
            // The stream was closed (e.g. idle kill or cancellation); whatever
            // output was captured so far is the result.
        }
        // The watcher stays active during this wait, so a process that closes its output but keeps
        // running is still killed once it goes idle.
        val code = process.waitFor()
        watcher.cancel()
        // On cancellation, throw instead of returning a result.
        coroutineContext.ensureActive()

        // This check comes after ensureActive, so cancellation takes precedence over the idle
        // error.
        if (state.idleKilled) {
            error(
                "stopped responding (no output for ${idleLimitMs / 1000} s), so it was stopped"
            )
        }
        ProcessResult(output.toString(), code)
    }

    /**
     * The fields are volatile because the reading coroutine and the IO watcher run on different
     * threads.
     */
    private class Watch {
        @Volatile var lastOutput: Long = System.currentTimeMillis()
        @Volatile var idleKilled: Boolean = false
    }
}
