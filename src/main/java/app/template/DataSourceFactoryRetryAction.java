package app.template;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Retry hook bound to a factory. It does nothing when no data source has been created yet.
 */
public final class DataSourceFactoryRetryAction extends Lambda<Unit> implements Function0<Unit> {
   public final TemplatePageKeyedDataSource.DataSourceFactory factory;

   public DataSourceFactoryRetryAction(TemplatePageKeyedDataSource.DataSourceFactory var1) {
      super(0);
      this.factory = var1;
   }

   @Override
   public final Unit invoke() {
      // Acts on the data source currently held by the factory, if any
      TemplatePageKeyedDataSource var1 = (TemplatePageKeyedDataSource)this.factory.sourceLiveData.getValue();
      if (var1 != null) {
         var1.invalidate();
      }

      return Unit.INSTANCE;
   }
}
