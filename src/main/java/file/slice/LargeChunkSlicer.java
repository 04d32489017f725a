package file.slice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cuts 5MB slices. buildSlices covers the file up to the tail and buildTailSlices covers the tail,
 * so together they cover every byte once.
 */
public final class LargeChunkSlicer extends FileSlicer {
  public final int sliceSize = 5 * 1024 * 1024;

  @Override
  public int getSliceSize() {
    return sliceSize;
  }


  /**
   * build file slices, except the tail covered by buildTailSlices()
   */
  public List<FileSlice> buildSlices() {
    long index = 0;
    // Index 0 belongs to the single tail slice here.
    int count = 1;
    if (file == null || file.length() <= 0) {
      return Collections.emptyList();
    } else {
      List<FileSlice> fileMarkers = new ArrayList<>();
      long end;
      // Files up to 5MB get no body slices; the whole file is one tail slice.
      if (file.length() > 5 * 1024 * 1024) {
        if (file.length() <= 200 * 1024 * 1024) { // split by 5M until last 5MB
          // P1->start(0)~end(5M-1),P2->start(5M)~end(10M-1)(if not enough, just take remaining)
          while (index < file.length() - 5 * 1024 * 1024) {
            // For 12MB, index 1 is [0, 5M-1] and index 2 is [5M, 7M-1]. The second is short, which
            // ends the loop, and the tail is [7M, 12M-1].
            end = Math.min(index + sliceSize, file.length() - 5 * 1024 * 1024) - 1; // min of (index+5M, length-5M)-1
            FileSlice slice = new FileSlice(index, end, count++);
            fileMarkers.add(slice);
            if (slice.getEnd() - slice.getStart() + 1 < sliceSize) { // if fetched slice is smaller than sliceSize, that means we already reach the end, break
              break;
            }
            index += sliceSize; // move to next 5M
          }
        } else {
          // split by 5M until last 10MB, if file size > 200MB
          count = 2;
          while (index < file.length() - 10 * 1024 * 1024) {
            end = Math.min(index + sliceSize, file.length() - 10 * 1024 * 1024) - 1;
            FileSlice slice = new FileSlice(index, end, count++);
            fileMarkers.add(slice);
            if (slice.getEnd() - slice.getStart() + 1 < sliceSize) {
              break;
            }
            index += sliceSize;
          }
        }
      }
      return fileMarkers;
    }
  }

  public List<FileSlice> buildTailSlices() {
    int count;
    if (file == null || file.length() <= 0) {
      return Collections.emptyList();
    } else {
      List<FileSlice> fileMarkers = new ArrayList<>();
      if (file.length() <= 5 * 1024 * 1024) {
        fileMarkers.add(new FileSlice(0, file.length() - 1, 0));
      } else if (file.length() <= 200 * 1024 * 1024) {
        count = 0;
        fileMarkers
            .add(new FileSlice(file.length() - (5 * 1024 * 1024), file.length() - 1, count));
      } else {
        count = 0;
        fileMarkers.add(new FileSlice(file.length() - (10 * 1024 * 1024),
            file.length() - (5 * 1024 * 1024 + 1), count++));
        fileMarkers
            .add(new FileSlice(file.length() - (5 * 1024 * 1024), file.length() - 1, count));
      }

      return fileMarkers;
    }
  }
}
