package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

/**
 * Keys an episode by its collectionId in string form, the same output as EpisodeCodeMapper.
 */
public final class EpisodeIdMapper extends z.v.c.l implements z.v.b.l {
  public static final EpisodeIdMapper INSTANCE = new EpisodeIdMapper();

  public EpisodeIdMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO item = (EpisodeVO) any;
    z.v.c.k_2.c(item, "it");
    return String.valueOf(item.collectionId);
  }
}
