/*
 * Tests the save provider's call methods under Robolectric. setUp adds an asset naming the
 * launcher's file authority, builds the provider under its saves authority, sets the calling
 * package and seeds one save file. The tests pass ParcelFileDescriptors in the call Bundle: a key
 * with the "out:" prefix is a target the provider writes to, and a plain save name is a source it
 * reads from. They check the returned message or error, the file contents on both sides, and that
 * another caller package gets a SecurityException.
 */
package dev.ralvalio.hadesprobe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import dev.ralvalio.templates.TestAssets;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveProviderTest {
    private SaveProvider provider;
    private File saves;

    /**
     * Builds a 64-byte save: the fill byte throughout, then the first 4 bytes replaced by "SGB1".
     * For example, save('a') is "SGB1" followed by 60 'a' bytes, so the tests can tell saves apart
     * by their fill.
     */
    static byte[] save(char fill) {
        byte[] data = new byte[64];
        Arrays.fill(data, (byte) fill);
        System.arraycopy("SGB1".getBytes(), 0, data, 0, 4);
        return data;
    }

    /**
     * ORs in MODE_CREATE so the descriptor opens even if the file does not exist yet.
     */
    static ParcelFileDescriptor open(File file, int mode) throws Exception {
        return ParcelFileDescriptor.open(file, mode | ParcelFileDescriptor.MODE_CREATE);
    }

    @Before
    public void setUp() throws Exception {
        TestAssets.add(Map.of("install/authority", "content://dev.ralvalio.hades.files/game/\n"));
        provider = Robolectric.buildContentProvider(SaveProvider.class).create("dev.ralvalio.hades.saves").get();
        // The calling package that the provider accepts; refusesACallerThatIsNotTheLauncher
        // replaces it to get the SecurityException.
        shadowOf(provider).setCallingPackage("dev.ralvalio");
        // The directory the provider is expected to read saves from and write them to;
        // Profile1.sav is seeded there with save('a').
        saves = new File(provider.getContext().getFilesDir(), "Users/Player/AppData/LocalLow/Saved Games/Hades");
        saves.mkdirs();
        Files.write(new File(saves, "Profile1.sav").toPath(), save('a'));
    }

    @Test
    public void exportsTheSavesToTheLaunchersFiles() throws Exception {
        File copy = File.createTempFile("export", ".sav");
        Bundle input = new Bundle();
        input.putParcelable("out:Profile1.sav", open(copy, ParcelFileDescriptor.MODE_WRITE_ONLY));

        Bundle result = provider.call("export", null, input);

        assertEquals("Exported to Files → RalvaLio Saves", result.getString("message"));
        assertArrayEquals(save('a'), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void importsASaveAndBacksUpTheOneItReplaces() throws Exception {
        File incoming = File.createTempFile("import", ".sav"), backup = File.createTempFile("backup", ".sav");
        Files.write(incoming.toPath(), save('b'));
        Bundle input = new Bundle();
        input.putParcelable("Profile1.sav", open(incoming, ParcelFileDescriptor.MODE_READ_ONLY));
        // The "out:" descriptor for the same name receives the save that the import replaces.
        input.putParcelable("out:Profile1.sav", open(backup, ParcelFileDescriptor.MODE_WRITE_ONLY));

        Bundle result = provider.call("import", null, input);

        assertEquals("Imported 1 save. Previous saves in Files → RalvaLio Saves", result.getString("message"));
        assertArrayEquals(save('b'), Files.readAllBytes(new File(saves, "Profile1.sav").toPath()));
        assertArrayEquals(save('a'), Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void refusesAnInvalidSaveAndKeepsTheOldOne() throws Exception {
        File incoming = File.createTempFile("import", ".sav");
        // Writes 64 zero bytes, so the file lacks the "SGB1" header and the import is expected to
        // be refused.
        Files.write(incoming.toPath(), new byte[64]);
        Bundle input = new Bundle();
        input.putParcelable("Profile1.sav", open(incoming, ParcelFileDescriptor.MODE_READ_ONLY));

        assertEquals("Invalid Hades save", provider.call("import", null, input).getString("error"));
        assertArrayEquals(save('a'), Files.readAllBytes(new File(saves, "Profile1.sav").toPath()));
    }

    @Test(expected = SecurityException.class)
    public void refusesACallerThatIsNotTheLauncher() {
        shadowOf(provider).setCallingPackage("com.example.other");
        // An empty Bundle is enough, because the caller check is expected to throw before any
        // descriptor is needed.
        provider.call("export", null, new Bundle());
    }
}
