/*
 * Not a JavaSteam class: the backing store of the JavaSteam stand-in, which plays Steam's servers
 * from a local folder named by the system property "javasteam.standin.dir":
 *   account.properties   name, password, guard_code (Steam Guard code; none = no prompt), steamid
 *   tokens, guard        refresh tokens and guard data the stand-in issued, one a line
 *   qr/<challenge id>    written by whoever approves a QR sign-in; holds the account name
 *   packages/<id>.vdf    the account's licences: each package's key values (appids, depotids)
 *   apps/<id>.vdf        an app's PICS key values (common, config, depots)
 *   family.vdf           the family group: "family" { "groupid" N "apps" { "<appid>" { "name" "type" } } }
 *   depots/<id>/<branch>/  a depot's files on that branch
 *   cloud/<appid>/<path> Steam Cloud files under their cloud path
 */
package in.dragonbra.javasteam.standin;

import in.dragonbra.javasteam.types.KeyValue;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

public final class Folder {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Executor POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "javasteam-standin");
        t.setDaemon(true);
        return t;
    });

    private Folder() {}

    public static File root() {
        String dir = System.getProperty("javasteam.standin.dir");
        if (dir == null) throw new IllegalStateException("javasteam.standin.dir is not set");
        return new File(dir);
    }

    public static File file(String path) { return new File(root(), path); }

    public static Properties account() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file("account.properties"))) {
            p.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("no account in " + root(), e);
        }
        return p;
    }

    /** The key values of a .vdf file, or null when there is none. */
    public static KeyValue kv(String path) {
        File f = file(path);
        if (!f.isFile()) return null;
        KeyValue kv = new KeyValue();
        try (InputStream in = new FileInputStream(f)) {
            return kv.readAsText(in) ? kv : null;
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + f, e);
        }
    }

    /** Ids of the licensed packages. */
    public static List<Integer> packageIds() {
        List<Integer> ids = new ArrayList<>();
        File[] files = file("packages").listFiles((d, n) -> n.endsWith(".vdf"));
        if (files != null) for (File f : files) ids.add(Integer.parseInt(f.getName().replace(".vdf", "")));
        ids.sort(null);
        return ids;
    }

    /** Ids listed under [section] ("appids" or "depotids") by any licensed package. */
    public static List<Integer> licensed(String section) {
        List<Integer> ids = new ArrayList<>();
        for (int pkg : packageIds())
            for (KeyValue c : kv("packages/" + pkg + ".vdf").get(section).getChildren()) ids.add(c.asInteger());
        return ids;
    }

    public static synchronized boolean hasLine(String name, String line) {
        try {
            File f = file(name);
            return line != null && f.isFile() && Files.readAllLines(f.toPath()).contains(line);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void addLine(String name, String line) {
        try {
            Files.write(file(name).toPath(), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String random() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    /** Runs [work] on a daemon thread; its exception fails the future. */
    public static <T> CompletableFuture<T> async(Supplier<T> work) {
        return CompletableFuture.supplyAsync(work, POOL);
    }
}
