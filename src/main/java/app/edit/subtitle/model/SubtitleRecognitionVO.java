/*
 * Gson model of one recognized subtitle segment. It maps snake_case JSON keys to its text and its
 * begin and end times, and compares by value.
 */
package app.edit.subtitle.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 字幕识别返回的 DTO
 */
public final class SubtitleRecognitionVO {
    @SerializedName("begin_time")
    public int beginTime;

    @SerializedName("content")
    public String content;

    @SerializedName("end_time")
    public int endTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubtitleRecognitionVO)) return false;
        SubtitleRecognitionVO that = (SubtitleRecognitionVO) o;
        if (beginTime != that.beginTime) return false;
        if (!Intrinsics.areEqual(content, that.content))
            return false;
        return endTime == that.endTime;
    }

    @Override
    public int hashCode() {
        int result = beginTime;
        // A null content hashes as 0, matching equals, which treats two null contents as equal.
        result = 31 * result + (content == null ? 0 : content.hashCode());
        result = 31 * result + endTime;
        return result;
    }

    @Override
    public String toString() {
        // For example, beginTime 0, content "hi", endTime 1200 prints as
        // SubtitleRecognitionVO(beginTime=0, content=hi, endTime=1200).
        return new StringBuilder("SubtitleRecognitionVO(beginTime=")
                .append(beginTime).append(", content=").append(content).append(", endTime=").append(endTime).append(')').toString();
    }
}
