/*
 * Imports game files listed in an inventory stream. The stream holds a file count and a total byte
 * size, then for each file its name at the Source, its path under the destination, its length and
 * its SHA-256 digest. A file already on disk with the same length and digest is kept. Any other
 * file is streamed from the Source into a temporary file, hashed as it is copied, and moved into
 * place only if the digest matches. Progress is reported after every entry, skipped or not.
 */
package dev.ralvalio.hadesprobe;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.Arrays;

public final class GameFiles {
    /**
     * Arguments are the 1-based entry index, the entry count, the bytes so far and the header
     * total.
     */
    public interface Progress { void update(int current, int total, long done, long total2); }
    public interface Source { InputStream open(String relative) throws IOException; }

    public static void importAll(File destination, InputStream data, Source source,
                          Progress progress) throws Exception {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(data))) {
            final int count = in.readInt();
            // Caps the count before the loop, so a corrupt header cannot start a very long run.
            if (count < 1 || count > 100_000) throw new IOException("Invalid file count");
            long budget = in.readLong(), done = 0;
            if (budget < 0) throw new IOException("Invalid download size");
            byte[] expected = new byte[32], buffer = new byte[131_072];
            for (int index = 0; index < count; ++index) {
                final String relative = in.readUTF(); // name the source knows the file by
                final String path = in.readUTF(); // relative to the Hades folder
                final long length = in.readLong();
                in.readFully(expected);
                // Each length must fit in what is left of the budget, so the lengths can never add
                // up past the header total. Only Content/ paths fetched under the same name, or
                // the three named binaries fetched from x64Vk/ plus the path, are accepted. For
                // example, Content/a with Content/a passes, and Content/a with x64Vk/Content/a
                // fails.
                if (length < 0 || length > budget - done || !(relative.equals(path) && path.startsWith("Content/")
                        || relative.equals("x64Vk/" + path)
                        && (path.equals("Hades.exe") || path.equals("EngineWin64sv.dll") || path.equals("bink2w64.dll"))))
                    throw new IOException("Unexpected game file");
                // The -1 limit keeps trailing empty parts, so both "Content/a/" and "Content//a"
                // fail here.
                for (String part : path.split("/", -1))
                    if (part.isEmpty() || part.equals(".") || part.equals("..") || part.indexOf('\\') >= 0)
                        throw new IOException("Invalid path");
                final File output = new File(destination, path);
                // A mismatch means the path resolves through a link, and nothing is written
                // through it.
                if (!output.getCanonicalFile().equals(output.getAbsoluteFile()))
                    throw new IOException("Unexpected file link");
                // The length check comes first, so a file of the wrong size is never hashed.
                // digest closes the FileInputStream.
                if (!output.isFile() || output.length() != length
                        || !Arrays.equals(expected, digest(new FileInputStream(output), null, length, buffer))) {
                    Files.createDirectories(output.getParentFile().toPath());
                    // The temporary file is created in the target folder, so ATOMIC_MOVE stays on
                    // one filesystem.
                    final File next = File.createTempFile("stage", ".tmp", output.getParentFile());
                    // The finally block removes a partial file after a failure. After a successful
                    // move the delete finds nothing.
                    try {
                        if (!Arrays.equals(expected, digest(source.open(relative), next, length, buffer)))
                            throw new IOException("Download changed. Run Set up again.");
                        Files.move(next.toPath(), output.toPath(), StandardCopyOption.ATOMIC_MOVE,
                                StandardCopyOption.REPLACE_EXISTING);
                    } finally { next.delete(); }
                }
                // Skipped files count too, so done reaches the budget only when every listed
                // length has been seen.
                progress.update(index + 1, count, done += length, budget);
            }
            if (done != budget) throw new IOException("Incorrect download size");
            // Trailing bytes show that the count and the entries disagree.
            if (in.read() != -1) throw new IOException("Unexpected data after inventory");
        }
    }

    /**
     * Reads the source to its end and always closes it. Every byte is hashed, and copied too when
     * copy is given. budget is the exact expected length: with budget 10, reads of 6 and then 6
     * give -2, which throws at once. Stopping at 8 bytes throws EOFException.
     */
    private static byte[] digest(InputStream source, File copy, long budget, byte[] buffer) throws Exception {
        try (InputStream input = source; OutputStream output = copy == null ? null : new FileOutputStream(copy)) {
            final MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (int read; (read = input.read(buffer)) != -1; ) {
                if ((budget -= read) < 0) throw new IOException("File larger than expected");
                digest.update(buffer, 0, read);
                if (output != null) output.write(buffer, 0, read);
            }
            if (budget != 0) throw new EOFException("Incomplete file");
            return digest.digest();
        }
    }
}
