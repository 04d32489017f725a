/*
 * Input filter that caps text length, calls onMaxLength whenever an edit would exceed the cap, and
 * keeps only the part of the input that fits.
 */
package app.editor;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MaxLengthFilter implements InputFilter {

  public Function0<Unit> onMaxLength;
  public int maxLength;

  public MaxLengthFilter(int maxLength) {
    // Stores one less than the given value, so MaxLengthFilter(10) admits at most 9 characters.
    this.maxLength = maxLength - 1;
  }

  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    Integer destLength;
    int limit = this.maxLength;
    if (dest == null) {
      destLength = null;
    } else {
      destLength = Integer.valueOf(dest.length());
    }

    // the replaced range of dest is freed by the new input
    int remaining = limit - ((destLength == null ? 0 : destLength.intValue()) - (dend - dstart));
    int inputLength = end - start;
    if (remaining < inputLength) {
      Function0<Unit> function0 = this.onMaxLength;
      if (function0 != null) {
        function0.invoke();
      }
    }
    if (remaining <= 0) {
      return "";
    }
    if (remaining >= inputLength) {
      return null;
    }
    CharSequence truncated = source != null ? source.subSequence(start, remaining + start) : null;
    return truncated != null ? truncated : "";
  }
}
