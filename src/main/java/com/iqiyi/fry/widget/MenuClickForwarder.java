/*
 * The function object the bottom menu's adapter calls on each item click: invoke casts the
 * argument to a MenuItem, passes it to the menu through forwardItemClick, and returns Unit.
 */
package com.iqiyi.fry.widget;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MenuClickForwarder extends Lambda implements Function1 {
   public final JDEditorBottomMenu menu;

   @Override
   public Object invoke(Object item) {
      JDEditorBottomMenu.MenuItem menuItem = (JDEditorBottomMenu.MenuItem) item;
      Intrinsics.checkNotNullParameter(menuItem, "menuItem");
      JDEditorBottomMenu.forwardItemClick(this.menu, menuItem);
      return Unit.INSTANCE;
   }

   public MenuClickForwarder(JDEditorBottomMenu menu) {
      // Arity 1, for the single clicked item.
      super(1);
      this.menu = menu;
   }
}
