package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeItemVO;

/**
 * Keys an episode item by its qipuId, converted with String.valueOf.
 */
public final class EpisodeItemIdMapper extends z.v.c.l implements z.v.b.l {
  public static final EpisodeItemIdMapper INSTANCE = new EpisodeItemIdMapper();

  public EpisodeItemIdMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeItemVO material = (EpisodeItemVO) any;
    z.v.c.k_2.c(material, "it");
    return String.valueOf(material.qipuId);
  }
}
