/*
 * Comparator that orders ClipLocation objects by ascending render index from their render info.
 * Equal indexes compare as 0, and arguments of any other type fail the cast.
 */
package app.video.editing;

import com.iqiyi.muses.model.ClipLocation;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RenderIndexComparator<T> implements Comparator {
  @Override
  public final int compare(Object t, Object t2) {
    return ComparisonsKt.compareValues(Integer.valueOf(((ClipLocation) t).getRenderInfo().getRenderIndex()), Integer.valueOf(((ClipLocation) t2).getRenderInfo().getRenderIndex()));
  }
}
