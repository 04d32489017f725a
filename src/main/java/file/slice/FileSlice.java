/*
 * Holds one inclusive byte range of a file, start through end, with its position index. Two slices
 * are equal only when all three fields match, and the hash is built from the same three fields.
 */
package file.slice;

public final class FileSlice {

  public long start;
  public long end;
  public int index;

  public FileSlice(long start, long end, int index) {
    this.start = start;
    this.end = end;
    this.index = index;
  }

  public final long getEnd() {
    return end;
  }

  public final int getIndex() {
    return index;
  }

  public final long getStart() {
    return start;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof FileSlice) {
      FileSlice other = (FileSlice) o;
      return start == other.start && end == other.end && index == other.index;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the three fields with the multiplier 31, so equal slices always hash alike.
    return (Long.hashCode(start) * 31 + Long.hashCode(end)) * 31 + index;
  }

  @Override
  public String toString() {
    return "FileSliceMarker(start=" + start + ", end=" + end + ", index=" + index + ")";
  }
}
