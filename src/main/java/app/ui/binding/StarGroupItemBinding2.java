/*
 * Inflates the item_stars_has_group layout and binds a mask view, a padding text, a select-state
 * view, an avatar image and a name text. inflate builds the tree, optionally attaches it to the
 * parent, finds each view by ID and throws naming the first missing one; getRoot returns the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.jiandan.R;

public final class StarGroupItemBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView paddingText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View selectState;

  /**
   * Parameter order follows the lookup order in inflate, not field order; mask and selectState are
   * both View, and paddingText and nameText both TextView, so a swap compiles.
   */
  public StarGroupItemBinding2(@NonNull LinearLayout rootView, @NonNull View mask,
      @NonNull TextView paddingText, @NonNull View selectState, @NonNull ImageView avatar,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.mask = mask;
    this.nameText = nameText;
    this.paddingText = paddingText;
    this.avatar = avatar;
    this.selectState = selectState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StarGroupItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the new item while parent still shapes its layout
    // params; attaching, when asked, needs a non-null parent and happens before any lookup.
    View root = inflater.inflate(R.layout.item_stars_has_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its ID name first, so a failed lookup reports that name.
    String missingId;
    missing: {
      missingId = "mask";
      View mask = root.findViewById(R.id.mask);
      if (mask == null) {
        break missing;
      }

      missingId = "paddingText";
      TextView paddingText = (TextView) root.findViewById(R.id.paddingText);
      if (paddingText == null) {
        break missing;
      }

      missingId = "selectState";
      View selectState = root.findViewById(R.id.selectState);
      if (selectState == null) {
        break missing;
      }

      // ID and field names differ here: starAvatarIv fills avatar and starNameTv fills nameText,
      // and a failure message reports the ID, not the field.
      missingId = "starAvatarIv";
      ImageView avatar = (ImageView) root.findViewById(R.id.starAvatarIv);
      if (avatar == null) {
        break missing;
      }

      missingId = "starNameTv";
      TextView nameText = (TextView) root.findViewById(R.id.starNameTv);
      if (nameText == null) {
        break missing;
      }

      return new StarGroupItemBinding2((LinearLayout) root, mask, paddingText, selectState, avatar,
          nameText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
