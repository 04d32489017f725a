package file.slice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cuts 1MB slices. The tail holds the last 2, 5 or 10 megabytes, depending on file size, with
 * indices from 0. Body slices are numbered after them so indices stay unique across both lists.
 */
public class MediumChunkSlicer extends FileSlicer {


  public final int sliceSize = 1024 * 1024;

  @Override
  public int getSliceSize() {
    return sliceSize;
  }

  public List<FileSlice> buildSlices() {
    long index = 0;
    int count = 2; // tail slices take indices 0 and 1
    if (file == null || file.length() <= 0) {
      return Collections.emptyList();
    }
    List<FileSlice> fileMarkers = new ArrayList<>();
    long end;
    // Files up to 2MB get no body slices; buildTailSlices covers them whole.
    if (file.length() > 2 * 1024 * 1024) {
      if (file.length() <= 50 * 1024 * 1024) { // split by 1M until last 2M
        // file size <= 50M, split everything before the last 2M
        while (index < file.length() - 2 * 1024 * 1024) {
          // For 3.5MB, index 2 is [0, 1M-1] and index 3 is [1M, 1.5M-1], which is short, so the
          // loop stops. The tail is [1.5M, 2.5M-1] and [2.5M, 3.5M-1].
          end = Math.min(index + sliceSize, file.length() - 2 * 1024 * 1024) - 1; // min of (index+1M, length-2M)-1
          FileSlice slice = new FileSlice(index, end, count++);
          fileMarkers.add(slice);
          if (slice.getEnd() - slice.getStart() + 1 < sliceSize) { // if fetched slice is smaller than sliceSize, that means we already reach the end, break
            break;
          }
          index += sliceSize; // move to next 1M
        }
      } else if (file.length() <= 200 * 1024 * 1024) { // file size > 50M and <= 200M, split by 1M before the last five slices
        int fixSliceCount = 5;
        // Starts after the five tail indices 0 to 4.
        count = 5;
        while (index < file.length() - fixSliceCount * 1024 * 1024) {
          end = Math.min(index + sliceSize, file.length() - fixSliceCount * 1024 * 1024) - 1;
          FileSlice slice = new FileSlice(index, end, count++);
          fileMarkers.add(slice);
          if (slice.getEnd() - slice.getStart() + 1 < sliceSize) {
            break;
          }
          index += sliceSize;
        }
      } else {
        // round by 1M until last 10MB
        int fixSliceCount = 10;
        // Starts after the ten tail indices 0 to 9.
        count = 10;
        while (index < file.length() - fixSliceCount * 1024 * 1024) {
          end = Math.min(index + sliceSize,
              file.length() - fixSliceCount * 1024 * 1024) - 1;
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

  public List<FileSlice> buildTailSlices() {
    int count = 0;
    long start;
    long end;
    if (file == null || file.length() <= 0) {
      return Collections.emptyList();
    }
    List<FileSlice> fileMarkers = new ArrayList<>();
    if (file.length() <= 2 * 1024 * 1024) {
      if (file.length() <= 1024 * 1024) {
        // split by only one slice (P1,0~n)
        fileMarkers.add(new FileSlice(0, file.length() - 1, 0));
      } else {
        // split by two slices (P1,0~1M-1),(P2,1M~n)
        fileMarkers.add(new FileSlice(0, 1024 * 1024 - 1, 0));
        // The second slice takes whatever lies past 1MB and may be shorter.
        fileMarkers.add(new FileSlice(1024 * 1024, file.length() - 1, 1));
      }
    } else if (file.length() <= 50 * 1024 * 1024) {
      // split into the last two 1M slices (P1,(n-2M)~(n-1M-1)),(P2,(n-1M)~n)
      start = file.length() - 2 * 1024 * 1024;
      end = file.length() - 1024 * 1024 - 1;
      fileMarkers.add(new FileSlice(start, end, count++));
      fileMarkers.add(new FileSlice(end + 1, file.length() - 1, count));
    } else if (file.length() <= 200 * 1024 * 1024) {
      int fixSliceCount = 5;
      for (int i = 0; i < fixSliceCount; i++) {
        // Slice i covers the i-th of the last N megabytes. With N = 5, i = 0 is [len-5M, len-4M-1]
        // and i = 4 ends at len-1.
        start = file.length() - (fixSliceCount - i) * 1024 * 1024;
        end = file.length() - (fixSliceCount - i - 1) * 1024 * 1024 - 1;
        fileMarkers.add(new FileSlice(start, end, i));
      }
    } else {
      int fixSliceCount = 10;
      for (int i = 0; i < fixSliceCount; i++) {
        start = file.length() - (fixSliceCount - i) * 1024 * 1024;
        end = file.length() - (fixSliceCount - i - 1) * 1024 * 1024 - 1;
        fileMarkers.add(new FileSlice(start, end, i));
      }
    }
    return fileMarkers;
  }
}
