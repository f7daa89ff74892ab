/*
 * Stands in for the web services the app reaches over HTTPS (GitHub's releases API and asset
 * downloads, the port catalogue feed; later issues add more hosts). It is an HTTP proxy on
 * 127.0.0.1: a CONNECT tunnel is answered with TLS under a self-signed certificate made at start
 * (JDK keytool) whose names cover every host served, and plain proxied http requests are answered
 * too. Each request is served by the route registered for its host, else from the file
 * <root>/<host>/<path>. installForJvm points the JVM's proxy properties and trust store at it, so
 * the app's own URLs stay as written.
 */
package dev.ralvalio.stubs.web;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.*;

public final class WebStandIn implements Closeable {
    /** One request as the route sees it; the query is null when the URL has none. */
    public static final class Request {
        public final String method, host, path, query;
        public final Map<String, String> headers;
        public final byte[] body;
        Request(String method, String host, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method; this.host = host; this.path = path; this.query = query; this.headers = headers; this.body = body;
        }
        /** A query parameter, URL-decoded, or null. */
        public String param(String name) {
            if (query == null) return null;
            for (String kv : query.split("&")) {
                int eq = kv.indexOf('=');
                String k = eq < 0 ? kv : kv.substring(0, eq);
                if (k.equals(name)) return eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }
    }

    /** A response: status, content type, extra headers and a body that is bytes or a file. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] bytes;
        final File file;
        Response(int status, String contentType, byte[] bytes, File file) {
            this.status = status; this.contentType = contentType; this.bytes = bytes; this.file = file;
        }
        public static Response json(String json) { return new Response(200, "application/json", json.getBytes(StandardCharsets.UTF_8), null); }
        public static Response file(File f) { return new Response(200, "application/octet-stream", null, f); }
        public static Response status(int code, String text) { return new Response(code, "text/plain", text.getBytes(StandardCharsets.UTF_8), null); }
        public Response header(String name, String value) { headers.put(name, value); return this; }
    }

    /** Answers the requests of one host; null passes the request on to the host's folder. */
    public interface Route { Response handle(Request request) throws IOException; }

    private static WebStandIn jvm;

    public final File root;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Set<String> hosts = new TreeSet<>();
    private ServerSocket server;
    private SSLSocketFactory tls;
    private File trustStore;

    public WebStandIn(File root) {
        this.root = root;
        route("api.github.com", new GitHubApi(new File(root, "github.com")));
        GogApi.register(this, new File(root, "gog"));
        EpicApi.register(this, new File(root, "epic"));
        hosts.add("github.com");
        hosts.add("openportsgames.com");
        hosts.add("download.unity3d.com");
    }

    /** Serves [host] by [route] (before start: the certificate names the hosts known then). */
    public WebStandIn route(String host, Route route) {
        routes.put(host, route);
        hosts.add(host);
        return this;
    }

    /** Starts the stand-in for this JVM once, from the folder [root], and points the JVM at it. */
    public static synchronized WebStandIn installForJvm(File root) throws IOException {
        if (jvm == null || !jvm.root.equals(root)) {
            if (jvm != null) jvm.close();
            jvm = new WebStandIn(root).start();
        }
        jvm.pointJvmHere();
        return jvm;
    }

    public WebStandIn start() throws IOException {
        File[] dirs = root.listFiles(f -> f.isDirectory() && f.getName().contains("."));
        if (dirs != null) for (File d : dirs) hosts.add(d.getName());
        tls = makeTls();
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread t = new Thread(() -> serve(s), "web-standin-conn");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) { /* closed */ }
            }
        }, "web-standin");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public int port() { return server.getLocalPort(); }

    /** Sets the proxy and trust-store properties that the JDK's default ProxySelector and TrustManagerFactory read. */
    public void pointJvmHere() {
        String port = String.valueOf(port());
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Override public void close() throws IOException { if (server != null) server.close(); }

    private static final String PASS = "standin";

    /** A key pair and certificate from keytool, naming every host, and a trust store holding the certificate. */
    private SSLSocketFactory makeTls() throws IOException {
        File dir = Files.createTempDirectory("web-standin").toFile();
        File keys = new File(dir, "server.p12");
        StringBuilder san = new StringBuilder();
        for (String h : hosts) san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(h);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-keyalg", "EC", "-groupname", "secp256r1",
                "-alias", "standin", "-dname", "CN=web stand-in", "-validity", "3650", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASS, "-keypass", PASS)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) { ks.load(in, PASS.toCharArray()); }
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("standin", ks.getCertificate("standin"));
            trustStore = new File(dir, "trust.p12");
            try (OutputStream o = new FileOutputStream(trustStore)) { trust.store(o, PASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASS.toCharArray());
            // The host's first provider: under Robolectric that is Conscrypt, and the JDK's own TLS
            // then fails on Conscrypt's EC parameters.
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx.getSocketFactory();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String line = readLine(in);
            if (line == null) return;
            String[] first = line.split(" ");
            Map<String, String> headers = readHeaders(in);
            if (first[0].equals("CONNECT")) {
                String host = first[1].substring(0, first[1].lastIndexOf(':'));
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket ssl = (SSLSocket) tls.createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                InputStream sin = new BufferedInputStream(ssl.getInputStream());
                OutputStream sout = new BufferedOutputStream(ssl.getOutputStream());
                for (String l; (l = readLine(sin)) != null; ) {
                    if (!exchange(l.split(" "), readHeaders(sin), host, sin, sout)) break;
                }
            } else {
                // a plain-http request through the proxy: GET http://host/path HTTP/1.1
                URI uri = URI.create(first[1]);
                String target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
                exchange(new String[] {first[0], target, first[2]}, headers, uri.getHost(), in, out);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Answers one request; false when the connection is to close. */
    private boolean exchange(String[] line, Map<String, String> headers, String host, InputStream in, OutputStream out) throws IOException {
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
        byte[] body = in.readNBytes(length);
        String target = line[1];
        int q = target.indexOf('?');
        String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), StandardCharsets.UTF_8);
        Request req = new Request(line[0], host, path, q < 0 ? null : target.substring(q + 1), headers, body);
        Response resp;
        try {
            Route route = routes.get(host);
            resp = route == null ? null : route.handle(req);
            if (resp == null) resp = fromFolder(req);
            if (resp.file != null && resp.status == 200 && headers.containsKey("range")) resp = range(resp.file, headers.get("range"));
        } catch (RuntimeException | IOException e) {
            resp = Response.status(500, String.valueOf(e));
        }
        long size = resp.file != null ? resp.file.length() : resp.bytes.length;
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(resp.status).append(' ').append(resp.status < 400 ? "OK" : "Error")
                .append("\r\nContent-Type: ").append(resp.contentType).append("\r\nContent-Length: ").append(size).append("\r\n");
        resp.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!line[0].equals("HEAD")) {
            if (resp.file != null) {
                try (InputStream f = new FileInputStream(resp.file)) { f.transferTo(out); }
            } else {
                out.write(resp.bytes);
            }
        }
        out.flush();
        return !"close".equalsIgnoreCase(headers.get("connection"));
    }

    /** GET of <root>/<host>/<path>; 404 when there is no such file. */
    private Response fromFolder(Request req) throws IOException {
        File hostDir = new File(root, req.host).getCanonicalFile();
        File f = new File(hostDir, req.path).getCanonicalFile();
        if (!f.toPath().startsWith(hostDir.toPath()) || !f.isFile()) return Response.status(404, "Not Found: " + req.path);
        return Response.file(f);
    }

    /** A single "bytes=from-to" range of a file (as the FMOD download asks for), 206 with its Content-Range. */
    private static Response range(File f, String spec) throws IOException {
        String[] fromTo = spec.substring(spec.indexOf('=') + 1).split("-", 2);
        long from = Long.parseLong(fromTo[0]), to = fromTo[1].isEmpty() ? f.length() - 1 : Math.min(Long.parseLong(fromTo[1]), f.length() - 1);
        if (from > to) return Response.status(416, "Range Not Satisfiable");
        byte[] bytes = new byte[(int) (to - from + 1)];
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) { raf.seek(from); raf.readFully(bytes); }
        return new Response(206, "application/octet-stream", bytes, null).header("Content-Range", "bytes " + from + "-" + to + "/" + f.length());
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new HashMap<>();
        for (String l; (l = readLine(in)) != null && !l.isEmpty(); ) {
            int c = l.indexOf(':');
            if (c > 0) headers.put(l.substring(0, c).trim().toLowerCase(Locale.ROOT), l.substring(c + 1).trim());
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            if (c != '\r') b.write(c);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }
}
