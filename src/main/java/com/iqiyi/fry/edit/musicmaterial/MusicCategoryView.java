/*
 * Shows one music category as a dark row with a square cover image and a name. Each constructor
 * path runs initView, which inflates the layout into the view itself and loads a default icon.
 * setMusicCategory later replaces the icon with the category's own image from its URL and sets the
 * name. Children come from a lazy binding (BindingInitializer) that only works after the layout is
 * inflated, so any use of the binding must come after initView.
 */
package com.iqiyi.fry.edit.musicmaterial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;


import app.helper.AppHelperKt;
import app.ui.binding.SquareItemBinding2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class MusicCategoryView extends RelativeLayout {
   /**
    * Built on first access; BindingInitializer throws if any of its three IDs is missing from the
    * inflated layout.
    */
   public final Lazy binding$delegate = LazyKt.lazy(new BindingInitializer(this));
   /**
    * Null until setMusicCategory runs, so getMusicCategory can return null before then.
    */
   public MusicCategory musicCategory;

   public MusicCategoryView(Context context) {
      this(context, null);
   }

   private final SquareItemBinding2 getBinding() {
      return (SquareItemBinding2)this.binding$delegate.getValue();
   }

   public final void initView(Context context) {
      this.setBackgroundResource(R.color.background_dark_5);
      // Inflating with this as the root attaches the layout's children here, which must happen
      // before the first getBinding call below.
      LayoutInflater.from(context).inflate(R.layout.layout_music_category_view, this);
      SquareImageView coverImage = this.getBinding().coverImage;
      Intrinsics.checkNotNullExpressionValue(coverImage, "binding.categoryIcon");
      // Shows a bundled default icon until a category is assigned.
      AppHelperKt.loadImageResource$default(coverImage, R.drawable.music_classification_hot, null, 2);
   }

   public final MusicCategory getMusicCategory() {
      return this.musicCategory;
   }

   public MusicCategoryView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   /**
    * The three- and four-argument constructors both call initView, and the shorter ones chain
    * here, so every construction inflates the layout once.
    */
   public MusicCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initView(context);
   }

   public final void setMusicCategory(MusicCategory musicCategory) {
      Intrinsics.checkNotNullParameter(musicCategory, "musicCategory");
      this.musicCategory = musicCategory;
      SquareImageView coverImage = this.getBinding().coverImage;
      Intrinsics.checkNotNullExpressionValue(coverImage, "binding.categoryIcon");
      // PlaceholderSetup sets the default album drawable as the placeholder on this image request.
      AppHelperKt.loadImageUrl(coverImage, musicCategory.icon, PlaceholderSetup.INSTANCE);
      this.getBinding().nameText.setText(musicCategory.name);
   }

   public MusicCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      this.initView(context);
   }
}
