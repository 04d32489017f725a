package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeIndexLabelMapper extends z.v.c.l implements z.v.b.l {
  public static final EpisodeIndexLabelMapper INSTANCE = new EpisodeIndexLabelMapper();

  public EpisodeIndexLabelMapper() {
    super(1);
  }
  
  /**
   * Same output as EpisodeIndexMapper: videoId through String.valueOf, and "null" when unset.
   */
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    z.v.c.k_2.c(episode, "it");
    return String.valueOf(episode.videoId);
  }
}
