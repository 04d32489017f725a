/*
 * Writes a value into a Parcel behind an int flag word and reads it back. Values whose marshalled
 * form reaches 800KB are sent as a shared-memory file descriptor plus a length instead of inline
 * bytes. readValue must read data that writeValue produced, because it takes the flag first to
 * choose the matching path.
 */
package cable.ipc;

import android.annotation.SuppressLint;
import android.os.MemoryFile;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.iqiyi.cable.IPCInvocation;

import cable.ipc.util.CableLog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public abstract class CableParcel {

  public int parcelFlags;
  private static final int BLOB_FLAG_8 = 1 << 1;

  /**
   * Marshalling into a scratch parcel first gives the exact size. For example, 819,200 bytes
   * (1024*800) sets the blob flag, while 819,199 bytes is copied inline.
   */
  public void writeValue(Parcel dest, Object value) {
    Parcel writer = Parcel.obtain();
    writer.writeValue(value);
    int dataSize = writer.dataSize();
    CableConfig.getCurrent();
    if (dataSize >= 1024 * 800) {
      // larger than 800KB
      parcelFlags |= BLOB_FLAG_8;
    }
    // The flag word comes before the payload. The blob path then writes a descriptor and a length,
    // and the inline path writes the marshalled bytes.
    dest.writeInt(parcelFlags);
    boolean bsFlag = (parcelFlags & BLOB_FLAG_8) != 0;
    if (bsFlag) {
      writeBlob(dest, writer);
    } else {
      dest.appendFrom(writer, 0, dataSize);
    }
    writer.recycle();
  }

  public Object readValue(Parcel in) {
    parcelFlags = in.readInt();
    boolean bsFlag = (parcelFlags & BLOB_FLAG_8) != 0;
    if (bsFlag) {
      return readBlob(in);
    } else {
      return in.readValue(CableParcel.class.getClassLoader());
    }
  }

  public static Method getFileDescriptorMethod;

  /**
   * getFileDescriptor is not public on MemoryFile, so it is found by reflection once and kept in
   * the static field.
   */
  @SuppressLint("PrivateApi")
  public final synchronized Method getFileDescriptorMethod() throws NoSuchMethodException {
    if (getFileDescriptorMethod == null) {
      getFileDescriptorMethod = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
    }
    return getFileDescriptorMethod;
  }

  public void writeBlob(Parcel dest, Parcel blob) {
    CableLog.debug("CableParcel", "writeBlobToParcel");
    MemoryFile memoryFile = null;
    try {
      byte[] bytes = blob.marshall();
      memoryFile = new MemoryFile(null, bytes.length);
      memoryFile.writeBytes(bytes, 0, 0, memoryFile.length());
      // dup gives the parcel its own descriptor, so the shared memory stays reachable after
      // memoryFile is closed in finally.
      ParcelFileDescriptor fd = ParcelFileDescriptor.dup((FileDescriptor) getFileDescriptorMethod().invoke(memoryFile));
      fd.writeToParcel(dest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
      // The length comes after the descriptor because readBlob needs it to size its read buffer.
      dest.writeInt(bytes.length);
    } catch (Exception e) {
      CableLog.error("CableParcel", "writeBlobToParcel err %s", e);
    } finally {
      if (memoryFile != null) {
        memoryFile.close();
      }
    }
  }

  public Object readBlob(Parcel in) {
    ParcelFileDescriptor fd = ParcelFileDescriptor.CREATOR.createFromParcel(in);
    if (fd != null) {
      int size = in.readInt();
      FileInputStream fis = null;
      Parcel parser = Parcel.obtain();
      Object o = null;
      try {
        fis = new FileInputStream(fd.getFileDescriptor());
        // Exactly size bytes are read and unmarshalled into a fresh parcel. The value is then read
        // from position zero. Any error is logged, and the method returns null.
        byte[] buffer = new byte[size];
        fis.read(buffer, 0, size);
        parser.unmarshall(buffer, 0, size);
        parser.setDataPosition(0);
        o = parser.readValue(IPCInvocation.class.getClassLoader());
      } catch (Exception e) {
        CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
      } finally {
        try {
          fd.close();
        } catch (IOException e) {
          CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
        }
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException e) {
            CableLog.error("CableParcel", "readBlobFromParcel err %s", e);
          }
        }
        parser.recycle();
      }
      return o;
    } else {
      CableLog.warn("CableParcel", "ParcelFileDescriptor null");
    }
    return null;
  }

}
