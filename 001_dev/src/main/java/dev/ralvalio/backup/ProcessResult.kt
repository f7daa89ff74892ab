package dev.ralvalio.backup

/** A process's output together with its exit code. */
data class ProcessResult(val output: String, val exit: Int)
