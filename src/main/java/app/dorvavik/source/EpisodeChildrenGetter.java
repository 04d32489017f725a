/*
 * Singleton Kotlin function that returns an EpisodeVO's subjectList, throwing when either the
 * episode or that list is null.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;
import java.util.List;

public final class EpisodeChildrenGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeChildrenGetter INSTANCE = new EpisodeChildrenGetter();

  public EpisodeChildrenGetter() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    final List<EpisodeVO> list = episode.subjectList;
    // EpisodeHasMaterialsPredicate checks this same field for null, so applying it first keeps
    // this check from failing.
    kotlin.jvm.internal.Intrinsics.checkNotNull(list);
    return list;
  }
}
