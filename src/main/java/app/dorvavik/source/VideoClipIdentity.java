package app.dorvavik.source;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

/**
 * Returns the clip unchanged, so only the cast to VideoClipVO can fail.
 */
public final class VideoClipIdentity extends z.v.c.l implements z.v.b.l {
  public static final VideoClipIdentity INSTANCE = new VideoClipIdentity();

  public VideoClipIdentity() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    VideoClipVO videoClipVO = (VideoClipVO) obj;
    z.v.c.k_2.c(videoClipVO, "it");
    return videoClipVO;
  }
}
