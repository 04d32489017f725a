package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

/**
 * True only for non-special episodes that have a videoId, the opposite case from
 * EpisodeHasItemsPredicate on the special flag.
 */
public final class EpisodeStandalonePredicate extends z.v.c.l implements z.v.b.l {
  public static final EpisodeStandalonePredicate INSTANCE = new EpisodeStandalonePredicate();

  public EpisodeStandalonePredicate() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    z.v.c.k_2.c(episode, "it");
    return (!episode.isSpecialEpisode()) && (episode.videoId != null);
  }
}
