/*
 * Carries four integer video counters read from the JSON keys comment, like, playtime and vv, with
 * value equality over all four.
 */
package app.user.model;

public final class VideoStats {
    /**
     * 评论数 comment
     */
    @com.google.gson.annotations.SerializedName("comment")
    public final int commentCount;

    /**
     * 点赞数 like
     */
    @com.google.gson.annotations.SerializedName("like")
    public final int likeCount;

    /**
     * 播放时长 playtime
     */
    @com.google.gson.annotations.SerializedName("playtime")
    public final int playtime;

    /**
     * 浏览数 vv
     */
    @com.google.gson.annotations.SerializedName("vv")
    public final int viewCount;

    /**
     * The counters are final and set to zero here, so when Gson deserialises through this
     * constructor, any key absent from the JSON leaves its counter at 0.
     */
    public VideoStats() {
        this.commentCount = 0;
        this.likeCount = 0;
        this.playtime = 0;
        this.viewCount = 0;
    }

    public String toString() {
        return "Data(comment=" + this.commentCount + ", like=" + this.likeCount + ", playtime=" + this.playtime + ", vv=" + this.viewCount + ")";
    }

    /**
     * For example, comment 1, like 2, playtime 3 and vv 4 give ((1*31+2)*31+3)*31+4 = 31810; the
     * int wraps on overflow for large counts.
     */
    public int hashCode() {
        return (((((this.commentCount * 31) + this.likeCount) * 31) + this.playtime) * 31) + this.viewCount;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoStats)) {
            return false;
        }
        VideoStats videoStats = (VideoStats) obj;
        if (this.commentCount != videoStats.commentCount) {
            return false;
        }
        if (this.likeCount != videoStats.likeCount) {
            return false;
        }
        if (this.playtime != videoStats.playtime) {
            return false;
        }
        if (this.viewCount != videoStats.viewCount) {
            return false;
        }
        return true;
    }
}
