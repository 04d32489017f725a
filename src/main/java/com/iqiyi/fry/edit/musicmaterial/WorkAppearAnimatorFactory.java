/*
 * Builds the animator that fades a SelectTitle's detailText from alpha 0.6 to 1 over 200 ms when
 * tab 1 becomes selected. It is created once through workAppear$delegate and reused.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorkAppearAnimatorFactory extends Lambda implements Function0 {
   public final SelectTitle this$0;

   public WorkAppearAnimatorFactory(SelectTitle title) {
      super(0);
      this.this$0 = title;
   }

   @Override
   public Object invoke() {
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(SelectTitle.access$getBinding(this.this$0).detailText, new PropertyValuesHolder[]{this.this$0.fadeInValues});
      animator.setDuration(this.this$0.duration);
      return animator;
   }
}
