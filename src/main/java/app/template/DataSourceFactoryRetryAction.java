/*
 * Zero-argument action that invalidates the data source currently held in the factory's LiveData,
 * so the paging library asks the factory for a new source and loads again.
 */
package app.template;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DataSourceFactoryRetryAction extends Lambda<Unit> implements Function0<Unit> {
   public final TemplatePageKeyedDataSource.DataSourceFactory factory;

   public DataSourceFactoryRetryAction(TemplatePageKeyedDataSource.DataSourceFactory factory) {
      super(0);
      this.factory = factory;
   }

   @Override
   public final Unit invoke() {
      // Acts on the data source currently held by the factory, if any
      TemplatePageKeyedDataSource dataSource = (TemplatePageKeyedDataSource)this.factory.sourceLiveData.getValue();
      // When the LiveData holds no source yet, the action returns without doing anything.
      if (dataSource != null) {
         dataSource.invalidate();
      }

      return Unit.INSTANCE;
   }
}
