/*
 * Stand-in for JavaSteam's KeyValue: a tree of named string values, read from Valve's text format
 * ("name" { "key" "value" "child" { ... } }, // comments).
 */
package in.dragonbra.javasteam.types;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike JavaSteam's text reader, this one has no handling of #include or #base lines or of
 * bracketed conditions such as [$WIN32], and reads them as plain tokens.
 */
public class KeyValue {
    /** What a lookup of a missing key gives; it has no value and no children. */
    public static final KeyValue INVALID = new KeyValue();

    private String name;
    private String value;
    private final List<KeyValue> children = new ArrayList<>();

    public KeyValue() {}

    public KeyValue(String name) { this.name = name; }

    public KeyValue get(String key) {
        for (KeyValue c : children) if (c.name != null && c.name.equalsIgnoreCase(key)) return c;
        return INVALID;
    }

    public List<KeyValue> getChildren() { return this == INVALID ? Collections.emptyList() : children; }

    public String getName() { return name; }

    public String asString() { return value; }

    public int asInteger() {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reads one named block into this value; false when the text holds none. */
    public boolean readAsText(InputStream in) throws IOException {
        Reader r = new Reader(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        String first = r.next();
        if (first == null || !"{".equals(r.next()) || r.quoted) return false;
        name = first;
        r.block(this);
        return true;
    }

    private static final class Reader {
        private final String s;
        private int i;
        boolean quoted;

        Reader(String s) { this.s = s; }

        /** Children up to the closing brace. */
        void block(KeyValue parent) throws IOException {
            while (true) {
                String key = next();
                if (key == null) throw new IOException("missing }");
                if (!quoted && key.equals("}")) return;
                KeyValue child = new KeyValue(key);
                String v = next();
                if (v == null) throw new IOException("no value for " + key);
                if (!quoted && v.equals("{")) block(child); else child.value = v;
                parent.children.add(child);
            }
        }

        String next() {
            while (i < s.length()) {
                char c = s.charAt(i);
                if (Character.isWhitespace(c)) i++;
                else if (s.startsWith("//", i)) { while (i < s.length() && s.charAt(i) != '\n') i++; }
                else break;
            }
            if (i >= s.length()) return null;
            char c = s.charAt(i);
            quoted = c == '"';
            if (c == '{' || c == '}') { i++; return String.valueOf(c); }
            StringBuilder out = new StringBuilder();
            if (quoted) {
                for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
                    char d = s.charAt(i);
                    if (d == '\\' && i + 1 < s.length()) {
                        char e = s.charAt(++i);
                        out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e);
                    } else out.append(d);
                }
                i++;
            } else {
                while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "{}\"".indexOf(s.charAt(i)) < 0)
                    out.append(s.charAt(i++));
            }
            return out.toString();
        }
    }
}
