/*
 * Stands in for GOG's web services: the login page and token service (auth.gog.com, which accept
 * the app's placeholder client id and secret), the owned-games list (embed.gog.com), products
 * (api.gog.com), builds and secure links (content-system.gog.com) and the CDN
 * (gog-cdn-fastly.gog.com) with zlib JSON manifests and chunks named by their MD5s. Everything is
 * computed from <root>/gog/owned/<productId> <Title>/: one Windows build with one depot; files under
 * 8 KiB go into the depot's small-files container.
 */
package dev.ralvalio.stubs.web;

import dev.ralvalio.stubs.web.GameFolders.Game;
import dev.ralvalio.stubs.web.GameFolders.Piece;
import dev.ralvalio.stubs.web.WebStandIn.Request;
import dev.ralvalio.stubs.web.WebStandIn.Response;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class GogApi implements WebStandIn.Route {
    private static final String CLIENT_ID = "YOUR_CLIENT_ID", CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String CDN = "gog-cdn-fastly.gog.com";
    private static final int CHUNK = 1 << 20, SMALL = 8192;
    private static final Pattern PRODUCT = Pattern.compile("/products/(\\d+)(/os/windows/builds|/secure_link)?/?");
    private static final Pattern STORE = Pattern.compile("/content-system/v2/store/(\\d+)/\\w\\w/\\w\\w/(\\w+)");

    private final File dir;
    private final Set<String> codes = ConcurrentHashMap.newKeySet(), access = ConcurrentHashMap.newKeySet(),
            refresh = ConcurrentHashMap.newKeySet();
    /** Zlib manifests by hash; chunks by compressed MD5; build manifest hash by product. */
    private final Map<String, byte[]> metas = new ConcurrentHashMap<>();
    private final Map<String, List<Piece>> chunks = new ConcurrentHashMap<>();
    private final Map<String, String> builds = new ConcurrentHashMap<>();

    private GogApi(File dir) { this.dir = dir; }

    static void register(WebStandIn web, File dir) {
        GogApi api = new GogApi(dir);
        for (String host : new String[] {"auth.gog.com", "embed.gog.com", "api.gog.com", "content-system.gog.com", CDN}) web.route(host, api);
    }

    @Override public Response handle(Request r) throws IOException {
        switch (r.host) {
            case "auth.gog.com": return auth(r);
            case "embed.gog.com":
                if (!r.path.equals("/user/data/games")) return null;
                if (!access.contains(String.valueOf(GameFolders.bearer(r)))) return Response.status(401, "unauthorized");
                StringJoiner ids = new StringJoiner(",", "[", "]");
                for (Game g : GameFolders.owned(dir)) ids.add(g.id);
                return Response.json("{\"owned\":" + ids + "}");
            case CDN: return cdn(r);
            default: return products(r);
        }
    }

    private Response auth(Request r) {
        if (!CLIENT_ID.equals(r.param("client_id"))) return Response.status(401, "{\"error\":\"invalid_client\"}");
        if (r.path.equals("/auth")) {
            // The account of the folder signs in at once; the page answers with the login redirect.
            String code = GameFolders.token();
            codes.add(code);
            String to = r.param("redirect_uri");
            return Response.status(302, "").header("Location", to + (to.contains("?") ? "&" : "?") + "code=" + code);
        }
        if (!r.path.equals("/token") || !CLIENT_SECRET.equals(r.param("client_secret"))) return Response.status(401, "{\"error\":\"invalid_client\"}");
        boolean ok = "authorization_code".equals(r.param("grant_type")) ? codes.remove(String.valueOf(r.param("code")))
                : "refresh_token".equals(r.param("grant_type")) && refresh.remove(String.valueOf(r.param("refresh_token")));
        if (!ok) return Response.status(400, "{\"error\":\"invalid_grant\"}");
        String a = GameFolders.token(), f = GameFolders.token();
        access.add(a);
        refresh.add(f);
        return Response.json("{\"expires_in\":3600,\"access_token\":\"" + a + "\",\"token_type\":\"bearer\",\"refresh_token\":\""
                + f + "\",\"user_id\":\"1\"}");
    }

    private Response products(Request r) throws IOException {
        Matcher m = PRODUCT.matcher(r.path);
        Game g = m.matches() ? GameFolders.find(dir, m.group(1)) : null;
        if (g == null) return Response.status(404, "{\"error\":\"not_found\"}");
        if (r.host.equals("api.gog.com")) {
            // The product answer carries only id, title, game_type and a logo link, far fewer
            // fields than the public product endpoint returns; any product id not in the owned
            // folder is 404 here, while the real catalogue also answers for games the account does
            // not own.
            return Response.json("{\"id\":" + g.id + ",\"title\":" + GitHubApi.str(g.title) + ",\"game_type\":\"game\","
                    + "\"images\":{\"logo2x\":\"//images.gog.com/" + g.id + "_logo2x.png\"}}");
        }
        if (!access.contains(String.valueOf(GameFolders.bearer(r)))) return Response.status(401, "unauthorized");
        // Query parameters the real secure-link call takes, such as generation and path, are
        // ignored, and the answer is always this one fixed endpoint.
        if ("/secure_link".equals(m.group(2))) {
            return Response.json("{\"product_id\":" + g.id + ",\"urls\":[{\"endpoint_name\":\"stand-in\",\"url_format\":\"{base_url}{path}\","
                    + "\"parameters\":{\"base_url\":\"https://" + CDN + "\",\"path\":\"/content-system/v2/store/" + g.id + "\"},\"priority\":1}]}");
        }
        // The builds list ignores its query (generation included) and always names a single
        // generation-2 build at version 1.0.
        String hash = build(g);
        return Response.json("{\"total_count\":1,\"count\":1,\"items\":[{\"build_id\":\"" + hash.substring(0, 12) + "\",\"product_id\":\""
                + g.id + "\",\"os\":\"windows\",\"branch\":null,\"version_name\":\"1.0\",\"generation\":2,\"link\":\"https://" + CDN
                + "/content-system/v2/meta/" + path(hash) + "\"}]}");
    }

    private Response cdn(Request r) throws IOException {
        if (r.path.startsWith("/content-system/v2/meta/")) {
            // Only the last path segment is looked up, so any two prefix folders are accepted,
            // whereas the real CDN serves a manifest only at its own path.
            byte[] meta = metas.get(r.path.substring(r.path.lastIndexOf('/') + 1));
            return meta == null ? Response.status(404, "no such manifest") : new Response(200, "application/octet-stream", meta, null);
        }
        Matcher m = STORE.matcher(r.path);
        // Chunks are found by compressed MD5 alone; the product id and the prefix folders in the
        // path are not checked, unlike on the real CDN.
        List<Piece> pieces = m.matches() ? chunks.get(m.group(2)) : null;
        if (pieces == null) return Response.status(404, "no such chunk");
        return new Response(200, "application/octet-stream", GameFolders.deflate(GameFolders.read(pieces)), null);
    }

    /** Makes (once) the build and depot manifests of a game; gives the build manifest's hash. */
    private synchronized String build(Game g) throws IOException {
        String known = builds.get(g.id);
        if (known != null) return known;
        List<File> files = GameFolders.files(g.dir), small = new ArrayList<>();
        for (File f : files) if (f.length() < SMALL) small.add(f);
        StringJoiner items = new StringJoiner(",");
        Set<String> dirs = new TreeSet<>();
        long offset = 0;
        for (File f : files) {
            String rel = GameFolders.relative(g.dir, f);
            for (int i = rel.indexOf('/'); i > 0; i = rel.indexOf('/', i + 1)) dirs.add(rel.substring(0, i));
            String item = "{\"type\":\"DepotFile\",\"path\":" + GitHubApi.str(rel.replace('/', '\\')) + ",\"chunks\":";
            if (small.contains(f)) {
                items.add(item + "[],\"sfcRef\":{\"offset\":" + offset + ",\"size\":" + f.length() + "}}");
                offset += f.length();
            } else {
                items.add(item + chunks(GameFolders.cut(List.of(f), CHUNK)) + "}");
            }
        }
        for (String d : dirs) items.add("{\"type\":\"DepotDirectory\",\"path\":" + GitHubApi.str(d.replace('/', '\\')) + "}");
        String sfc = small.isEmpty() ? "" : ",\"smallFilesContainer\":{\"chunks\":" + chunks(GameFolders.cut(small, CHUNK)) + "}";
        String depot = meta("{\"version\":2,\"depot\":{\"items\":[" + items + "]" + sfc + "}}");
        String hash = meta("{\"version\":2,\"baseProductId\":\"" + g.id + "\",\"installDirectory\":" + GitHubApi.str(g.title)
                + ",\"depots\":[{\"productId\":\"" + g.id + "\",\"languages\":[\"en-US\"],\"manifest\":\"" + depot + "\"}],"
                + "\"products\":[{\"productId\":\"" + g.id + "\",\"name\":" + GitHubApi.str(g.title) + "}]}");
        builds.put(g.id, hash);
        return hash;
    }

    private String chunks(List<List<Piece>> list) throws IOException {
        StringJoiner out = new StringJoiner(",", "[", "]");
        for (List<Piece> pieces : list) {
            byte[] data = GameFolders.read(pieces), packed = GameFolders.deflate(data);
            String name = GameFolders.hex(GameFolders.digest("MD5", packed));
            chunks.put(name, pieces);
            out.add("{\"md5\":\"" + GameFolders.hex(GameFolders.digest("MD5", data)) + "\",\"size\":" + data.length
                    + ",\"compressedMd5\":\"" + name + "\",\"compressedSize\":" + packed.length + "}");
        }
        return out.toString();
    }

    private String meta(String json) {
        byte[] packed = GameFolders.deflate(json.getBytes(StandardCharsets.UTF_8));
        String hash = GameFolders.hex(GameFolders.digest("MD5", packed));
        metas.put(hash, packed);
        return hash;
    }

    private static String path(String hash) { return hash.substring(0, 2) + "/" + hash.substring(2, 4) + "/" + hash; }
}
