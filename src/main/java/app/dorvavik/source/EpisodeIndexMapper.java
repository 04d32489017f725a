/*
 * Singleton function mapping an EpisodeVO to String.valueOf(videoId), the same result as
 * EpisodeIndexLabelMapper. A null videoId yields the text null rather than a null reference.
 */
package app.dorvavik.source;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

public final class EpisodeIndexMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
  public static final EpisodeIndexMapper INSTANCE = new EpisodeIndexMapper();

  public EpisodeIndexMapper() {
    super(1);
  }
  
  @Override public Object invoke(Object any) {
    EpisodeVO episode = (EpisodeVO) any;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(episode, "it");
    return String.valueOf(episode.videoId);
  }
}
