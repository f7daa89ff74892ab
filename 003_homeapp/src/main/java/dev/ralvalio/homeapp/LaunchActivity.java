/*
 * Launches another app's activity as described in a bundled properties file, then closes itself
 * whether or not that worked; any exception while reading the file or starting the activity shows
 * a toast instead.
 */
package dev.ralvalio.homeapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the target (package, activity) and any extras and boolean flags out of the
 * {@code ralvalio.properties} asset, opens that activity, and then finishes.
 */
public class LaunchActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Properties config = new Properties();
        try (InputStream is = getAssets().open("ralvalio.properties")) {
            config.load(is);

            Intent intent = new Intent()
                    .setClassName(config.getProperty("package"), config.getProperty("activity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Key order from stringPropertyNames is unspecified, so two keys mapping to one extra
            // name leave the outcome undefined.
            for (String key : config.stringPropertyNames()) {
                if (key.startsWith("extra.")) {
                    // Strips the six-character prefix, so "extra.level=3" becomes string extra
                    // "level" with value "3".
                    intent.putExtra(key.substring(6), config.getProperty(key));
                } else if (key.startsWith("flag.")) {
                    // parseBoolean is true only for "true" in any case, so "yes" or "1" give
                    // false.
                    intent.putExtra(key.substring(5), Boolean.parseBoolean(config.getProperty(key)));
                }
            }

            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "This game's app couldn't be started. Set the game up again in RalvaLio.",
                    Toast.LENGTH_LONG).show();
        }
        // Runs after success or failure.
        finish();
    }
}
