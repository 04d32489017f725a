/*
 * Singleton predicate that is true only for a special episode with a non-null episodeList. That
 * guarantees the non-null list which EpisodeItemsGetter checks before returning.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeHasItemsPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeHasItemsPredicate INSTANCE = new EpisodeHasItemsPredicate();

  public EpisodeHasItemsPredicate() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    return (episode.isSpecialEpisode()) && (episode.episodeList != null);
  }
}
