/*
 * Returns the back icon from a SelectTitle's binding for the lazy titleBack property, building the
 * binding first if needed.
 */
package com.iqiyi.fry.edit.musicmaterial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TitleBackInitializer extends Lambda implements Function0 {
   public final SelectTitle this$0;

   public TitleBackInitializer(SelectTitle title) {
      super(0);
      this.this$0 = title;
   }

   @Override
   public Object invoke() {
      return SelectTitle.access$getBinding(this.this$0).iconImage;
   }
}
