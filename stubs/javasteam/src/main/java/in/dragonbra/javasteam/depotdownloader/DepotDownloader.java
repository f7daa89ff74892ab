/*
 * Stand-in for JavaSteam's DepotDownloader. For each added app it picks the depots of the app's
 * PICS "depots" section that fit the item (given depot ids, or os/osarch from each depot's
 * config), that a licence grants (package depotids) and that have the branch
 * (depots/<id>/<branch>/ in the folder), then copies their files into the install directory,
 * reporting each file as a chunk. The private config's file list limits the files, as in JavaSteam.
 */
package in.dragonbra.javasteam.depotdownloader;

import in.dragonbra.javasteam.depotdownloader.data.AppItem;
import in.dragonbra.javasteam.standin.Folder;
import in.dragonbra.javasteam.steam.handlers.steamapps.License;
import in.dragonbra.javasteam.steam.steamclient.SteamClient;
import in.dragonbra.javasteam.types.KeyValue;
import in.dragonbra.javasteam.util.log.LogManager;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class DepotDownloader implements AutoCloseable {
    private final SteamClient client;
    private final List<License> licenses;
    private final List<IDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final List<AppItem> items = new ArrayList<>();
    private final CompletableFuture<Void> completion = new CompletableFuture<>();
    private final Config config = new Config();
    private volatile boolean closed;

    /** The file list; filesToDownloadRegex holds Kotlin Regex or java.util.regex.Pattern values. */
    private static final class Config {
        boolean usingFileList;
        List<?> filesToDownloadRegex = List.of();
    }

    /**
     * Every argument after licenses is ignored here, and files are copied one after another;
     * JavaSteam's class uses maxDownloads, maxServers and maxDecompress to bound how much of its
     * download work runs at once.
     */
    public DepotDownloader(SteamClient client, List<License> licenses, boolean debug, boolean androidEmulation,
                           int maxDownloads, int maxServers, int maxDecompress, boolean autoStart) {
        this.client = client;
        this.licenses = licenses;
    }

    public void addListener(IDownloadListener listener) { listeners.add(listener); }

    public void removeListener(IDownloadListener listener) { listeners.remove(listener); }

    public void add(AppItem item) { items.add(item); }

    public void finishAdding() {
        Folder.async(() -> {
            for (AppItem item : items) {
                try {
                    download(item);
                } catch (Exception e) {
                    LogManager.error(DepotDownloader.class, e.getMessage(), e);
                    for (IDownloadListener l : listeners) l.onDownloadFailed(item, e);
                    completion.completeExceptionally(e);
                    return null;
                }
            }
            completion.complete(null);
            return null;
        });
    }

    public CompletableFuture<Void> getCompletion() { return completion; }

    @Override public void close() { closed = true; }

    private void download(AppItem item) throws Exception {
        if (!client.isLoggedOn()) throw new IllegalStateException("Steam is not logged on");
        KeyValue app = Folder.kv("apps/" + item.getId() + ".vdf");
        if (app == null) throw new IllegalStateException("App " + item.getId() + " has no app info");
        List<Integer> granted = new ArrayList<>();
        for (License l : licenses)
            for (KeyValue c : Folder.kv("packages/" + l.getPackageID() + ".vdf").get("depotids").getChildren()) granted.add(c.asInteger());
        List<Integer> depots = new ArrayList<>();
        if (!item.getDepotIds().isEmpty()) {
            for (int id : item.getDepotIds()) {
                if (app.get("depots").get(String.valueOf(id)) == KeyValue.INVALID)
                    throw new IllegalStateException("Depot " + id + " not listed for app " + item.getId());
                depots.add(id);
            }
        } else {
            for (KeyValue d : app.get("depots").getChildren()) {
                if (!d.getName().matches("\\d+")) continue;
                String oslist = d.get("config").get("oslist").asString(), arch = d.get("config").get("osarch").asString();
                if (!item.getDownloadAllPlatforms() && oslist != null && !List.of(oslist.split(",")).contains(item.getOs())) continue;
                if (!item.getDownloadAllArchs() && arch != null && !arch.equals(item.getOsArch())) continue;
                depots.add(Integer.parseInt(d.getName()));
            }
        }
        depots.removeIf(id -> !granted.contains(id) || !Folder.file("depots/" + id + "/" + item.getBranch()).isDirectory());
        if (depots.isEmpty())
            throw new IllegalStateException("Couldn't find any depots to download for app " + item.getId());

        File dest = new File(item.getInstallDirectory());
        if (item.getInstallToGameNameDirectory()) dest = new File(dest, app.get("config").get("installdir").asString());
        for (int depot : depots) {
            for (IDownloadListener l : listeners) l.onStatusUpdate("Downloading depot " + depot);
            Path src = Folder.file("depots/" + depot + "/" + item.getBranch()).toPath();
            List<Path> files = new ArrayList<>();
            try (Stream<Path> all = Files.walk(src)) {
                all.filter(Files::isRegularFile).sorted().forEach(p -> { if (wanted(src.relativize(p).toString().replace(File.separatorChar, '/'))) files.add(p); });
            }
            long total = 0, done = 0;
            for (Path p : files) total += Files.size(p);
            for (Path p : files) {
                if (closed) throw new IllegalStateException("closed");
                String rel = src.relativize(p).toString().replace(File.separatorChar, '/');
                Path out = new File(dest, rel).toPath();
                Files.createDirectories(out.getParent());
                Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                done += Files.size(p);
                float percent = total == 0 ? 100f : 100f * done / total;
                for (IDownloadListener l : listeners) {
                    l.onChunkCompleted(depot, percent, done, done);
                    l.onFileCompleted(depot, rel, percent);
                }
            }
            for (IDownloadListener l : listeners) l.onDepotCompleted(depot, done, done);
        }
    }

    private boolean wanted(String path) {
        if (!config.usingFileList) return true;
        for (Object r : config.filesToDownloadRegex) {
            try {
                Pattern p = r instanceof Pattern ? (Pattern) r : (Pattern) r.getClass().getMethod("toPattern").invoke(r);
                if (p.matcher(path).matches()) return true;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }
}
