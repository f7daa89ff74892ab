/*
 * Checks that GameActivity applies its properties and shows the player. The settings are the saves
 * directory, the player args (also put in the "unity" intent extra), a trimmed il2cpp root written
 * to a file, and one player preference stored under an encoded key. A second test checks that the
 * activity asks for both storage permissions and shows the storage_needed text when the request is
 * refused. playerText descends through first children until it reaches a TextView.
 */
package dev.ralvalio.unityrunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.ralvalio.templates.TestAssets;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    static String playerText(Activity activity) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        while (!(view instanceof TextView)) view = ((ViewGroup) view).getChildAt(0);
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startsItsPlayerWithTheSettingsFromItsProperties() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The saves directory is game/saves under the parent of the external files directory.
        File saves = new File(app.getExternalFilesDir(null).getParentFile(), "game/saves");
        // A save seeded in the external files directory is expected to be found in the saves
        // directory afterwards.
        new File(app.getExternalFilesDir(null), "seed.sav").createNewFile();
        // Granting both storage permissions up front lets the activity go on without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // il2cppRoot has a trailing space that is expected to be trimmed. From "High
        // Score=5;Level=x", only one int preference is expected, under the key "High%20Score" with
        // value 5.
        TestAssets.add(Map.of("ralvalio.properties", "saves=" + saves + "\nargs=-force-gles3 -screen-fullscreen 1\n"
                + "il2cppRoot=/sdcard/Game/il2cpp \nprefs=High Score=5;Level=x\nfmod=on\n"));

        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertTrue(playerText(activity), playerText(activity).startsWith("Unity player running\nargs: -force-gles3 -screen-fullscreen 1"));
        assertEquals("-force-gles3 -screen-fullscreen 1", activity.getIntent().getStringExtra("unity"));
        assertEquals("/sdcard/Game/il2cpp", Files.readString(new File(activity.getFilesDir(), "il2cpp_root").toPath()));
        assertTrue(new File(saves, "seed.sav").isFile());
        var prefs = activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        assertEquals(5, prefs.getInt("High%20Score", 0));
        assertEquals(1, prefs.getAll().size());
    }

    @Test
    public void asksForStorageAndExplainsARefusal() {
        // No permissions are granted here, so the activity is expected to request both.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // Empty permission and result arrays stand for a refused request, with request code 1.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(activity.getString(R.string.storage_needed),
                ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
