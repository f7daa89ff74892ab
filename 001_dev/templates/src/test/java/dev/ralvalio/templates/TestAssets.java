package dev.ralvalio.templates;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;

/**
 * The assets that the launcher adds to a template APK when it builds a game's app (ralvalio.properties,
 * install/*): written as an asset-only APK and added to the app's AssetManager before an activity starts.
 */
public final class TestAssets {
    private TestAssets() {}

    public static void add(Map<String, ?> assets) throws IOException {
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (Map.Entry<String, ?> asset : assets.entrySet()) {
                zip.putNextEntry(new ZipEntry("assets/" + asset.getKey()));
                Object value = asset.getValue();
                zip.write(value instanceof byte[] ? (byte[]) value : value.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        if (RuntimeEnvironment.getApplication().getAssets().addAssetPath(apk.getPath()) == 0)
            throw new IOException("assets not added: " + apk);
    }
}
