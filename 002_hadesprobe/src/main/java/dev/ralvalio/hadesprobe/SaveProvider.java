/*
 * Offers save transfer to one other app through ContentProvider.call. The allowed package comes
 * from an asset read at startup, and only that caller may export the current profiles or import
 * new ones. Files travel as ParcelFileDescriptors in the Bundle: keys named after slots carry
 * incoming saves, and keys prefixed "out:" receive copies. All work runs under the class lock
 * shared with GameActivity and is refused once the game has started in this process. Failures come
 * back as an "error" string, except a wrong caller or an unknown method, which throw.
 */
package dev.ralvalio.hadesprobe;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SaveProvider extends ContentProvider {
    /**
     * The authority in the asset must end with this suffix, and the rest is the allowed package.
     * For example, "x.y.hades.files" gives "x.y".
     */
    private static final String SUFFIX = ".hades.files";

    /**
     * Set by GameActivity under the class lock and never cleared here, so it stays true for the
     * rest of the process.
     */
    static boolean gameStarted;
    private String host;

    @Override
    public boolean onCreate() {
        try (BufferedReader input = new BufferedReader(new InputStreamReader(
                getContext().getAssets().open("install/authority")))) {
            String authority = Uri.parse(input.readLine()).getAuthority();
            if (authority != null && authority.endsWith(SUFFIX))
                host = authority.substring(0, authority.length() - SUFFIX.length());
            // Returns false when the asset is missing or the suffix is absent. host then stays
            // null, and call rejects every caller.
            return host != null;
        } catch (IOException e) { return false; }
    }

    @Override
    public Bundle call(String method, String path, Bundle input) {
        if (host == null || !host.equals(getCallingPackage())) throw new SecurityException();
        // File access below runs as this app. The finally block restores the caller identity on
        // every path.
        final long token = Binder.clearCallingIdentity();
        final Bundle result = new Bundle();
        final Map<String, InputStream> imported = new LinkedHashMap<>();
        try {
            // Resolved to its canonical form so that profiles() does not mistake a linked data
            // folder for a linked save.
            final File root = new File(getContext().getFilesDir().getCanonicalFile(),
                    "Users/Player/AppData/LocalLow/Saved Games/Hades");
            synchronized (SaveProvider.class) {
                // Checking under the lock keeps a game start from interleaving with a transfer.
                if (gameStarted) throw new IOException("Quit Hades completely before transferring saves.");
                if ("export".equals(method)) {
                    final Map<String, File> current = SaveFiles.profiles(root);
                    if (current.isEmpty()) throw new IOException("No local saves yet. Reach an autosave first.");
                    // Export needs an "out:" descriptor for every existing slot.
                    snapshot(current, input);
                    result.putString("message", "Exported to Files → RalvaLio Saves");
                } else if ("import".equals(method) || "first".equals(method)) {
                    // Every key not prefixed "out:" is taken as a slot name, and install rejects
                    // unknown ones.
                    for (String name : input.keySet()) {
                        if (name.startsWith("out:")) continue;
                        final ParcelFileDescriptor descriptor = input.getParcelable(name);
                        imported.put(name, new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
                    }
                    if (imported.isEmpty()) throw new IOException("No saves selected");
                    // "first" imports only when no saves exist. The callback backs up overwritten
                    // slots and records "backup" for the message.
                    final int saved = SaveFiles.install(root, imported, "first".equals(method), current -> {
                        snapshot(current, input);
                        result.putString("backup", "Files → RalvaLio Saves");
                    });
                    // For example, two saves with a backup give "Imported 2 saves. Previous saves
                    // in Files → RalvaLio Saves".
                    result.putString("message", saved == 0 ? "Kept existing saves" : "Imported " + saved
                            + (saved == 1 ? " save" : " saves")
                            + (result.containsKey("backup") ? ". Previous saves in " + result.getString("backup") : ""));
                } else throw new IllegalArgumentException();
            }
        } catch (IOException failure) {
            // A null message gets a generic text, so the caller always receives a readable error.
            result.putString("error", failure.getMessage() == null ? "Save transfer failed" : failure.getMessage());
        } finally {
            for (InputStream stream : imported.values()) try { stream.close(); } catch (IOException ignored) {}
            // Closes every descriptor in the Bundle, including "out:" entries that were never
            // written.
            if (input != null) for (String output : input.keySet()) {
                final ParcelFileDescriptor descriptor = input.getParcelable(output);
                if (descriptor != null) try { descriptor.close(); } catch (IOException ignored) {}
            }
            Binder.restoreCallingIdentity(token);
        }
        return result;
    }

    /**
     * Each slot needs a matching "out:" descriptor. The copied byte count must be non-zero and
     * equal the file length, and the data is synced before the descriptor closes.
     */
    private static void snapshot(Map<String, File> current, Bundle input) throws IOException {
        for (Map.Entry<String, File> entry : current.entrySet()) {
            final ParcelFileDescriptor descriptor = input.getParcelable("out:" + entry.getKey());
            if (descriptor == null) throw new IOException("Update RalvaLio to back up saves");
            try (FileOutputStream output = new ParcelFileDescriptor.AutoCloseOutputStream(descriptor)) {
                final long written = Files.copy(entry.getValue().toPath(), output);
                if (written == 0 || written != entry.getValue().length()) throw new IOException("Incomplete backup");
                output.getFD().sync();
            }
        }
    }

    /**
     * Only call is supported; the table operations all refuse.
     */
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) { throw new UnsupportedOperationException(); }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { throw new UnsupportedOperationException(); }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { throw new UnsupportedOperationException(); }
}
