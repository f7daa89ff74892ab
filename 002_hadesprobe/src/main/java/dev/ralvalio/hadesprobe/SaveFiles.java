/*
 * Reads and replaces the save profiles in slots Profile1.sav to Profile4.sav of one folder.
 * install stages every incoming save in a temporary file, checks its size and header, and copies
 * each slot it will overwrite. The copies go to the Snapshot callback before anything is replaced.
 * The staged files are then moved in one at a time. If a move fails, the slots already changed are
 * restored from their copies or deleted. Temporary files are removed on every path out.
 */
package dev.ralvalio.hadesprobe;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SaveFiles {
    /**
     * 16 MiB, which is 16,777,216 bytes per save.
     */
    public static final int LIMIT = 16 << 20;

    /**
     * Gets a map from slot name to a copy of the file about to be overwritten. If it throws, the
     * install stops before any slot is touched.
     */
    public interface Snapshot { void write(Map<String, File> current) throws IOException; }

    /**
     * Returns only the slots that exist, in slot order. A slot path that resolves through a link
     * throws even if no file is there.
     */
    public static Map<String, File> profiles(File folder) throws IOException {
        final Map<String, File> saves = new LinkedHashMap<>();
        for (int slot = 1; slot <= 4; ++slot) {
            final String name = "Profile" + slot + ".sav";
            final File save = new File(folder, name);
            if (!save.getAbsoluteFile().equals(save.getCanonicalFile())) throw new IOException("Invalid profile path");
            if (save.isFile()) saves.put(name, save);
        }
        return saves;
    }

    /**
     * Returns how many slots were replaced, or 0 when createOnly is set and saves already exist.
     * The caller still owns the input streams.
     */
    public static int install(File folder, Map<String, InputStream> imported,
                       boolean createOnly, Snapshot snapshot) throws IOException {
        Files.createDirectories(folder.toPath());
        final Map<String, File> existing = profiles(folder);
        if (createOnly && !existing.isEmpty()) return 0;
        final Map<String, File> staged = new LinkedHashMap<>(), previous = new LinkedHashMap<>();
        final List<String> changed = new ArrayList<>();
        try {
            for (Map.Entry<String, InputStream> entry : imported.entrySet()) {
                final String name = entry.getKey();
                // Any other name fails the whole import before a slot changes.
                if (!name.matches("Profile[1-4]\\.sav")) throw new IOException("Invalid slot");
                final File next = File.createTempFile("incoming", ".tmp", folder);
                staged.put(name, next);
                try (FileOutputStream output = new FileOutputStream(next)) {
                    final byte[] buffer = new byte[65536];
                    for (int read, total = 0; (read = entry.getValue().read(buffer)) != -1; ) {
                        // Checked after every read of at most 65536 bytes, so the int total stays
                        // far below overflow.
                        if ((total += read) > LIMIT) throw new IOException("Save too large");
                        output.write(buffer, 0, read);
                    }
                    // Synced so the data is on disk before the rename makes it visible.
                    output.getFD().sync();
                }
                // saves start with the "SGB1" header
                try (DataInputStream check = new DataInputStream(new FileInputStream(next))) {
                    // The length is checked first, so readInt never runs on a short file. The
                    // value is read big-endian.
                    if (next.length() < 32 || check.readInt() != 0x53474231) throw new IOException("Invalid Hades save");
                }
                if (existing.containsKey(name)) {
                    // The old save is copied rather than moved, so it stays in place until its
                    // replacement lands.
                    final File old = File.createTempFile("previous", ".tmp", folder);
                    previous.put(name, old);
                    Files.copy(existing.get(name).toPath(), old.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // Skipped when nothing is overwritten, for example on a first import into an empty
            // folder.
            if (!previous.isEmpty()) snapshot.write(previous);
            try {
                for (String name : staged.keySet()) {
                    replace(staged.get(name), new File(folder, name));
                    changed.add(name);
                }
            } catch (IOException failure) {
                // Only slots already moved are undone. A slot that had a save gets its copy back,
                // and a new slot is deleted.
                for (String name : changed) {
                    final File save = new File(folder, name);
                    if (previous.containsKey(name)) replace(previous.get(name), save);
                    else Files.delete(save.toPath());
                }
                throw failure;
            }
            return changed.size();
        } finally {
            // Files that were moved into place are already gone, so these deletes only clear what
            // is left over.
            for (File next : staged.values()) next.delete();
            for (File old : previous.values()) old.delete();
        }
    }

    /**
     * Source and destination share a folder, so the move can be atomic and replaces any existing
     * file.
     */
    private static void replace(File source, File destination) throws IOException {
        Files.move(source.toPath(), destination.toPath(), StandardCopyOption.ATOMIC_MOVE,
                StandardCopyOption.REPLACE_EXISTING);
    }
}
