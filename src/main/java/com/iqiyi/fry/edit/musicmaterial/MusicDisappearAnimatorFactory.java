/*
 * Builds the animator that fades a SelectTitle's titleText from alpha 1 to 0.6 over 200 ms when
 * tab 2 stops being selected. It is created once through musicDisappear$delegate and reused.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MusicDisappearAnimatorFactory extends Lambda implements Function0 {
   public final SelectTitle this$0;

   public MusicDisappearAnimatorFactory(SelectTitle title) {
      super(0);
      this.this$0 = title;
   }

   @Override
   public Object invoke() {
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(SelectTitle.access$getBinding(this.this$0).titleText, new PropertyValuesHolder[]{this.this$0.fadeOutValues});
      animator.setDuration(this.this$0.duration);
      return animator;
   }
}
