/*
 * Clips a list of timed subtitles to one time range. It returns new entries that keep only each
 * subtitle's rect, for the subtitles that overlap the range, and drops the rest.
 */
package app.video.editing;

import com.iqiyi.fry.repository.dorvavik.vo.OKClipSubtitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class SubtitleSplitter {
  /**
   * Clips each subtitle to the range rangeStart..rangeEnd and keeps original times, not shifted to the
   * range start.
   */
  public final List<OKClipSubtitle> splitSubtitles(int rangeStart, int rangeEnd, List<OKClipSubtitle> list) {
    // Null or empty input returns Kotlin's shared immutable empty list, so callers must not add to
    // the result.
    if (list == null || list.isEmpty()) {
      return EmptyList.INSTANCE;
    }
    ArrayList arrayList = new ArrayList();
    Iterator<OKClipSubtitle> it = list.iterator();
    while (true) {
      if (!it.hasNext()) {
        return arrayList;
      }
      OKClipSubtitle next = it.next();
      int endTime = next.endTime;
      int startTime = next.startTime;
      // Touching the range only at an edge counts as outside. For range 1000..5000, a subtitle
      // ending at 1000 is skipped.
      if (endTime <= rangeStart || startTime >= rangeEnd) {
        // entirely outside the range
        continue;
      } else if (startTime <= rangeStart && endTime >= rangeEnd) {
        // A subtitle that covers the whole range adds one entry spanning exactly the range, and
        // the loop then ends, so later subtitles are not checked.
        arrayList.add(new OKClipSubtitle(0, rangeEnd, next.rect, 0, rangeStart));
        break;
      } else if (startTime >= rangeStart && endTime <= rangeEnd) {
        arrayList.add(new OKClipSubtitle(0, endTime, next.rect, 0, startTime));
      } else if (rangeStart + 1 <= startTime && startTime < rangeEnd) {
        // Here the subtitle starts inside the range and runs past its end. For range 1000..5000, a
        // subtitle at 3000..7000 becomes 3000..5000.
        arrayList.add(new OKClipSubtitle(0, rangeEnd, next.rect, 0, startTime));
      } else if (rangeStart + 1 <= endTime && endTime < rangeEnd) {
        // Here the subtitle ends inside the range. For range 1000..5000, a subtitle at 500..2000
        // becomes 1000..2000.
        arrayList.add(new OKClipSubtitle(0, endTime, next.rect, 0, rangeStart));
      }
    }
    return arrayList;
  }
}
