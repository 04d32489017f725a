/*
 * Static file helpers that swallow failures: deleteQuietly recursively deletes a file or directory
 * and only prints errors, and closeQuietly closes a possibly null Closeable and logs any
 * IOException.
 */
package app.clip.config;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import fingerprint.core.FingerPrintUtils;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

public final class FileUtils2 {
  public static final void deleteQuietly(File srcFile) {
    Intrinsics.checkNotNullParameter(srcFile, "srcFile");
    try {
      // A missing file throws here and is caught just below, so the caller only gets a printed
      // stack trace.
      if (!srcFile.exists()) {
        throw new IllegalArgumentException("failed in delete: invalid srcFile");
      }
      FilesKt.deleteRecursively(srcFile);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static final void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      FingerPrintUtils.logException(e);
    }
  }
}
