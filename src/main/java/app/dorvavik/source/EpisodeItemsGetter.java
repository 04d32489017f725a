package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;
import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import java.util.List;

public final class EpisodeItemsGetter extends z.v.c.l implements z.v.b.l {
  public static final EpisodeItemsGetter INSTANCE = new EpisodeItemsGetter();

  public EpisodeItemsGetter() {
    super(1);
  }
  
  /**
   * Returns episodeList as is. Apply EpisodeHasItemsPredicate first so the list is non-null.
   */
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    z.v.c.k_2.c(episode, "it");
    final List<EpisodeItemVO> list = episode.episodeList;
    z.v.c.k_2.a(list);
    return list;
  }
}
