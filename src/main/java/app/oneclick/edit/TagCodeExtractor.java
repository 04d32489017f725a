/*
 * Maps a ListingResult to its refreshState; any other input type throws ClassCastException.
 */
package app.oneclick.edit;

import app.chat.net.ListingResult;
import androidx.arch.core.util.Function;

public final class TagCodeExtractor<I, O> implements Function {
  @Override
  public Object apply(Object input) {
    return ((ListingResult)input).refreshState;
  }
}
