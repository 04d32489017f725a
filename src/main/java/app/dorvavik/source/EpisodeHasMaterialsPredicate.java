/*
 * Singleton predicate that is true only when isNonDefaultSubject holds and subjectList is
 * non-null; the && short-circuits, so the list is read only for non-default subjects. A true
 * result means EpisodeChildrenGetter will not throw on that episode.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeHasMaterialsPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeHasMaterialsPredicate INSTANCE = new EpisodeHasMaterialsPredicate();

  public EpisodeHasMaterialsPredicate() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    return (episode.isNonDefaultSubject()) && (episode.subjectList != null);
  }
}
