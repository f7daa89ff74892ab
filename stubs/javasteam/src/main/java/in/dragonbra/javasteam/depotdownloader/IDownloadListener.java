/* Stand-in for JavaSteam's depot downloader listener. */
package in.dragonbra.javasteam.depotdownloader;

import in.dragonbra.javasteam.depotdownloader.data.DownloadItem;

public interface IDownloadListener {
    void onStatusUpdate(String message);

    void onChunkCompleted(int depotId, float depotPercentComplete, long compressedBytes, long uncompressedBytes);

    void onFileCompleted(int depotId, String fileName, float depotPercentComplete);

    void onDepotCompleted(int depotId, long compressedBytes, long uncompressedBytes);

    void onDownloadFailed(DownloadItem item, Throwable error);
}
