/*
 * Mapping function that takes a TemplatePageKeyedDataSource and returns its nextKey; other inputs
 * throw ClassCastException.
 */
package app.template;

import androidx.arch.core.util.Function;

public final class RetryStateMapper<I, O> implements Function {
   @Override
   public final Object apply(Object dataSource) {
      return ((TemplatePageKeyedDataSource)dataSource).nextKey;
   }
}
