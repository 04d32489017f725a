/*
 * Input filter that deletes every match of a regex from typed or pasted text and returns input
 * with no match unchanged.
 */
package app.editor;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class RegexInputFilter implements InputFilter {

  public final String characterRegex;

  public final Regex pattern;

  public RegexInputFilter(String characterRegex, int defaultsMask) {
    // When bit 1 of defaultsMask is set, the given pattern is replaced by one matching carriage
    // returns and line feeds, so line breaks are stripped.
    if ((defaultsMask & 1) != 0) {
      characterRegex = "\r|\n";
    }
    Intrinsics.checkNotNullParameter(characterRegex, "characterRegex");
    this.characterRegex = characterRegex;

    pattern = new Regex(characterRegex);
  }

  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    if (source == null) {
      return null;
    }
    Regex pattern = this.pattern;
    if (pattern == null) {
      throw null;
    }
    Intrinsics.checkNotNullParameter(source, "input");
    if (!pattern.containsMatchIn(source)) {
      return source;
    }
    // replace returns a plain String, so spans on the source are not carried into the result.
    return new SpannableStringBuilder(this.pattern.replace(source, ""));
  }
}
