/*
 * Stand-in for JavaSteam's SteamCloud: an app's cloud files are the files under cloud/<appid>/ of
 * the folder, listed with their size, time and SHA-1; a download is served over HTTP by a small
 * server on the loopback address that wants the header the download info names.
 */
package in.dragonbra.javasteam.steam.handlers.steamcloud;

import in.dragonbra.javasteam.enums.ESteamRealm;
import in.dragonbra.javasteam.protobufs.steamclient.Enums.ECloudStoragePersistState;
import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import in.dragonbra.javasteam.util.log.LogManager;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

/**
 * Unlike JavaSteam's SteamCloud, which asks Steam's Cloud service, this stub answers from the
 * local folder. getAppFileListChange walks cloud/<appid>/ on disk and groups its sorted regular
 * files by directory prefix. clientFileDownload points at a daemon thread, started on first use,
 * that serves one request per connection on a loopback port. That thread sends a file only when
 * the request carries the random token this process hands out.
 */
public class SteamCloud {
    private static final String TOKEN_HEADER = "x-cloud-token";
    private static final String TOKEN = Folder.random();
    private static ServerSocket server;
    private final SteamClient client;

    public SteamCloud(SteamClient client) { this.client = client; }

    public CompletableFuture<AppFileChangeList> getAppFileListChange(int appId) {
        return Folder.async(() -> {
            loggedOn();
            Path dir = Folder.file("cloud/" + appId).toPath();
            List<String> prefixes = new ArrayList<>();
            List<AppFileInfo> files = new ArrayList<>();
            if (!Files.isDirectory(dir)) return new AppFileChangeList(prefixes, files);
            try (Stream<Path> all = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) all.filter(Files::isRegularFile).sorted()::iterator) {
                    String rel = dir.relativize(p).toString().replace(File.separatorChar, '/');
                    String prefix = rel.substring(0, rel.lastIndexOf('/') + 1);
                    if (!prefixes.contains(prefix)) prefixes.add(prefix);
                    // Size and SHA-1 cover each whole file as stored, and every file is reported
                    // persisted whatever its real sync state, where Steam reports each file's own
                    // state.
                    files.add(new AppFileInfo(p.getFileName().toString(), prefixes.indexOf(prefix), (int) Files.size(p),
                        new Date(Files.getLastModifiedTime(p).toMillis()),
                        MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(p)),
                        ECloudStoragePersistState.k_ECloudStoragePersistStatePersisted));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return new AppFileChangeList(prefixes, files);
        });
    }

    public CompletableFuture<FileDownloadInfo> clientFileDownload(int appId, String filename, ESteamRealm realm) {
        return Folder.async(() -> {
            loggedOn();
            File f = Folder.file("cloud/" + appId + "/" + filename);
            if (filename.contains("..") || !f.isFile()) throw new IllegalStateException(new FileNotFoundException("FileNotFound: " + filename));
            StringBuilder path = new StringBuilder("/cloud/" + appId);
            for (String part : filename.split("/"))
                path.append('/').append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
            return new FileDownloadInfo("127.0.0.1:" + port(), path.toString(), (int) f.length());
        });
    }

    private void loggedOn() {
        if (!client.isLoggedOn()) throw new IllegalStateException("not logged on");
    }

    private static synchronized int port() {
        try {
            if (server == null) {
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                Thread t = new Thread(SteamCloud::serve, "steam-cloud-standin");
                t.setDaemon(true);
                t.start();
            }
            return server.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve() {
        while (true) {
            try (Socket s = server.accept()) {
                answer(s);
            } catch (IOException e) {
                LogManager.error(SteamCloud.class, "cloud request failed", e);
            }
        }
    }

    /** GET /cloud/<appid>/<path>: the file's bytes when the token header is right, else 404. */
    private static void answer(Socket s) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = String.valueOf(in.readLine()).split(" ");
        String token = null;
        for (String h; (h = in.readLine()) != null && !h.isEmpty(); )
            if (h.toLowerCase().startsWith(TOKEN_HEADER + ":")) token = h.substring(TOKEN_HEADER.length() + 1).trim();
        File root = Folder.file("cloud").getCanonicalFile();
        File f = request.length < 2 ? root : new File(Folder.root(), URLDecoder.decode(request[1], StandardCharsets.UTF_8)).getCanonicalFile();
        boolean ok = TOKEN.equals(token) && f.isFile() && f.getPath().startsWith(root.getPath() + File.separator);
        OutputStream out = s.getOutputStream();
        out.write(((ok ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Length: " + (ok ? f.length() : 0)
            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        if (ok) Files.copy(f.toPath(), out);
        out.flush();
    }

    public static class AppFileChangeList {
        private final List<String> pathPrefixes;
        private final List<AppFileInfo> files;

        AppFileChangeList(List<String> pathPrefixes, List<AppFileInfo> files) { this.pathPrefixes = pathPrefixes; this.files = files; }

        public List<String> getPathPrefixes() { return pathPrefixes; }
        public List<AppFileInfo> getFiles() { return files; }
    }

    public static class AppFileInfo {
        private final String filename;
        private final int pathPrefixIndex, rawFileSize;
        private final Date timestamp;
        private final byte[] shaFile;
        private final ECloudStoragePersistState persistState;

        AppFileInfo(String filename, int pathPrefixIndex, int rawFileSize, Date timestamp, byte[] shaFile, ECloudStoragePersistState persistState) {
            this.filename = filename; this.pathPrefixIndex = pathPrefixIndex; this.rawFileSize = rawFileSize;
            this.timestamp = timestamp; this.shaFile = shaFile; this.persistState = persistState;
        }

        public String getFilename() { return filename; }
        public int getPathPrefixIndex() { return pathPrefixIndex; }
        public int getRawFileSize() { return rawFileSize; }
        public Date getTimestamp() { return timestamp; }
        public byte[] getShaFile() { return shaFile; }
        public ECloudStoragePersistState getPersistState() { return persistState; }
    }

    /** Where to fetch one file: plain HTTP, not encrypted, sent whole (file size = raw size). */
    public static class FileDownloadInfo {
        private final String urlHost, urlPath;
        private final int size;

        FileDownloadInfo(String urlHost, String urlPath, int size) { this.urlHost = urlHost; this.urlPath = urlPath; this.size = size; }

        public String getUrlHost() { return urlHost; }
        public String getUrlPath() { return urlPath; }
        /**
         * Always plain HTTP and never encrypted here, while Steam's download info carries these
         * flags from its servers; for the same reason getFileSize always equals getRawFileSize.
         */
        public boolean getUseHttps() { return false; }
        public boolean getEncrypted() { return false; }
        public List<HttpHeaders> getRequestHeaders() { return List.of(new HttpHeaders(TOKEN_HEADER, TOKEN)); }
        public int getRawFileSize() { return size; }
        public int getFileSize() { return size; }
    }

    public static class HttpHeaders {
        private final String name, value;

        HttpHeaders(String name, String value) { this.name = name; this.value = value; }

        public String getName() { return name; }
        public String getValue() { return value; }
    }
}
