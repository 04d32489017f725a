/*
 * Maps a ListingResult to its pagedList field; any other input fails the cast.
 */
package app.home.editor.state;

import androidx.arch.core.util.Function;

import app.chat.net.ListingResult;

public final class ItemIdFunction<I, O> implements Function {
   @Override
   public final Object apply(Object result) {
      return ((ListingResult)result).pagedList;
   }
}
