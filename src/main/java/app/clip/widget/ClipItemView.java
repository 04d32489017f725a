/*
 * A clip tile that inflates a fixed layout in its constructor, keeps its child views in binding,
 * and then changes their visibility, title size and foreground tint through setMode, setSelected
 * and setHighlighted. A tap goes through ClipViewClickListener to clickCallback. The default
 * handler passes the bound clip on to clipClickCallback. Every method that touches binding throws
 * while it is still null, so all of them depend on the constructor having finished. getCover reads
 * the cover bitmap back from the foreground image view.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binding.CoverOverlayBinding;
import common.view.ViewUtils2;

import com.iqiyi.fry.quick.widget.JDColoredForegroundImageView;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipItemView extends ClipPanelBase {
   /**
    * Receives the bound clip on a tap; while it is null the default handler drops the tap.
    */
   public Function1<? super VideoClipVO, Unit> clipClickCallback;

   /**
    * Runs on each throttled tap. ClipViewClickListener reads this field when the tap happens, so
    * assigning a new function after construction changes tap behaviour without registering a new
    * listener.
    */
   public Function1<? super View, Unit> clickCallback;

   /**
    * Set once by the constructor; it stays null only if construction threw.
    */
   public CoverOverlayBinding binding;

   /**
    * Expanded sets the title to 15 and Collapsed to 13, in TextView's default sp unit; any other
    * state leaves the size unchanged. States are compared with equals against the singleton
    * instances.
    */
   public final void setMode(PanelState mode) {
      Intrinsics.checkNotNullParameter(mode, "mode");
      if (Intrinsics.areEqual(mode, PanelState.Expanded.INSTANCE)) {
         CoverOverlayBinding current = binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         current.title.setTextSize(15.0F);
      } else if (Intrinsics.areEqual(mode, PanelState.Collapsed.INSTANCE)) {
         CoverOverlayBinding current = binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         current.title.setTextSize(13.0F);
      }

   }

   /**
    * True only for a bound clip that is not a video; with no clip bound the result is false.
    */
   @Override
   public boolean hasClip() {
      VideoClipVO clip = this.videoClip;
      return clip == null ? false : !clip.isVideo();
   }

   /**
    * Only the foreground tint changes, switching between two colour resources; visibility is left
    * to setSelected.
    */
   @Override
   public void setHighlighted(boolean selected) {
      CoverOverlayBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      current.foreground.setForegroundColorRes(selected ? R.color.black_alpha_80 : R.color.black_alpha_50);
   }

   /**
    * A video clip ignores the selected flag: the title stays visible, and mask and icon stay
    * hidden. For any other clip, or when none is bound, selection hides the title and shows icon
    * and mask, and deselection does the reverse. Example: a non-video clip with selected true
    * gives title GONE, icon VISIBLE and mask VISIBLE.
    */
   @Override
   public void setSelected(boolean selected) {
      super.setSelected(selected);
      VideoClipVO videoClip = this.getVideoClip();
      boolean selectable = false;
      if (videoClip != null && videoClip.isVideo()) {
         selectable = true;
      }

      if (selectable) {
         CoverOverlayBinding current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         View target = current.title;
         Intrinsics.checkNotNullExpressionValue(target, "binding.clipDuration");
         // 0 is View.VISIBLE and 8 is View.GONE, here and in the branch below.
         target.setVisibility(0);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         target = current.mask;
         Intrinsics.checkNotNullExpressionValue(target, "binding.selectedBounds");
         target.setVisibility(8);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         target = current.icon;
         Intrinsics.checkNotNullExpressionValue(target, "binding.clipForegroundIv");
         target.setVisibility(8);
      } else {
         CoverOverlayBinding current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         View target = current.title;
         Intrinsics.checkNotNullExpressionValue(target, "binding.clipDuration");
         // selected ^ true is the same as !selected.
         target.setVisibility(selected ^ true ? 0 : 8);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         target = current.icon;
         Intrinsics.checkNotNullExpressionValue(target, "binding.clipForegroundIv");
         target.setVisibility(selected ? 0 : 8);
         current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         target = current.mask;
         Intrinsics.checkNotNullExpressionValue(target, "binding.selectedBounds");
         target.setVisibility(selected ? 0 : 8);
      }

   }

   /**
    * Returns null when the foreground has no drawable or holds a drawable that is not a
    * BitmapDrawable.
    */
   @Override
   public Bitmap getCover() {
      Bitmap cover = null;
      CoverOverlayBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      Drawable drawable = current.foreground.getDrawable();
      if (drawable instanceof BitmapDrawable) {
         cover = ((BitmapDrawable)drawable).getBitmap();
      }

      return cover;
   }

   /**
    * The width spec is passed for both dimensions, so the height is measured under the same
    * constraint as the width.
    */
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
   }

   public ClipItemView(Context context) {
      super(context, null, 0);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(context, "context");
      // Passes a click on the item to clipClickCallback together with the bound clip.
      final class ClipClickHandler extends Lambda implements Function1 {
         ClipClickHandler() {
            super(1);
         }

         @Override
         public Object invoke(Object clicked) {
            // A tap with no bound clip, or with no clipClickCallback set, is dropped; Unit is
            // returned to satisfy Function1.
            Intrinsics.checkNotNullParameter((View) clicked, "$noName_0");
            VideoClipVO videoClip = ClipItemView.this.getVideoClip();
            if (videoClip != null) {
               Function1<? super VideoClipVO, Unit> callback = ClipItemView.this.clipClickCallback;
               if (callback != null) {
                  callback.invoke(videoClip);
               }
            }

            return Unit.INSTANCE;
         }
      }
      // Assigned before the tap listener is registered, because ClipViewClickListener invokes this
      // field without a null check.
      this.clickCallback = new ClipClickHandler();
      // The layout is attached to this view, so the findViewById calls below search its children.
      ViewUtils2.layoutInflater(this).inflate(R.layout.layout_ok_common_mode_video_clip, this);
      // The eight views are looked up in a fixed order. The first missing one sets missingId and
      // falls through to the throw at the end, so the views after it are never looked up.
      View changeImg = this.findViewById(R.id.changeTagIv);
      String missingId;
      if (changeImg != null) {
         JDColoredForegroundImageView clipCoverIv = (JDColoredForegroundImageView)this.findViewById(R.id.clipCoverIv);
         if (clipCoverIv != null) {
            TextView clipDuration = (TextView)this.findViewById(R.id.clipDuration);
            if (clipDuration != null) {
               ImageView clipForegroundIv = (ImageView)this.findViewById(R.id.clipForegroundIv);
               if (clipForegroundIv != null) {
                  JDImageView placeHolder = (JDImageView)this.findViewById(R.id.placeHolder);
                  if (placeHolder != null) {
                     View selectedBounds = this.findViewById(R.id.selectedBounds);
                     if (selectedBounds != null) {
                        ImageView subtitleTag = (ImageView)this.findViewById(R.id.subtitleTag);
                        if (subtitleTag != null) {
                           ImageView volume = (ImageView)this.findViewById(R.id.volumeTag);
                           if (volume != null) {
                              CoverOverlayBinding newBinding = new CoverOverlayBinding(
                                      this, changeImg, clipCoverIv, clipDuration, volume, placeHolder, selectedBounds, clipForegroundIv, subtitleTag);
                              Intrinsics.checkNotNullExpressionValue(newBinding, "bind(this)");
                              this.binding = newBinding;
                              // Taps are throttled with a 1000 interval by ViewUtils2 and routed
                              // to clickCallback; the return skips the throw below.
                              ViewUtils2.setThrottledClickListener(this, 1000L, new ClipViewClickListener(this));
                              return;
                           }

                           missingId = "volumeTag";
                        } else {
                           missingId = "subtitleTag";
                        }
                     } else {
                        missingId = "selectedBounds";
                     }
                  } else {
                     missingId = "placeHolder";
                  }
               } else {
                  missingId = "clipForegroundIv";
               }
            } else {
               missingId = "clipDuration";
            }
         } else {
            missingId = "clipCoverIv";
         }
      } else {
         missingId = "changeTagIv";
      }
      // Reached only when a lookup returned null; the message names that view's ID.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
