/*
 * Singleton function returning an EpisodeVO's episodeList, throwing when either the episode or
 * that list is null.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import java.util.List;

public final class EpisodeItemsGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeItemsGetter INSTANCE = new EpisodeItemsGetter();

  public EpisodeItemsGetter() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    final List<EpisodeItemVO> list = episode.episodeList;
    // EpisodeHasItemsPredicate admits only episodes whose episodeList is non-null, so filtering
    // with it first keeps this check from throwing.
    kotlin.jvm.internal.Intrinsics.checkNotNull(list);
    return list;
  }
}
