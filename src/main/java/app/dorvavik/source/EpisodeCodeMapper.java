package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

/**
 * Same result as EpisodeIdMapper: the episode's collectionId rendered as a string.
 */
public final class EpisodeCodeMapper extends z.v.c.l implements z.v.b.l {
  public static final EpisodeCodeMapper INSTANCE = new EpisodeCodeMapper();

  public EpisodeCodeMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    z.v.c.k_2.c(episode, "it");
    return String.valueOf(episode.collectionId);
  }
}
