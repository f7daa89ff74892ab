/*
 * Part of the web stand-in for the GOG and Epic stores: reads the folder of game files that an
 * account owns (<store>/owned/<id> <Title>/...) and cuts files into chunks. A chunk is a list of
 * file ranges read afresh on each request, so a file changed after its manifest was made yields a
 * chunk whose hash no longer matches.
 */
package dev.ralvalio.stubs.web;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.zip.Deflater;

final class GameFolders {
    /** One owned game: the id and title from its folder name, and the folder. */
    static final class Game {
        final String id, title;
        final File dir;
        Game(String id, String title, File dir) { this.id = id; this.title = title; this.dir = dir; }
    }

    /** A range of one file. */
    static final class Piece {
        final File file;
        final long offset;
        final int size;
        Piece(File file, long offset, int size) { this.file = file; this.offset = offset; this.size = size; }
    }

    private GameFolders() {}

    static List<Game> owned(File storeDir) {
        File[] dirs = new File(storeDir, "owned").listFiles(File::isDirectory);
        List<Game> games = new ArrayList<>();
        if (dirs != null) for (File d : dirs) {
            String n = d.getName();
            int sp = n.indexOf(' ');
            games.add(new Game(sp < 0 ? n : n.substring(0, sp), sp < 0 ? n : n.substring(sp + 1), d));
        }
        games.sort(Comparator.comparing(g -> g.id));
        return games;
    }

    static Game find(File storeDir, String id) {
        for (Game g : owned(storeDir)) if (g.id.equals(id)) return g;
        return null;
    }

    /** Every regular file under [dir], in path order. */
    static List<File> files(File dir) {
        List<File> out = new ArrayList<>();
        File[] list = dir.listFiles();
        if (list == null) return out;
        Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) out.addAll(files(f));
            else out.add(f);
        }
        return out;
    }

    static String relative(File dir, File f) { return dir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'); }

    /** The files, taken as one stream, cut into chunks of at most [size] bytes. */
    static List<List<Piece>> cut(List<File> files, int size) {
        List<List<Piece>> chunks = new ArrayList<>();
        List<Piece> cur = new ArrayList<>();
        int fill = 0;
        for (File f : files) {
            long off = 0, len = f.length();
            while (off < len) {
                int n = (int) Math.min(size - fill, len - off);
                cur.add(new Piece(f, off, n));
                off += n;
                fill += n;
                if (fill == size) { chunks.add(cur); cur = new ArrayList<>(); fill = 0; }
            }
        }
        if (fill > 0) chunks.add(cur);
        return chunks;
    }

    static byte[] read(List<Piece> pieces) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Piece p : pieces) {
            try (RandomAccessFile r = new RandomAccessFile(p.file, "r")) {
                byte[] b = new byte[p.size];
                r.seek(p.offset);
                r.readFully(b);
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        while (!d.finished()) out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String hex(String algorithm, String text) { return hex(digest(algorithm, text.getBytes(StandardCharsets.UTF_8))); }

    static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    /** The form fields of a urlencoded body, or of a query. */
    static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text != null) for (String kv : text.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) m.put(kv.substring(0, eq), java.net.URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /** The bearer token of a request, or null. */
    static String bearer(WebStandIn.Request r) {
        String a = r.headers.get("authorization");
        return a != null && a.regionMatches(true, 0, "bearer ", 0, 7) ? a.substring(7) : null;
    }
}
