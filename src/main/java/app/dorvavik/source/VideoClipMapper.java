package app.dorvavik.source;

import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import app.search.advanced.model.SeriesWrapper;

/**
 * Converts each VideoClipVO to a SeriesWrapper through SeriesWrapper.fromClip; INSTANCE is shared
 * and holds no state.
 */
public final class VideoClipMapper extends z.v.c.l implements z.v.b.l {
  public static final VideoClipMapper INSTANCE = new VideoClipMapper();

  public VideoClipMapper() {
    super(1);
  }

  @Override
  public Object invoke(Object obj) {
    VideoClipVO videoClipVO = (VideoClipVO) obj;
    z.v.c.k_2.c(videoClipVO, "it");
    SeriesWrapper companion = SeriesWrapper.Companion;
    return SeriesWrapper.fromClip(videoClipVO);
  }
}
