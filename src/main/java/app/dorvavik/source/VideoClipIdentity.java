/*
 * Singleton function that casts its argument to VideoClipVO, rejects null and returns that same
 * object, the identical reference rather than a copy.
 */
package app.dorvavik.source;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

public final class VideoClipIdentity extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final VideoClipIdentity INSTANCE = new VideoClipIdentity();

  public VideoClipIdentity() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    VideoClipVO videoClipVO = (VideoClipVO) obj;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoClipVO, "it");
    return videoClipVO;
  }
}
