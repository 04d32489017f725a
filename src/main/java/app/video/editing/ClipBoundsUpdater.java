/*
 * Turns clipping on or off for the editor's scroller container and expandable list, as a
 * one-argument function that takes a Boolean and returns Unit. When the argument is true, the
 * container stops clipping its children and padding, and the list is limited only vertically. When
 * it is false, the container clips again and the list's clip bounds are cleared. The fragment's
 * binding is checked for null at every read, and a null binding throws the uninitialized-property
 * exception at that point.
 */
package app.video.editing;

import android.graphics.Rect;
import android.widget.ExpandableListView;
import android.view.ViewGroup;

import app.ui.binding.EditorBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ClipBoundsUpdater extends Lambda implements Function1 {
  public final VideoEditingFragment fragment;

  public ClipBoundsUpdater(VideoEditingFragment videoEditingFragment) {
    super(1);
    this.fragment = videoEditingFragment;
  }

  @Override
  public Object invoke(Object obj) {
    // The argument must be a Boolean, or the cast fails before any view changes.
    boolean enable = (Boolean) obj;
    EditorBinding v = this.fragment.binding;
    if (v != null) {
      ViewGroup relativeLayout = v.scrollerContainer;
      boolean clip = !enable;
      relativeLayout.setClipChildren(clip);
      EditorBinding v2 = this.fragment.binding;
      if (v2 != null) {
        v2.scrollerContainer.setClipToPadding(clip);
        if (enable) {
          EditorBinding v3 = this.fragment.binding;
          if (v3 != null) {
            ExpandableListView expandableListView = v3.expListView;
            EditorBinding v4 = this.fragment.binding;
            if (v4 != null) {
              // A right edge of Integer.MAX_VALUE leaves the width unbounded. For a container 600
              // px tall this gives Rect(0, 0, MAX_VALUE, 600), so rows can draw past the sides but
              // not below 600. The height is read now, so the bound goes stale if the container
              // resizes before the next call.
              expandableListView.setClipBounds(new Rect(0, 0, Integer.MAX_VALUE, v4.scrollerContainer.getHeight()));
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              // The exception helper always throws, so the throw null after it is never reached.
              throw null;
            }
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
        } else {
          EditorBinding v5 = this.fragment.binding;
          if (v5 != null) {
            v5.expListView.setClipBounds(null);
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
          }
        }
        return Unit.INSTANCE;
      }
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    throw null;
  }
}
