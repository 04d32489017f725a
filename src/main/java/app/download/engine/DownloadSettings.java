package app.download.engine;

/** The settings of the download engine that the download manager holds. */
public class DownloadSettings {
}
