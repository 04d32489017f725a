/*
 * Draws a three-tab title bar plus a back icon, where the selected tab's text sits at full opacity
 * and the others at 0.6. initView sets the starting opacities with tab 0 selected. setSelect then
 * fades the old tab's text out and the new tab's in over 200 ms, using six ObjectAnimators built
 * lazily by separate factory classes. Those factories reach the private binding through
 * access$getBinding and read this view's duration and alpha holders. These fields must therefore
 * be assigned before any animator is first built.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iqiyi.jiandan.R;


import app.ui.binding.RelativeTitleBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectTitle extends LinearLayout {
   /**
    * Resolved on first access, which initView triggers right after inflating;
    * TitleBindingInitializer throws if any of its four IDs is missing.
    */
   public final Lazy binding$delegate = LazyKt.lazy(new TitleBindingInitializer(this));
   /**
    * Starts at 0, matching the star tab that initView highlights, so the first setSelect runs the
    * star fade-out from full alpha.
    */
   public int selected;
   /**
    * Length in milliseconds of every tab fade; both constructors set it to 200.
    */
   public final long duration;
   /**
    * Alpha 1 to 0.6, shared by the star, work and music disappear animators.
    */
   public final PropertyValuesHolder fadeOutValues;
   /**
    * Alpha 0.6 to 1, shared by the star, work and music appear animators.
    */
   public final PropertyValuesHolder fadeInValues;
   /**
    * Each animator is built once on first use and then reused, so repeated selections start the
    * same instance again.
    */
   public final Lazy starDisappear$delegate;
   public final Lazy starAppear$delegate;
   public final Lazy workAppear$delegate;
   public final Lazy workDisappear$delegate;
   public final Lazy musicDisappear$delegate;
   public final Lazy musicAppear$delegate;
   /**
    * Resolves the binding's back icon lazily through TitleBackInitializer.
    */
   public final Lazy titleBack$delegate = LazyKt.lazy(new TitleBackInitializer(this));

   public final ImageView getTitleBack() {
      return (ImageView)this.titleBack$delegate.getValue();
   }

   // Fades out the previously selected tab and fades in the new one
   public final void setSelect(int select) {
      ValueAnimator animator;
      // The old tab is read from selected before it is overwritten. Tab 0 animates subtitleText,
      // tab 1 detailText and tab 2 titleText; any other value starts nothing. For example, going
      // from 0 to 2 fades subtitleText from 1 to 0.6, then titleText from 0.6 to 1.
      switch(this.selected) {
      case 0:
         animator = this.getStarDisappear();
         animator.start();
         break;
      case 1:
         animator = this.getWorkDisappear();
         animator.start();
         break;
      case 2:
         animator = this.getMusicDisappear();
         animator.start();
      }

      // The update falls between the two switches, so the first switch sees the old tab and the
      // next call will fade out this one.
      this.selected = select;
      // An out-of-range select starts no fade-in but is still stored, so the next call fades
      // nothing out.
      switch(select) {
      case 0:
         animator = this.getStarAppear();
         animator.start();
         break;
      case 1:
         animator = this.getWorkAppear();
         animator.start();
         break;
      case 2:
         animator = this.getMusicAppear();
         animator.start();
      }

   }

   /**
    * Static accessor that lets the animator factories and TitleBackInitializer reach the private
    * getBinding.
    */
   public static final RelativeTitleBinding access$getBinding(SelectTitle title) {
      return title.getBinding();
   }

   private final RelativeTitleBinding getBinding() {
      return (RelativeTitleBinding)this.binding$delegate.getValue();
   }

   /**
    * Each animator getter forces its Lazy, checks that the factory returned non-null and casts the
    * result.
    */
   private final ValueAnimator getStarDisappear() {
      Object value = this.starDisappear$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-starDisappear>(...)");
      return (ValueAnimator)value;
   }

   private final ValueAnimator getStarAppear() {
      Object value = this.starAppear$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-starAppear>(...)");
      return (ValueAnimator)value;
   }

   private final ValueAnimator getWorkAppear() {
      Object value = this.workAppear$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-workAppear>(...)");
      return (ValueAnimator)value;
   }

   private final ValueAnimator getWorkDisappear() {
      Object value = this.workDisappear$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-workDisappear>(...)");
      return (ValueAnimator)value;
   }

   private final ValueAnimator getMusicDisappear() {
      Object value = this.musicDisappear$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-musicDisappear>(...)");
      return (ValueAnimator)value;
   }

   private final ValueAnimator getMusicAppear() {
      Object value = this.musicAppear$delegate.getValue();
      Intrinsics.checkNotNullExpressionValue(value, "<get-musicAppear>(...)");
      return (ValueAnimator)value;
   }

   public final void initView(Context context) {
      // Inflating with this as the root attaches the title's children here, which must come before
      // the getBinding calls below.
      View view = LayoutInflater.from(context).inflate(R.layout.view_select_title, this);
      Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.\u2026.view_select_title, this)");
      // Unselected tabs rest at 0.6, the end value of the fade-out. The star tab starts at 1 to
      // match the initial selected value of 0.
      this.getBinding().titleText.setAlpha(0.6F);
      this.getBinding().subtitleText.setAlpha(1.0F);
      this.getBinding().detailText.setAlpha(0.6F);
   }

   public SelectTitle(Context context) {
      this(context, null);
   }

   public SelectTitle(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * Sets the duration and alpha holders, then wraps each animator factory in a Lazy; no animator
    * is built until setSelect needs one. The one- and two-argument constructors chain here.
    */
   public SelectTitle(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.duration = 200L;
      // The fade-out ends at 0.6, the resting alpha that initView gives unselected tabs.
      PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F, 0.6F});
      Intrinsics.checkNotNullExpressionValue(holder, "ofFloat(\n        \"alpha\",\n        1f, 0.6f\n    )");
      this.fadeOutValues = holder;
      holder = PropertyValuesHolder.ofFloat("alpha", new float[]{0.6F, 1.0F});
      Intrinsics.checkNotNullExpressionValue(holder, "ofFloat(\n        \"alpha\",\n        0.6f, 1f\n    )");
      this.fadeInValues = holder;
      this.starDisappear$delegate = LazyKt.lazy(new StarDisappearAnimatorFactory(this));
      this.starAppear$delegate = LazyKt.lazy(new StarAppearAnimatorFactory(this));
      this.workAppear$delegate = LazyKt.lazy(new WorkAppearAnimatorFactory(this));
      this.workDisappear$delegate = LazyKt.lazy(new WorkDisappearAnimatorFactory(this));
      this.musicDisappear$delegate = LazyKt.lazy(new MusicDisappearAnimatorFactory(this));
      this.musicAppear$delegate = LazyKt.lazy(new MusicAppearAnimatorFactory(this));
      // initView runs last, after all fields are assigned.
      this.initView(context);
   }

   /**
    * Repeats the three-argument setup; a change to the duration or alpha values must be made in
    * both constructors to keep them consistent.
    */
   public SelectTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.duration = 200L;
      PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", new float[]{1.0F, 0.6F});
      Intrinsics.checkNotNullExpressionValue(holder, "ofFloat(\n        \"alpha\",\n        1f, 0.6f\n    )");
      this.fadeOutValues = holder;
      holder = PropertyValuesHolder.ofFloat("alpha", new float[]{0.6F, 1.0F});
      Intrinsics.checkNotNullExpressionValue(holder, "ofFloat(\n        \"alpha\",\n        0.6f, 1f\n    )");
      this.fadeInValues = holder;
      this.starDisappear$delegate = LazyKt.lazy(new StarDisappearAnimatorFactory(this));
      this.starAppear$delegate = LazyKt.lazy(new StarAppearAnimatorFactory(this));
      this.workAppear$delegate = LazyKt.lazy(new WorkAppearAnimatorFactory(this));
      this.workDisappear$delegate = LazyKt.lazy(new WorkDisappearAnimatorFactory(this));
      this.musicDisappear$delegate = LazyKt.lazy(new MusicDisappearAnimatorFactory(this));
      this.musicAppear$delegate = LazyKt.lazy(new MusicAppearAnimatorFactory(this));
      this.initView(context);
   }
}
