/*
 * Stand-in for the Switch converter program that the app ships as nativeLibraryDir/libswitchconvert.so
 * and runs through ProcessRunner: `--keys <prod.keys> <base> <update> <dest>`. It reads the base and the
 * update as PFS0 containers (the NSP outer format) whose entries are named by their path in the game
 * folder (exefs/main.npdm, romfs/...), lays the update's entries over the base's, writes the result
 * under dest and prints a line per step. It decrypts nothing; it only needs prod.keys to carry a
 * header_key, as the real program does. install(dir) writes the launcher the app looks for.
 */
package dev.ralvalio.stubs.switchconverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class SwitchConverter {
    public static final String PROGRAM = "libswitchconvert.so";

    /** One entry of a PFS0 container: its bytes sit at [offset, offset + size) of [file]. */
    private record Entry(File file, long offset, long size) {}

    public static void main(String[] args) {
        try {
            System.exit(run(args));
        } catch (Exception e) {
            System.out.println("Error: " + (e.getMessage() != null ? e.getMessage() : e));
            System.exit(1);
        }
    }

    static int run(String[] args) throws IOException {
        if (args.length != 5 || !args[0].equals("--keys")) {
            System.out.println("usage: --keys <prod.keys> <base> <update> <dest>");
            return 2;
        }
        boolean header = Files.readAllLines(new File(args[1]).toPath()).stream()
            .anyMatch(l -> l.split("=", 2)[0].trim().equalsIgnoreCase("header_key"));
        if (!header) {
            System.out.println("Error: prod.keys has no header_key");
            return 3;
        }
        File base = new File(args[2]), update = new File(args[3]), dest = new File(args[4]);
        System.out.println("Reading base " + base.getName());
        Map<String, Entry> files = read(base);
        System.out.println("Base: " + files.size() + " files");
        System.out.println("Applying update " + update.getName());
        Map<String, Entry> patch = read(update);
        int replaced = 0;
        for (String name : patch.keySet()) if (files.containsKey(name)) replaced++;
        files.putAll(patch);
        System.out.println("Update: " + patch.size() + " files, " + replaced + " replaced");

        File part = new File(dest.getPath() + ".part");
        delete(part);
        int i = 0;
        byte[] buf = new byte[1 << 20];
        for (Map.Entry<String, Entry> e : files.entrySet()) {
            File out = new File(part, e.getKey()).getCanonicalFile();
            if (!out.getPath().startsWith(part.getCanonicalPath() + File.separator)) {
                throw new IOException("unsafe entry name " + e.getKey());
            }
            System.out.println("Writing " + e.getKey() + " (" + (++i) + "/" + files.size() + ")");
            out.getParentFile().mkdirs();
            Entry en = e.getValue();
            try (RandomAccessFile in = new RandomAccessFile(en.file(), "r"); FileOutputStream o = new FileOutputStream(out)) {
                in.seek(en.offset());
                long left = en.size();
                while (left > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) throw new IOException(en.file().getName() + " ends inside " + e.getKey());
                    o.write(buf, 0, n);
                    left -= n;
                }
            }
        }
        delete(dest);
        if (!part.renameTo(dest)) throw new IOException("couldn't move the result to " + dest);
        System.out.println("Done: " + files.size() + " files in " + dest.getName());
        return 0;
    }

    /** Entries of a PFS0 container: header, 0x18-byte entry table, string table, then the data. */
    private static Map<String, Entry> read(File f) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            byte[] head = new byte[16];
            raf.readFully(head);
            if (!new String(head, 0, 4, StandardCharsets.US_ASCII).equals("PFS0")) {
                throw new IOException(f.getName() + " is not an NSP (PFS0) container");
            }
            int count = le32(head, 4), strings = le32(head, 8);
            byte[] table = new byte[count * 0x18];
            raf.readFully(table);
            byte[] names = new byte[strings];
            raf.readFully(names);
            long data = 16L + table.length + strings;
            Map<String, Entry> out = new TreeMap<>();
            for (int i = 0; i < count; i++) {
                int o = i * 0x18;
                long offset = le64(table, o), size = le64(table, o + 8);
                int at = le32(table, o + 16), end = at;
                while (end < names.length && names[end] != 0) end++;
                String name = new String(names, at, end - at, StandardCharsets.UTF_8);
                if (data + offset + size > raf.length()) throw new IOException(f.getName() + " is cut short at " + name);
                out.put(name, new Entry(f, data + offset, size));
            }
            return out;
        }
    }

    private static int le32(byte[] b, int o) {
        return (b[o] & 255) | (b[o + 1] & 255) << 8 | (b[o + 2] & 255) << 16 | (b[o + 3] & 255) << 24;
    }

    private static long le64(byte[] b, int o) {
        return (le32(b, o) & 0xFFFFFFFFL) | (long) le32(b, o + 4) << 32;
    }

    private static void delete(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) delete(k);
        f.delete();
    }

    /** Writes the launcher [PROGRAM] into [dir] (the app's nativeLibraryDir) and returns it. */
    public static File install(File dir) throws IOException {
        URL self = SwitchConverter.class.getResource("SwitchConverter.class");
        String where = URLDecoder.decode(self.getPath(), StandardCharsets.UTF_8);
        String classPath = where.startsWith("file:")
            ? where.substring(5, where.indexOf("!/"))                                     // inside a jar
            : where.substring(0, where.length() - SwitchConverter.class.getName().length() - 6); // a classes dir
        List<String> lines = new ArrayList<>();
        lines.add("#!/bin/sh");
        lines.add("exec '" + System.getProperty("java.home") + "/bin/java' -cp '" + classPath + "' "
            + SwitchConverter.class.getName() + " \"$@\"");
        dir.mkdirs();
        File program = new File(dir, PROGRAM);
        Files.write(program.toPath(), lines);
        if (!program.setExecutable(true)) throw new IOException("couldn't make " + program + " executable");
        return program;
    }
}
