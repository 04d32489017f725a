package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

/**
 * True only for non-default subjects whose subjectList is non-null; it pairs with
 * EpisodeChildrenGetter.
 */
public final class EpisodeHasMaterialsPredicate extends z.v.c.l implements z.v.b.l {
  public static final EpisodeHasMaterialsPredicate INSTANCE = new EpisodeHasMaterialsPredicate();

  public EpisodeHasMaterialsPredicate() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    z.v.c.k_2.c(episode, "it");
    return (episode.isNonDefaultSubject()) && (episode.subjectList != null);
  }
}
