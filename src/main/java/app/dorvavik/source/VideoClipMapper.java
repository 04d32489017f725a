/*
 * Singleton Kotlin function that casts its argument to VideoClipVO and rejects null with a
 * not-null check. It returns whatever SeriesWrapper.fromClip builds from that clip, and any other
 * argument type fails with ClassCastException.
 */
package app.dorvavik.source;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import app.search.advanced.model.SeriesWrapper;

public final class VideoClipMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final VideoClipMapper INSTANCE = new VideoClipMapper();

  public VideoClipMapper() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    VideoClipVO videoClipVO = (VideoClipVO) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoClipVO, "it");
    SeriesWrapper companion = SeriesWrapper.Companion;
    return SeriesWrapper.fromClip(videoClipVO);
  }
}
