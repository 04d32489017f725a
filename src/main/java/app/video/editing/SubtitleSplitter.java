package app.video.editing;

import com.iqiyi.fry.repository.dorvavik.vo.OKClipSubtitle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class SubtitleSplitter {
  /**
   * Clips each subtitle to the range i..i2 and keeps original times, not shifted to the range
   * start.
   */
  public final List<OKClipSubtitle> splitSubtitles(int i, int i2, List<OKClipSubtitle> list) {
    // Null and empty input both give an empty list.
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
      int i3 = next.endTime;
      int i4 = next.startTime;
      if (i3 <= i || i4 >= i2) {
        // entirely outside the range
        continue;
      } else if (i4 <= i && i3 >= i2) {
        arrayList.add(new OKClipSubtitle(0, i2, next.rect, 0, i));
        break;
      } else if (i4 >= i && i3 <= i2) {
        arrayList.add(new OKClipSubtitle(0, i3, next.rect, 0, i4));
      } else if (i + 1 <= i4 && i4 < i2) {
        arrayList.add(new OKClipSubtitle(0, i2, next.rect, 0, i4));
      } else if (i + 1 <= i3 && i3 < i2) {
        arrayList.add(new OKClipSubtitle(0, i3, next.rect, 0, i));
      }
    }
    return arrayList;
  }
}
