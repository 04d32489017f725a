package com.iqiyi.fry.widget;

import z.Unit;
import z.v.b.Function1;
import z.v.c.Intrinsics;
import z.v.c.Lambda;

/**
 * Bridges the adapter's click callback to the menu's onItemClicked, which handles sub-menu
 * navigation and the listener.
 */
public final class MenuClickForwarder extends Lambda implements Function1 {
   public final JDEditorBottomMenu menu;

   @Override
   public Object invoke(Object item) {
      JDEditorBottomMenu.MenuItem menuItem = (JDEditorBottomMenu.MenuItem) item;
      Intrinsics.c(menuItem, "menuItem");
      JDEditorBottomMenu.forwardItemClick(this.menu, menuItem);
      return Unit.INSTANCE;
   }

   public MenuClickForwarder(JDEditorBottomMenu menu) {
      super(1);
      this.menu = menu;
   }
}
