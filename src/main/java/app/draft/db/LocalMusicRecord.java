/*
 * Holds one row of the local music table as a mutable record with thirteen public fields, which
 * LocalMusicDaoImpl binds and reads field by field. Equality, hashing and toString cover all
 * thirteen fields, so two records loaded separately from the same row are equal only if every
 * column matches.
 */
package app.draft.db;

import java.util.Objects;

public final class LocalMusicRecord {

    /**
     * Row key; 0 marks a record that has not been stored, and the DAO's insert binds 0 as NULL
     * rather than as the literal key.
     */
    public long id;

    /**
     * 文件路径
     */
    public String filePath;

    /**
     * 服务器歌曲id
     */
    public long serverId;

    /**
     * 状态
     */
    public int status;

    /**
     * 封面地址
     */
    public String coverUrl;

    /**
     * 歌曲名
     */
    public String musicName;

    /**
     * 作者
     */
    public String author;

    /**
     * 持续时间
     */
    public long duration;

    /**
     * 文件大小
     */
    public long fileLength;

    /**
     * 文件类型
     */
    public String mimeType;

    /**
     * Stored as an integer in the uploadProgress column; this class enforces no range.
     */
    public int uploadProgress;

    /**
     * The no-arg constructor sets this from System.currentTimeMillis, giving milliseconds since
     * the epoch.
     */
    public long createdTime;

    /**
     * Set only at construction; nothing in this class refreshes it when other fields change.
     */
    public long modifiedTime;

    public LocalMusicRecord() {
        this(
                0,
                "",
                0,
                -1,
                "",
                "",
                null,
                0,
                0,
                "audio/*",
                0,
                System.currentTimeMillis(),
                System.currentTimeMillis()
        );
    }

    /**
     * The argument order matches the order in which the DAO reads cursor columns; swapping two
     * arguments of the same type, such as duration and fileLength, would compile but put the
     * values in the wrong fields.
     */
    public LocalMusicRecord(long id, String filePath, long serverId, int status, String coverUrl, String musicName, String author, long duration, long fileLength, String mimeType, int uploadProgress, long createdTime, long modifiedTime) {
        this.id = id;
        this.filePath = filePath;
        this.serverId = serverId;
        this.status = status;
        this.coverUrl = coverUrl;
        this.musicName = musicName;
        this.author = author;
        this.duration = duration;
        this.fileLength = fileLength;
        this.mimeType = mimeType;
        this.uploadProgress = uploadProgress;
        this.createdTime = createdTime;
        this.modifiedTime = modifiedTime;
    }

    /**
     * Compares all thirteen fields; object fields go through Objects.equals, so two nulls count as
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalMusicRecord)) {
            return false;
        }
        LocalMusicRecord other = (LocalMusicRecord) o;
        return id == other.id
                && Objects.equals(filePath, other.filePath)
                && serverId == other.serverId
                && status == other.status
                && Objects.equals(coverUrl, other.coverUrl)
                && Objects.equals(musicName, other.musicName)
                && Objects.equals(author, other.author)
                && duration == other.duration
                && fileLength == other.fileLength
                && Objects.equals(mimeType, other.mimeType)
                && uploadProgress == other.uploadProgress
                && createdTime == other.createdTime
                && modifiedTime == other.modifiedTime;
    }

    /**
     * Folds the fields in declaration order: each step adds one field's hash and multiplies by 31,
     * and the last field is added without a final multiply. With id 1 the first step gives
     * Long.hashCode(1) * 31 = 31.
     */
    @Override
    public int hashCode() {
        int result = Long.hashCode(id) * 31;
        result = (result + filePath.hashCode()) * 31;
        result = (result + Long.hashCode(serverId)) * 31;
        result = (result + status) * 31;
        result = (result + coverUrl.hashCode()) * 31;
        result = (result + musicName.hashCode()) * 31;
        result = (result + (author == null ? 0 : author.hashCode())) * 31;
        result = (result + Long.hashCode(duration)) * 31;
        result = (result + Long.hashCode(fileLength)) * 31;
        result = (result + mimeType.hashCode()) * 31;
        result = (result + uploadProgress) * 31;
        result = (result + Long.hashCode(createdTime)) * 31;
        return result + Long.hashCode(modifiedTime);
    }

    @Override
    public String toString() {
        return "LocalMusicRecord(id=" + id + ", filePath=" + filePath + ", serverId=" + serverId
                + ", status=" + status + ", coverUrl=" + coverUrl + ", musicName=" + musicName
                + ", author=" + author + ", duration=" + duration + ", fileLength=" + fileLength
                + ", mimeType=" + mimeType + ", uploadProgress=" + uploadProgress
                + ", createdTime=" + createdTime + ", modifiedTime=" + modifiedTime + ')';
    }

    /**
     * Companion has no members, and its constructor ignores the marker argument.
     */
    public static final Companion companion = new Companion(null);

    // @formatter:off
    public static final class Companion { public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {} }
}
