/*
 * Input filter that removes every character outside the letter, number, punctuation, separator and
 * other categories, so symbols such as emoji or math signs are dropped from typed or pasted text.
 */
package app.editor;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.text.Regex;

public final class InvalidCharFilter implements InputFilter {

  public static final InvalidCharFilter INSTANCE = new InvalidCharFilter();

  public static Regex pattern = new Regex("[^\\p{L}\\p{N}\\p{P}\\p{Z}\\p{C}]");

  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
    CharSequence filtered = null;
    if (source != null) {
      filtered = pattern.replace(source, "");
    }
    return filtered;
  }
}
