package dev.ralvalio.ports

/** Makes a LÖVE desktop shader source acceptable to GLSL ES: a default float precision when it declares none. */
object GlslEs {
    fun fix(source: String): String =
        if (Regex("""\bprecision\s+\w+\s+float\b""").containsMatchIn(source)) source
        else "#ifdef GL_ES\nprecision highp float;\n#endif\n$source"
}
