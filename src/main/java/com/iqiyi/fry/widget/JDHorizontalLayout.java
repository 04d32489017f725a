/*
 * A LinearLayout that sets horizontal orientation after each superclass constructor returns, so it
 * overrides any orientation given in XML attributes or styles.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public class JDHorizontalLayout extends LinearLayout {
   public JDHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      Intrinsics.checkNotNullParameter(context, "context");
      // 0 is LinearLayout.HORIZONTAL.
      this.setOrientation(0);
   }

   public JDHorizontalLayout(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.setOrientation(0);
   }

   public JDHorizontalLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.setOrientation(0);
   }

   public JDHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      this.setOrientation(0);
   }
}
