/*
 * Drives SetupActivity under Robolectric with its shadow. A nested content provider serves
 * in-memory files under the game authority. install() registers those files, writes the files.bin
 * inventory with their hashes, adds the library and authority assets, and reports the Vulkan
 * hardware feature. start() builds the activity and pumps the main looper until setup finishes or
 * its status text stops reading "Starting" or "Preparing". The tests then check the next started
 * activity, the copied files and their permissions, the "installed" preference, and the messages
 * shown for a hash mismatch or a missing driver.
 */
package dev.ralvalio.hadesprobe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.ralvalio.templates.TestAssets;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSetupActivity.class)
public class SetupActivityTest {
    /** The launcher's game-files provider: serves files by path under content://dev.ralvalio.hades.files/game/. */
    public static class GameFilesProvider extends ContentProvider {
        /**
         * Static map keyed by a path relative to /game/: install() fills it, and openFile reads
         * from it.
         */
        static final Map<String, byte[]> FILES = new HashMap<>();

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            byte[] data = FILES.get(uri.getPath().substring("/game/".length()));
            if (data == null) throw new FileNotFoundException(uri.toString());
            try {
                // The data is copied to a temp file because ParcelFileDescriptor.open needs a real
                // file.
                File file = File.createTempFile("served", null);
                Files.write(file.toPath(), data);
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (java.io.IOException e) { throw new FileNotFoundException(e.getMessage()); }
        }
        /**
         * Returning true marks the provider as loaded. The remaining operations are stubs, since
         * setup only opens files.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Serves the files, lists them in files.bin with the hashes given and adds the install assets. */
    static void install(Map<String, String> served, Map<String, String> listed) throws Exception {
        ByteArrayOutputStream inventory = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(inventory);
        // Sums the char lengths of the listed contents, which match their byte lengths for these
        // ASCII samples. For example, "audio data" (10) plus "MZ game" (7) gives 17.
        long total = listed.values().stream().mapToLong(s -> s.length()).sum();
        // Inventory layout: an int file count and a long total size, then for each file its listed
        // name and install path (writeUTF), a long size, and the 32-byte SHA-256 of its UTF-8
        // content.
        out.writeInt(listed.size());
        out.writeLong(total);
        for (Map.Entry<String, String> file : listed.entrySet()) {
            // Drops the 6-character "x64Vk/" prefix from the install path, so "x64Vk/Hades.exe"
            // installs as "Hades.exe" at the files root.
            String path = file.getKey().startsWith("x64Vk/") ? file.getKey().substring(6) : file.getKey();
            out.writeUTF(file.getKey());
            out.writeUTF(path);
            out.writeLong(file.getValue().length());
            out.write(MessageDigest.getInstance("SHA-256").digest(file.getValue().getBytes(StandardCharsets.UTF_8)));
        }
        // What is served may differ from what is listed: the hash test serves "changed!" against a
        // hash of "original", and the driver test serves nothing.
        served.forEach((path, text) -> GameFilesProvider.FILES.put(path, text.getBytes(StandardCharsets.UTF_8)));
        Robolectric.setupContentProvider(GameFilesProvider.class, "dev.ralvalio.hades.files");
        // The string values are written as UTF-8, and files.bin is written as its raw bytes.
        TestAssets.add(Map.of("install/libfmod.so", "core", "install/libfmodstudio.so", "studio",
                "install/authority", "content://dev.ralvalio.hades.files/game/\n", "install/files.bin", inventory.toByteArray()));
        // The feature is on by default; saysSoWhenTheDriverIsMissing turns it off after install().
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, true);
    }

    /** Starts SetupActivity and waits until setup hands off or shows a message. */
    static Activity start() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // Waits at most 500 rounds of 20 ms, about 10 seconds. (?s) lets '.' match newlines, so a
        // multi-line status still counts as in progress.
        for (int i = 0; i < 500 && !activity.isFinishing() && message(activity).matches("(?s)(Starting|Preparing).*"); i++) {
            Thread.sleep(20);
            // Runs the work posted to the main thread, so results from background work reach the
            // UI.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static String message(Activity activity) {
        // The status text is expected as the third child (index 2) of the first view group in the
        // content view.
        return ((TextView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2)).getText().toString();
    }

    @Test
    public void importsTheGameFilesThroughTheProviderAndStartsTheGame() throws Exception {
        Map<String, String> files = Map.of("Content/Audio/a.bank", "audio data", "x64Vk/Hades.exe", "MZ game");
        install(files, files);

        Activity activity = start();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails with the shown message so a failed setup reports its reason.
        if (next == null) throw new AssertionError(message(activity));
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        File root = activity.getFilesDir();
        assertEquals("audio data", Files.readString(new File(root, "Content/Audio/a.bank").toPath()));
        assertEquals("MZ game", Files.readString(new File(root, "Hades.exe").toPath()));
        // The installed library is expected to be read-only for its owner.
        assertFalse(Files.getPosixFilePermissions(new File(root, "fmod/libfmodstudio.so").toPath())
                .contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE));
        assertTrue(activity.getSharedPreferences("setup", 0).contains("installed"));
    }

    @Test
    public void refusesAFileWhoseHashDoesNotMatch() throws Exception {
        install(Map.of("Content/a.txt", "changed!"), Map.of("Content/a.txt", "original"));

        Activity activity = start();

        assertEquals("Could not prepare Hades. Check available storage and choose Update from Steam in RalvaLio.", message(activity));
        // After the mismatch, the file must not be left in place and the install must not be
        // marked done.
        assertFalse(new File(activity.getFilesDir(), "Content/a.txt").exists());
        assertFalse(activity.getSharedPreferences("setup", 0).contains("installed"));
    }

    @Test
    public void saysSoWhenTheDriverIsMissing() throws Exception {
        install(Map.of(), Map.of("Content/a.txt", "original"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION, false);

        assertTrue(message(start()).startsWith("Hades could not start the Vulkan 1.1 graphics driver."));
    }
}
