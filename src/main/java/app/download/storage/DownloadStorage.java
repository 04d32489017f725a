package app.download.storage;

/** Where the download manager keeps its records. */
public class DownloadStorage {
}
