/*
 * Stands in for Epic's web services: the login and code pages (www.epicgames.com), the account
 * service (tokens for the app's placeholder client, session kill), the library, the catalogue, the
 * launcher's assets, and the CDN with binary manifests and chunk files. Everything is computed from
 * <root>/epic/owned/<appName> <Title>/: one build per game, each file cut into chunks of up to
 * 1 MiB, each chunk named by its rolling hash and a GUID taken from its SHA-1.
 */
package dev.ralvalio.stubs.web;

import dev.ralvalio.stubs.web.GameFolders.Game;
import dev.ralvalio.stubs.web.GameFolders.Piece;
import dev.ralvalio.stubs.web.WebStandIn.Request;
import dev.ralvalio.stubs.web.WebStandIn.Response;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the live services, which keep accounts and builds on their side, every reply here is
 * computed from the folder and from in-memory sets of codes and tokens, so all issued tokens are
 * lost when the process ends.
 */
final class EpicApi implements WebStandIn.Route {
    private static final String ACCOUNT = "account-public-service-prod03.ol.epicgames.com",
            CDN = "epicgames-download1.akamaized.net";
    private static final String CLIENT = "Basic " + Base64.getEncoder().encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(StandardCharsets.UTF_8));
    private static final int FEATURE_LEVEL = 18, CHUNK = 1 << 20;
    private static final Pattern ASSET = Pattern.compile(".*/namespace/(\\w+)/catalogItem/(\\w+)/app/([^/]+)/label/Live");
    private static final Pattern BUILD = Pattern.compile("/Builds/Org/([^/]+)/(?:\\w+\\.manifest|ChunksV4/\\d\\d/\\w+_(\\w{32})\\.chunk)");
    private static final long[] TABLE = new long[256];
    static {
        for (int i = 0; i < 256; i++) {
            long c = i;
            for (int k = 0; k < 8; k++) c = (c & 1) != 0 ? (c >>> 1) ^ 0xC96C5795D7870F42L : c >>> 1;
            TABLE[i] = c;
        }
    }

    private final File dir;
    private final Set<String> codes = ConcurrentHashMap.newKeySet(), access = ConcurrentHashMap.newKeySet(),
            refresh = ConcurrentHashMap.newKeySet();
    /** Per app: the manifest, and its chunks by GUID. */
    private final Map<String, byte[]> manifests = new ConcurrentHashMap<>();
    private final Map<String, Map<String, List<Piece>>> chunks = new ConcurrentHashMap<>();

    private EpicApi(File dir) { this.dir = dir; }

    static void register(WebStandIn web, File dir) {
        EpicApi api = new EpicApi(dir);
        for (String host : new String[] {"www.epicgames.com", ACCOUNT, "library-service.live.use1a.on.epicgames.com",
                "catalog-public-service-prod06.ol.epicgames.com", "launcher-public-service-prod06.ol.epicgames.com", CDN}) web.route(host, api);
    }

    static String namespace(Game g) { return GameFolders.hex("MD5", "namespace " + g.id); }
    static String item(Game g) { return GameFolders.hex("MD5", "item " + g.id); }

    @Override public Response handle(Request r) throws IOException {
        if (r.host.equals("www.epicgames.com")) return login(r);
        if (r.host.equals(ACCOUNT)) return account(r);
        if (r.host.equals(CDN)) return cdn(r);
        if (!access.contains(String.valueOf(GameFolders.bearer(r)))) return Response.status(401, "{\"errorCode\":\"errors.com.epicgames.common.authentication.authentication_failed\"}");
        List<Game> owned = GameFolders.owned(dir);
        if (r.path.equals("/library/api/public/items")) {
            StringJoiner records = new StringJoiner(",", "[", "]");
            for (Game g : owned) records.add("{\"namespace\":\"" + namespace(g) + "\",\"catalogItemId\":\"" + item(g) + "\",\"appName\":"
                    + GitHubApi.str(g.id) + ",\"sandboxType\":\"PUBLIC\",\"recordType\":\"APPLICATION\"}");
            return Response.json("{\"responseMetadata\":{\"nextCursor\":null},\"records\":" + records + "}");
        }
        for (Game g : owned) {
            if (r.path.equals("/catalog/api/shared/namespace/" + namespace(g) + "/bulk/items") && item(g).equals(r.param("id"))) {
                return Response.json("{\"" + item(g) + "\":{\"id\":\"" + item(g) + "\",\"title\":" + GitHubApi.str(g.title) + ",\"namespace\":\""
                        + namespace(g) + "\",\"keyImages\":[{\"type\":\"DieselGameBoxTall\",\"url\":\"https://cdn1.epicgames.com/" + namespace(g)
                        + "/box.jpg\"}],\"categories\":[{\"path\":\"games\"}]}}");
            }
            Matcher m = ASSET.matcher(r.path);
            if (m.matches() && m.group(1).equals(namespace(g)) && m.group(2).equals(item(g)) && m.group(3).equals(g.id)) {
                byte[] manifest = manifest(g);
                String version = GameFolders.hex(GameFolders.digest("MD5", manifest)).substring(0, 12);
                return Response.json("{\"elements\":[{\"appName\":" + GitHubApi.str(g.id) + ",\"labelName\":\"Live\",\"buildVersion\":\"" + version
                        + "\",\"hash\":\"" + GameFolders.hex(GameFolders.digest("SHA-1", manifest)) + "\",\"manifests\":[{\"uri\":\"https://" + CDN
                        + "/Builds/Org/" + g.id + "/" + version + ".manifest\",\"queryParams\":[{\"name\":\"f_token\",\"value\":\"" + GameFolders.token() + "\"}]}]}]}");
            }
        }
        return Response.status(404, "{\"errorCode\":\"errors.com.epicgames.common.not_found\"}");
    }

    private Response login(Request r) {
        if (r.path.equals("/id/login") && r.param("redirectUrl") != null) {
            // The account of the folder signs in at once and goes on to the page it was sent from.
            return Response.status(302, "").header("Location", r.param("redirectUrl"));
        }
        // The live endpoint gives a code only to a browser session that has signed in by cookie;
        // here any request carrying the client id gets one.
        if (!r.path.equals("/id/api/redirect") || !"YOUR_CLIENT_ID".equals(r.param("clientId"))) return Response.status(404, "not found");
        String code = GameFolders.token();
        codes.add(code);
        return Response.json("{\"redirectUrl\":\"https://localhost/launcher/authorized?code=" + code + "\",\"authorizationCode\":\"" + code + "\",\"sid\":null}");
    }

    private Response account(Request r) {
        String kill = "/account/api/oauth/sessions/kill/";
        if (r.method.equals("DELETE") && r.path.startsWith(kill)) {
            String t = r.path.substring(kill.length());
            if (!t.equals(GameFolders.bearer(r)) || !access.remove(t)) return Response.status(401, "");
            return Response.status(204, "");
        }
        if (!r.path.equals("/account/api/oauth/token") || !CLIENT.equals(r.headers.get("authorization"))) return Response.status(401, "{\"errorCode\":\"invalid_client\"}");
        Map<String, String> form = GameFolders.form(new String(r.body, StandardCharsets.UTF_8));
        boolean ok = "authorization_code".equals(form.get("grant_type")) ? codes.remove(String.valueOf(form.get("code")))
                : "refresh_token".equals(form.get("grant_type")) && refresh.remove(String.valueOf(form.get("refresh_token")));
        if (!ok) return Response.status(400, "{\"errorCode\":\"errors.com.epicgames.account.oauth.authorization_code_not_found\"}");
        String a = GameFolders.token(), f = GameFolders.token();
        access.add(a);
        refresh.add(f);
        // The live service stops honouring an access token once expires_in has passed; here a
        // token stays in access until its session is killed.
        return Response.json("{\"access_token\":\"" + a + "\",\"expires_in\":7200,\"token_type\":\"bearer\",\"refresh_token\":\"" + f
                + "\",\"refresh_expires\":28800,\"account_id\":\"1\",\"displayName\":\"Player\"}");
    }

    private Response cdn(Request r) throws IOException {
        Matcher m = BUILD.matcher(r.path);
        Game g = m.matches() ? GameFolders.find(dir, m.group(1)) : null;
        if (g == null) return Response.status(404, "not found");
        byte[] manifest = manifest(g);
        if (m.group(2) == null) return new Response(200, "application/octet-stream", manifest, null);
        List<Piece> pieces = chunks.get(g.id).get(m.group(2).toUpperCase(Locale.ROOT));
        return pieces == null ? Response.status(404, "no such chunk") : new Response(200, "application/octet-stream", chunkFile(m.group(2), pieces), null);
    }

    /** A chunk file: its header (magic, version 3, sizes, GUID, rolling hash, SHA-1) and the zlib data, read now. */
    private static byte[] chunkFile(String guid, List<Piece> pieces) throws IOException {
        byte[] data = GameFolders.read(pieces), packed = GameFolders.deflate(data);
        ByteBuffer b = ByteBuffer.allocate(66 + packed.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0xB1FE3AA2).putInt(3).putInt(66).putInt(packed.length);
        for (int i = 0; i < 4; i++) b.putInt((int) Long.parseLong(guid.substring(i * 8, i * 8 + 8), 16));
        b.putLong(rollingHash(data)).put((byte) 1).put(GameFolders.digest("SHA-1", data)).put((byte) 3).putInt(data.length).put(packed);
        return b.array();
    }

    static long rollingHash(byte[] data) {
        long h = 0;
        for (byte x : data) h = Long.rotateLeft(h, 1) ^ TABLE[x & 0xFF];
        return h;
    }

    /** Makes (once) the binary manifest of a game: header, then the zlib body (meta, chunk list, file list). */
    private synchronized byte[] manifest(Game g) throws IOException {
        byte[] known = manifests.get(g.id);
        if (known != null) return known;
        Map<String, List<Piece>> byGuid = new LinkedHashMap<>();
        Map<String, byte[]> data = new HashMap<>();
        List<File> files = GameFolders.files(g.dir);
        List<List<String>> parts = new ArrayList<>();
        for (File f : files) {
            List<String> guids = new ArrayList<>();
            // Each file is cut on its own, so no chunk holds bytes of two files, unlike real Epic
            // builds, where small files share chunks.
            for (List<Piece> pieces : GameFolders.cut(List.of(f), CHUNK)) {
                byte[] d = GameFolders.read(pieces);
                String guid = GameFolders.hex(GameFolders.digest("SHA-1", d)).substring(0, 32).toUpperCase(Locale.ROOT);
                byGuid.putIfAbsent(guid, pieces);
                data.putIfAbsent(guid, d);
                guids.add(guid);
            }
            parts.add(guids);
        }
        Out meta = new Out();
        meta.b(0).i(FEATURE_LEVEL).b(0).i(0).s(g.id).s("1.0").s("Game.exe").s("").i(0).s("").s("").s("");
        Out cd = new Out();
        cd.b(0).i(byGuid.size());
        for (String guid : byGuid.keySet()) cd.guid(guid);
        for (String guid : byGuid.keySet()) cd.l(rollingHash(data.get(guid)));
        for (String guid : byGuid.keySet()) cd.raw(GameFolders.digest("SHA-1", data.get(guid)));
        // The live CDN takes a chunk's group folder from a CRC-32 of its GUID; here it is the
        // first eight hex digits mod 100, so a GUID starting 0000012C lands in group 00.
        for (String guid : byGuid.keySet()) cd.b((int) (Long.parseLong(guid.substring(0, 8), 16) % 100));
        for (String guid : byGuid.keySet()) cd.i(CHUNK);
        for (String guid : byGuid.keySet()) cd.l(66 + GameFolders.deflate(data.get(guid)).length);
        Out fm = new Out();
        fm.b(0).i(files.size());
        for (File f : files) fm.s(GameFolders.relative(g.dir, f));
        for (File f : files) fm.s("");
        for (File f : files) fm.raw(GameFolders.digest("SHA-1", java.nio.file.Files.readAllBytes(f.toPath())));
        for (File f : files) fm.b(0);
        for (File f : files) fm.i(0);
        for (int i = 0; i < files.size(); i++) {
            fm.i(parts.get(i).size());
            for (String guid : parts.get(i)) fm.i(28).guid(guid).i(0).i((int) sum(byGuid.get(guid)));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Out section : new Out[] {meta, cd, fm}) body.write(section.sized());
        byte[] plain = body.toByteArray(), packed = GameFolders.deflate(plain);
        ByteBuffer head = ByteBuffer.allocate(41 + packed.length).order(ByteOrder.LITTLE_ENDIAN);
        head.putInt(0x44BEC00C).putInt(41).putInt(plain.length).putInt(packed.length).put(GameFolders.digest("SHA-1", plain))
                .put((byte) 1).putInt(FEATURE_LEVEL).put(packed);
        chunks.put(g.id, byGuid);
        manifests.put(g.id, head.array());
        return head.array();
    }

    private static long sum(List<Piece> pieces) {
        long n = 0;
        for (Piece p : pieces) n += p.size;
        return n;
    }

    /** Little-endian writer of one manifest section. */
    private static final class Out {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Out raw(byte[] b) { bytes.writeBytes(b); return this; }
        Out b(int v) { bytes.write(v); return this; }
        Out i(int v) { return raw(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array()); }
        Out l(long v) { return raw(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v).array()); }
        Out guid(String hex) { for (int k = 0; k < 4; k++) i((int) Long.parseLong(hex.substring(k * 8, k * 8 + 8), 16)); return this; }
        /** A string: its length with the NUL, the bytes, the NUL; empty is a zero length. */
        Out s(String v) {
            if (v.isEmpty()) return i(0);
            byte[] b = v.getBytes(StandardCharsets.UTF_8);
            return i(b.length + 1).raw(b).b(0);
        }
        /** The section with its own size in front. */
        byte[] sized() { return new Out().i(bytes.size() + 4).raw(bytes.toByteArray()).bytes.toByteArray(); }
    }
}
