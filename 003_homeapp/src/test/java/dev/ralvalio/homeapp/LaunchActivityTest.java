package dev.ralvalio.homeapp;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.res.AssetManager;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test public void startsTarget() throws Exception {
        File zip = File.createTempFile("assets", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("assets/ralvalio.properties"));
            out.write("package=a.b\nactivity=a.b.C\nextra.x=1\nflag.y=true\n".getBytes());
        }
        AssetManager am = RuntimeEnvironment.getApplication().getAssets();
        System.out.println("add " + am.addAssetPath(zip.getPath()));
        LaunchActivity a = Robolectric.buildActivity(LaunchActivity.class).create().get();
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("intent " + i + " toast " + ShadowToast.getTextOfLatestToast());
        System.out.println(a.getString(R.string.app_name) + " " + a.getPackageName());
    }
}
