package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeHasIndexPredicate extends z.v.c.l implements z.v.b.l {
  public static final EpisodeHasIndexPredicate INSTANCE = new EpisodeHasIndexPredicate();

  public EpisodeHasIndexPredicate() {
    super(1);
  }
  
  /**
   * True when videoId is set. Use it before the index mappers, which would otherwise render
   * "null".
   */
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    z.v.c.k_2.c(episode, "it");
    return episode.videoId != null;
  }
}
