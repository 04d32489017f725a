/*
 * Describes one chosen music track: an id and name, a source path, a duration, a list of integer
 * points, inner start and end offsets and a timeline offset, all mapped for Gson and parceled
 * between Android components. computeInnerStart, clampTimelineStart and clampTimelineEnd turn the
 * stored offsets into a clipped placement, and toEditorMusicInfo combines them into an
 * EditorStruct.MusicInfo. fromMusicMaterial builds an instance from a MusicMaterialVO with the
 * point list emptied and the offsets zeroed.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.muses.model.EditorStruct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class JDOKMusicInfo
  implements Parcelable
{
  /**
   * NONE is simply null, so comparing against it is a null check.
   */
  public static final JDOKMusicInfo NONE = null;
  public static final Parcelable.Creator<JDOKMusicInfo> CREATOR = new ParcelCreator();
  @SerializedName("musicName")
  public final String musicName;
  @SerializedName("musicId")
  public final long musicId;
  @SerializedName("musicDuration")
  public int musicDuration;
  @SerializedName("musicTimeLineOffset")
  public int musicTimeLineOffset;
  @SerializedName("musicInnerStart")
  public int musicInnerStart;
  @SerializedName("isLocal")
  public boolean isLocal;
  @SerializedName("musicPath")
  public String musicPath;
  @SerializedName("musicInnerEndOffset")
  public int musicInnerEndOffset;
  @SerializedName("musicPointList")
  public List<Integer> musicPointList;
  
  public JDOKMusicInfo(long musicId, String musicName, int musicDuration, String musicPath, List<Integer> musicPointList, int musicInnerStart, int musicInnerEndOffset, int musicTimeLineOffset, boolean isLocal) {
    super();
    this.musicId = musicId;
    this.musicName = musicName;
    this.musicDuration = musicDuration;
    this.musicPath = musicPath;
    this.musicPointList = musicPointList;
    this.musicInnerStart = musicInnerStart;
    this.musicInnerEndOffset = musicInnerEndOffset;
    this.musicTimeLineOffset = musicTimeLineOffset;
    this.isLocal = isLocal;
  }
  
  public final void setMusicPointList(List<Integer> list) {
    musicPointList = list;
  }
  
  /**
   * A positive timeline offset keeps musicInnerStart. Otherwise the size of the offset is added.
   * For example, inner start 200 with offset -500 gives max(200, |200+500|) = 700, and offset 0
   * gives 200.
   */
  public final int computeInnerStart() {
    final int start;
    if (musicTimeLineOffset > 0) {
      start = musicInnerStart;
    } else {
      start = Math.max(musicInnerStart, Math.abs(musicInnerStart - musicTimeLineOffset));
    }
    return start;
  }

  public final int clampTimelineStart(int timelineStart) {
    // Caps timelineStart at the offset floored at 0. Offset 300 with timelineStart 1000 gives 300,
    // and any negative offset gives 0.
    return Math.min(timelineStart, Math.max(0, musicTimeLineOffset));
  }

  public final int clampTimelineEnd(int timelineEnd) {
    int min = Math.min(timelineEnd, Math.max(0, musicTimeLineOffset));
    int n = computeInnerStart();
    // The result is the placed start plus the playable source length (duration minus end offset
    // minus computed inner start), capped at timelineEnd. Duration 10000, end offset 1000, inner
    // start 200 and offset 300 give 9100, so timelineEnd 5000 stays 5000 and 20000 becomes 9100.
    return  Math.min(timelineEnd, musicDuration - musicInnerEndOffset - n + min);
  }
  
  public final EditorStruct.MusicInfo toEditorMusicInfo(int timelineEnd) {
    EditorStruct.MusicInfo info = new EditorStruct.MusicInfo(1);
    // Same expression as clampTimelineStart, but applied to timelineEnd, so the start can never
    // exceed the requested end.
    int start = Math.min(timelineEnd, Math.max(0, musicTimeLineOffset));
    int end = clampTimelineEnd(timelineEnd);
    int innerStart = computeInnerStart();
    info.file = musicPath;
    info.innerStart = innerStart;
    // Keeps the source span equal to the timeline span. Start 300, end 5000 and inner start 200
    // give innerEnd 4900.
    info.innerEnd = end - start + innerStart;
    info.timelineStart = start;
    info.timelineEnd = end;
    return info;
  }

  public static final JDOKMusicInfo fromMusicMaterial(MusicMaterialVO item) {
    // Mask 240 is 0x10|0x20|0x40|0x80: it empties the point list and zeroes the inner start, inner
    // end offset and timeline offset. isLocal is kept because 0x100 is clear. A null filePath
    // becomes an empty string, and length is cast to int.
    JDOKMusicInfo jdoKMusicInfo = new JDOKMusicInfo(item.musicId, item.name, (int) item.length, item.filePath == null ? "" : item.filePath, null, 0, 0, 0, item.isLocal, 240);
    return jdoKMusicInfo;
  }

  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof JDOKMusicInfo)) {
      return false;
    }
    JDOKMusicInfo other = (JDOKMusicInfo)object;
    if (musicId != other.musicId) {
      return false;
    }
    // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the nullable
    // name, path and list compare without throwing.
    if (!Intrinsics.areEqual(musicName, other.musicName)) {
      return false;
    }
    if (musicDuration != other.musicDuration) {
      return false;
    }
    if (!Intrinsics.areEqual(musicPath, other.musicPath)) {
      return false;
    }
    if (!Intrinsics.areEqual(musicPointList, other.musicPointList)) {
      return false;
    }
    if (musicInnerStart != other.musicInnerStart) {
      return false;
    }
    if (musicInnerEndOffset != other.musicInnerEndOffset) {
      return false;
    }
    if (musicTimeLineOffset != other.musicTimeLineOffset) {
      return false;
    }
    return isLocal == other.isLocal;
  }
  
  @Override
  public int hashCode() {
    // Folds the fields in equals order with multiplier 31; isLocal counts as 1 or 0.
    int result = Long.hashCode(musicId) * 31;
    result = (Helpers.mixHash(musicName, result, 31) + musicDuration) * 31;
    result = Helpers.mixHash(musicPath, result, 31);
    result = (((Helpers.mixHash(musicPointList, result, 31) + musicInnerStart) * 31 + musicInnerEndOffset) * 31 + musicTimeLineOffset) * 31;
    return result + (isLocal ? 1 : 0);
  }
  
  @Override
  public String toString() {
    StringBuilder builder = Helpers.newBuilder("JDOKMusicInfo(musicId=");
    builder.append(musicId);
    builder.append(", musicName=");
    builder.append(musicName);
    builder.append(", originDuration=");
    builder.append(musicDuration);
    builder.append(", filePath=");
    builder.append(musicPath);
    builder.append(", musicPointList=");
    builder.append(musicPointList);
    builder.append(", innerStartOffset=");
    builder.append(musicInnerStart);
    builder.append(", innerEndOffset=");
    builder.append(musicInnerEndOffset);
    builder.append(", timeLineOffset=");
    builder.append(musicTimeLineOffset);
    builder.append(", isLocal=");
    return Helpers.appendAndFinish(builder, isLocal, ')');
  }
  
  // Uses the default value for every argument whose bit is set in mask.
  public JDOKMusicInfo(long musicId, String musicName, int musicDuration, String musicPath, List musicPointList, int musicInnerStart, int musicInnerEndOffset, int musicTimeLineOffset, boolean isLocal, int mask) {
    // Tests only bits 0x10 to 0x100. These select an empty list for the points, 0 for the three
    // offsets and false for isLocal; the first four arguments always pass through.
    this(musicId, musicName, musicDuration, musicPath, (mask & 0x10) != 0 ? EmptyList.INSTANCE : musicPointList,
        (mask & 0x20) != 0 ? 0 : musicInnerStart, (mask & 0x40) != 0 ? 0 : musicInnerEndOffset,
        (mask & 0x80) != 0 ? 0 : musicTimeLineOffset, (mask & 0x100) != 0 ? false : isLocal);
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeLong(musicId);
    out.writeString(musicName);
    out.writeInt(musicDuration);
    out.writeString(musicPath);
    // createFromParcel reads a size int and then that many ints, so this section must give that
    // layout between musicPath and musicInnerStart.
    Iterator iterator = Helpers.writeSizeAndIterate(musicPointList, out);
    while (iterator.hasNext()) {
      int value = ((Number)iterator.next()).intValue();
      out.writeInt(value);
    }
    out.writeInt(musicInnerStart);
    out.writeInt(musicInnerEndOffset);
    out.writeInt(musicTimeLineOffset);
    out.writeInt(isLocal ? 1 : 0);
  }
  
  private static final class ParcelCreator implements Parcelable.Creator<JDOKMusicInfo> {
    private ParcelCreator() {}
    
    @Override
    public JDOKMusicInfo createFromParcel(Parcel parcel) {
      long musicId = parcel.readLong();
      String musicName = parcel.readString();
      int musicDuration = parcel.readInt();
      String musicPath = parcel.readString();
      int size = parcel.readInt();
      ArrayList<Integer> pointList = new ArrayList<>(size);
      int index = 0;
      while (index != size) {
          pointList.add(parcel.readInt());
          index++;
      }
      // The last four reads run left to right, matching the last four writes; isLocal comes back
      // as true for any non-zero int.
      return new JDOKMusicInfo(musicId, musicName, musicDuration, musicPath, pointList, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0);
    }
    
    @Override
    public JDOKMusicInfo[] newArray(int size) {
      return new JDOKMusicInfo[size];
    }
  }
}
