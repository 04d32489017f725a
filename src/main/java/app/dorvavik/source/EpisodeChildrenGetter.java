package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import java.util.List;

public final class EpisodeChildrenGetter extends z.v.c.l implements z.v.b.l {
  public static final EpisodeChildrenGetter INSTANCE = new EpisodeChildrenGetter();

  public EpisodeChildrenGetter() {
    super(1);
  }
  
  /**
   * Returns subjectList, the nested episodes. Call only after EpisodeHasMaterialsPredicate has
   * accepted the episode.
   */
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    z.v.c.k_2.c(episode, "it");
    final List<EpisodeVO> list = episode.subjectList;
    z.v.c.k_2.a(list);
    return list;
  }
}
