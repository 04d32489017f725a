/*
 * Reads a file in fixed-size pieces whose size each subclass supplies through getSliceSize, and
 * returns the bytes as a ByteSlice tagged with its inclusive start and end offsets. The file field
 * must be set before any call, and the tag only labels log entries. getSliceByIndex and
 * getSliceByRange open a new read-only RandomAccessFile on each call and close it in finally. They
 * log and return null when the arguments fall outside the file or the read throws. getSliceCount
 * and getSlices describe the same partition without reading any data.
 */
package file.slice;

import app.logging2.FileLogger;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.ranges.RangesKt;

public abstract class FileSlicer {
  public File file;
  public String tag;

  public abstract int getSliceSize();

  public final ByteSlice getSliceByIndex(int index) throws IOException {
    // An index is valid only when its slice starts before the end of the file: with size 4 and
    // length 10, the valid indices are 0 to 2, since 4*3=12 >= 10.
    if (file == null || index < 0 || getSliceSize() <= 0
        || (long) getSliceSize() * index >= file.length()) {
      FileLogger.INSTANCE.error(tag != null ? tag : "unknown", "FileSlicer",
          "getFileSliceByRange error, index " + index + ", length " + (file != null ? file.length() : null));
      return null;
    }
    ByteSlice byteSlice = null;
    RandomAccessFile randomAccessFile = null;
    try {
      randomAccessFile = new RandomAccessFile(file, "r");
      // The last slice may be shorter: with size 4 and length 10, index 2 gives min(10-8, 4) = 2
      // bytes, covering offsets 8 to 9.
      long sliceLen = RangesKt
          .coerceAtMost(file.length() - (long) getSliceSize() * index, getSliceSize());
      byte[] data = new byte[(int) sliceLen];
      randomAccessFile.seek(getSliceSize() * (long) index);
      randomAccessFile.read(data);
      byteSlice =
          new ByteSlice(data, getSliceSize() * (long) index,
              (long) index * getSliceSize() + sliceLen - 1);
    } catch (Exception e) {
      e.printStackTrace();
      FileLogger.INSTANCE.error(tag != null ? tag : "unknown", "FileSlicer","getFileSliceByIndex error: " + e.getMessage());
    } finally {
      if (randomAccessFile != null) {
        randomAccessFile.close();
      }
    }
    return byteSlice;
  }

  public final int getSliceCount() {
    if (file == null) {
      return 0;
    } else {
      // Rounds up so a partial tail counts as a slice: length 10 and size 4 give ceil(2.5) = 3.
      return (int) Math.ceil((double) file.length() / getSliceSize());
    }
  }

  public final ByteSlice getSliceByRange(long start, long end) {
    if (file == null || start < 0 || end < 0 || start > end
        || end >= file.length()) {
      FileLogger.INSTANCE.error(tag != null ? tag : "unknown", "FileSlicer", "getFileSliceByRange error, start " + start + " end " + end + ", length "
           + (file != null ? file.length() : null));
      return null;
    }
    ByteSlice byteSlice = null;
    RandomAccessFile randomAccessFile = null;
    try {
      randomAccessFile = new RandomAccessFile(file, "r");
      // end is inclusive, so the range 3..5 needs 3 bytes.
      byte[] data = new byte[(int)(end - start + 1L)];
      randomAccessFile.seek(start);
      randomAccessFile.read(data);
      byteSlice = new ByteSlice(data, start, end);
    } catch (Exception e) {
      e.printStackTrace();
      FileLogger.INSTANCE.error(tag != null ? tag : "unknown", "FileSlicer", "getFileSliceByRange error: " + e.getMessage());
    } finally {
      if (randomAccessFile != null) {
        try {
          randomAccessFile.close();
        } catch (IOException e) {
          throw FileSlicer.<RuntimeException>sneakyThrow(e);
        }
      }
    }
    return byteSlice;
  }

  public List<FileSlice> getSlices() {
    long index = 0;
    int count = 0;
    if (file == null || file.length() <= 0) {
      return Collections.emptyList();
    } else {
      long end;
      List<FileSlice> fileMarkers = new ArrayList<>();
      long fileLen = file.length();
      while (index < fileLen) {
        // end is inclusive and clipped to the last byte, matching the ranges getSliceByIndex
        // reads, and count numbers the slices from 0.
        end = Math.min(index + getSliceSize(), fileLen) - 1;
        fileMarkers.add(new FileSlice(index, end, count));
        index += getSliceSize();
        count++;
      }
      return fileMarkers;
    }
  }

  // passes a checked exception on without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
