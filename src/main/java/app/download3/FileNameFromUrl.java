/*
 * Shared function that maps a url string to its md5 digest from FingerPrintUtils; getDestFile uses
 * it as the file name when the url has no non-blank segment.
 */
package app.download3;

import fingerprint.core.FingerPrintUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileNameFromUrl extends Lambda implements Function1 {

  public static final FileNameFromUrl INSTANCE = new FileNameFromUrl();

  public FileNameFromUrl() {
    super(1);
  }

  public final Object invoke(Object obj) {
    String url = (String) obj;
    Intrinsics.checkNotNullParameter(url, "it");
    return FingerPrintUtils.md5(url);
  }
}
