package app.template;

import android.content.Context;
import app.common.info.MediaInfo;
import app.fry.AppHolder;
import com.iqiyi.muses.resource.MusesTemplateManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.template.entity.MusesTemplate;
import com.iqiyi.muses.resource.utils.MusesCallback;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Supplies template pages by wrapping MusesTemplateManager's callback API as a suspend call.
 */
public final class MusesTemplateSource implements TemplatePageKeyedDataSource.PageProvider<MusesTemplate> {
   public MusesTemplateSource(MediaInfo var1) {
      Intrinsics.checkNotNullParameter(var1, "appConfig");
   }

   @Override
   public Object loadPage(long var1, int var3, Continuation<? super MusesResPagedList<MusesTemplate>> var4) {
      // Suspends until the Muses callback resumes this continuation
      SafeContinuation var6 = new SafeContinuation(IntrinsicsKt.intercepted(var4));
      MusesTemplateManager var5 = MusesTemplateManager.INSTANCE;
      Context var7 = AppHolder.getApplication();
      // The long page key is narrowed to int here, so keys beyond int range lose their high bits.
      var5.getTemplateList(var7, 0L, (int)var1, var3, (MusesCallback)(new TemplateListCallback((Continuation)var6)));
      // Returns the result directly if the callback already fired; otherwise this is the
      // suspension marker.
      Object var8 = var6.getOrThrow();
      if (var8 == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         Intrinsics.checkNotNullParameter(var4, "frame");
      }

      return var8;
   }
}
