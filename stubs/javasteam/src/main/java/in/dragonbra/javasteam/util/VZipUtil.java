/* Stand-in for JavaSteam's VZipUtil: only its per-thread LZMA window pool (depots here are not compressed). */
package in.dragonbra.javasteam.util;

public final class VZipUtil {
    private static ThreadLocal<byte[]> windowBufferPool = new ThreadLocal<>();

    private VZipUtil() {}
}
