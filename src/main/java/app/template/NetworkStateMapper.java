package app.template;

import androidx.arch.core.util.Function;

/**
 * Reads afterState from a TemplatePageKeyedDataSource; any other input throws ClassCastException.
 */
public final class NetworkStateMapper<I, O> implements Function {
   @Override
   public final Object apply(Object var1) {
      return ((TemplatePageKeyedDataSource)var1).afterState;
   }
}
