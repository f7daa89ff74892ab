/*
 * Build step for the template APKs whose R.java numbers types from 1 (drawable 0x7f01, string 0x7f02, ...).
 * Debian's aapt always keeps type 1 for attr, so those modules give aapt the ids one type higher in
 * public.xml (attr 1 left empty) and this step then removes the empty attr type: it drops the first
 * entry of the package's type-name pool, lowers every type id by one, and lowers every reference to
 * this package's resources in resources.arsc and AndroidManifest.xml to match.
 * Usage: java DropAttrType.java <apk>   (rewrites the APK in place)
 */
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class DropAttrType {
    public static void main(String[] args) throws Exception {
        Path apk = Path.of(args[0]);
        Map<String, byte[]> entries = new LinkedHashMap<>();
        Map<String, Integer> methods = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(apk.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                entries.put(e.getName(), zip.getInputStream(e).readAllBytes());
                methods.put(e.getName(), e.getMethod());
            }
        }
        entries.put("resources.arsc", table(entries.get("resources.arsc")));
        entries.put("AndroidManifest.xml", xml(entries.get("AndroidManifest.xml")));
        Path out = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(out))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                ZipEntry entry = new ZipEntry(e.getKey());
                if (methods.get(e.getKey()) == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(e.getValue());
                    entry.setMethod(ZipEntry.STORED);
                    entry.setSize(e.getValue().length);
                    entry.setCrc(crc.getValue());
                }
                zip.putNextEntry(entry);
                zip.write(e.getValue());
            }
        }
        Files.move(out, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static ByteBuffer le(byte[] b) { return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN); }

    /** Lowers the type byte of a reference into this package (0x7fTTEEEE). */
    static int lower(int id) {
        if ((id >>> 24) != 0x7f) return id;
        if (((id >>> 16) & 0xff) < 2) throw new IllegalStateException("type 1 is in use: " + Integer.toHexString(id));
        return id - 0x10000;
    }

    /** A Res_value at pos: references and attribute references into the package are lowered. */
    static void value(ByteBuffer b, int pos) {
        int type = b.get(pos + 3) & 0xff;
        if (type == 1 || type == 2) b.putInt(pos + 4, lower(b.getInt(pos + 4)));
    }

    static byte[] table(byte[] in) {
        ByteBuffer t = le(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int header = t.getShort(2);
        out.write(in, 0, header);
        for (int pos = header; pos < in.length; ) {
            int size = t.getInt(pos + 4);
            byte[] chunk = java.util.Arrays.copyOfRange(in, pos, pos + size);
            out.writeBytes(t.getShort(pos) == 0x0200 ? pkg(chunk) : chunk);
            pos += size;
        }
        byte[] result = out.toByteArray();
        le(result).putInt(4, result.length);
        return result;
    }

    static byte[] pkg(byte[] in) {
        ByteBuffer p = le(in);
        int header = p.getShort(2), typeStrings = p.getInt(268), keyStrings = p.getInt(276);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(in, 0, header);
        for (int pos = header; pos < in.length; ) {
            int kind = p.getShort(pos), size = p.getInt(pos + 4);
            byte[] chunk = java.util.Arrays.copyOfRange(in, pos, pos + size);
            ByteBuffer c = le(chunk);
            if (pos == typeStrings) chunk = dropFirstString(chunk);
            else if (kind == 0x0202 && chunk[8] == 1 && c.getInt(12) == 0) chunk = new byte[0]; // the empty attr spec
            else if (kind == 0x0202 || kind == 0x0201) {
                if (chunk[8] == 1) throw new IllegalStateException("type 1 has resources");
                chunk[8]--;
                if (kind == 0x0201) entries(c);
            }
            out.writeBytes(chunk);
            pos += size;
        }
        byte[] result = out.toByteArray();
        ByteBuffer r = le(result);
        r.putInt(4, result.length);
        r.putInt(272, r.getInt(272) - 1);                       // lastPublicType
        if (keyStrings > typeStrings) r.putInt(276, keyStrings - 4);
        return result;
    }

    /** The type-name pool without its first offset; the string data stays and is no longer pointed at. */
    static byte[] dropFirstString(byte[] in) {
        ByteBuffer s = le(in);
        int header = s.getShort(2), count = s.getInt(8);
        if (s.getInt(12) != 0) throw new IllegalStateException("styled type names");
        byte[] out = new byte[in.length - 4];
        System.arraycopy(in, 0, out, 0, header);
        System.arraycopy(in, header + 4, out, header, in.length - header - 4);
        ByteBuffer o = le(out);
        o.putInt(4, out.length);
        o.putInt(8, count - 1);
        o.putInt(20, s.getInt(20) - 4);                         // stringsStart
        return out;
    }

    static void entries(ByteBuffer c) {
        int header = c.getShort(2), count = c.getInt(12), start = c.getInt(16);
        for (int i = 0; i < count; i++) {
            int offset = c.getInt(header + 4 * i);
            if (offset == -1) continue;
            int entry = start + offset, flags = c.getShort(entry + 2);
            if ((flags & 1) == 0) { value(c, entry + (c.getShort(entry) & 0xffff)); continue; }
            c.putInt(entry + 8, lower(c.getInt(entry + 8)));    // parent
            int maps = c.getInt(entry + 12);
            for (int m = 0, at = entry + (c.getShort(entry) & 0xffff); m < maps; m++, at += 12) {
                c.putInt(at, lower(c.getInt(at)));
                value(c, at + 4);
            }
        }
    }

    /** Binary XML: every attribute's typed value. */
    static byte[] xml(byte[] in) {
        byte[] out = in.clone();
        ByteBuffer x = le(out);
        for (int pos = x.getShort(2); pos < out.length; pos += x.getInt(pos + 4)) {
            if (x.getShort(pos) != 0x0102) continue;
            int attrs = pos + 16 + (x.getShort(pos + 24) & 0xffff), attrSize = x.getShort(pos + 26), n = x.getShort(pos + 28);
            for (int i = 0; i < n; i++) value(x, attrs + i * attrSize + 12);
        }
        return out;
    }
}
