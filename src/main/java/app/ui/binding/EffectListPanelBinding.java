/*
 * Inflates R.layout.view_effect_list_panel and keeps typed references to its RelativeLayout root
 * and four of its children. inflate builds the tree, optionally adds it to a parent, then looks up
 * each required child in a fixed order. The first child not found ends the search and is named in
 * a NullPointerException; otherwise all of them go to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.HookedTabLayout;
import com.iqiyi.jiandan.R;

public final class EffectListPanelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final TextView stickerLocalText;

  @NonNull
  public final HookedTabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public EffectListPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView confirmButton, @NonNull View divider, @NonNull HookedTabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull TextView stickerLocalText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.stickerLocalText = stickerLocalText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false still lets the parent supply layout params, and it makes inflate
    // return the new root rather than the parent. The addView below then attaches the root when
    // asked. If attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_effect_list_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The ID name is recorded before each lookup so a missing view can be reported by name.
    String missingId;
    missingId: {
      missingId = "effectConfirmBtn";
      // findViewById searches root and all its descendants. The cast throws ClassCastException if
      // the layout puts a view of another class under this id.
      ImageView confirmButton = (ImageView) root.findViewById(R.id.effectConfirmBtn);
      if (confirmButton == null) {
        break missingId;
      }

      missingId = "effectDivider";
      View divider = root.findViewById(R.id.effectDivider);
      if (divider == null) {
        break missingId;
      }

      missingId = "effectTabLayout";
      HookedTabLayout tabLayout = (HookedTabLayout) root.findViewById(R.id.effectTabLayout);
      if (tabLayout == null) {
        break missingId;
      }

      missingId = "effectViewPager";
      ViewPager2 viewPager = (ViewPager2) root.findViewById(R.id.effectViewPager);
      if (viewPager == null) {
        break missingId;
      }

      missingId = "stickerLocal";
      TextView stickerLocalText = (TextView) root.findViewById(R.id.sticker_local);
      if (stickerLocalText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout.
      return new EffectListPanelBinding((RelativeLayout) root, confirmButton, divider, tabLayout,
          viewPager, stickerLocalText);
    }
    // Only a break reaches this line, so missingId always holds the name of the first lookup that
    // returned null. For example, if the tab layout is absent, the message ends in effectTabLayout
    // and the view pager is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
