/*
 * Holds an immutable download task of id, URL and local path, with value equality over all three.
 */
package app.model.params;

import java.util.Objects;

public final class DownloadTaskVO {
    public final long id;
    public final String downloadUrl;
    public final String localPath;

    public DownloadTaskVO() {
        // Mask 7 sets all three bits, so this yields id 0 with an empty URL and an empty path.
        this(0, null, null, 7);
    }

    public DownloadTaskVO(long id, String downloadUrl, String localPath, int i) {
        // Bits 1, 2 and 4 replace id, downloadUrl and localPath with 0 or an empty string; mask 5,
        // for example, keeps only the passed URL.
        id = (i & 1) != 0 ? 0L : id;
        downloadUrl = (i & 2) != 0 ? "" : downloadUrl;
        localPath = (i & 4) != 0 ? "" : localPath;
        this.id = id;
        this.downloadUrl = downloadUrl;
        this.localPath = localPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadTaskVO)) {
            return false;
        }
        DownloadTaskVO other = (DownloadTaskVO) o;
        if (id != other.id) {
            return false;
        }
        if (!Objects.equals(downloadUrl, other.downloadUrl)) {
            return false;
        }
        return Objects.equals(localPath, other.localPath);
    }

    @Override
    public int hashCode() {
        int result = (Long.hashCode(id) * 31 + downloadUrl.hashCode()) * 31;
        return result + (localPath == null ? 0 : localPath.hashCode());
    }

    @Override
    public String toString() {
        return "DownloadTaskVO(id=" + id + ", downloadUrl=" + downloadUrl + ", localPath=" + localPath + ')';
    }
}
