/*
 * Maps a ListingResult to its loadMoreState; any other input type throws ClassCastException.
 */
package app.oneclick.edit;

import app.chat.net.ListingResult;
import androidx.arch.core.util.Function;

public final class TagNameExtractor<I, O> implements Function {
  @Override
  public Object apply(Object input) {
    return ((ListingResult)input).loadMoreState;
  }
}
