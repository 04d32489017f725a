/*
 * Inflates the layout_star_search_info layout and binds a head image, an info text and a
 * select-state view under a RelativeLayout root. inflate optionally attaches the new view to the
 * parent, looks each child up by ID, and throws naming the first absent one before any binding
 * exists.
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

import com.iqiyi.jiandan.R;

public final class StarSearchInfoBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View selectState;

  public StarSearchInfoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headImage,
      @NonNull TextView infoText, @NonNull View selectState) {
    this.rootView = rootView;
    this.headImage = headImage;
    this.infoText = infoText;
    this.selectState = selectState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StarSearchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the new view rather than parent; a true attachToParent then
    // needs a non-null parent, and the view is attached even if a lookup below fails.
    View root = inflater.inflate(R.layout.layout_star_search_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its ID name first, so a failed lookup reports that name.
    String missingId;
    missing: {
      // The ID infoHeadImg fills the headImage field, so a failure message names infoHeadImg.
      missingId = "infoHeadImg";
      ImageView headImage = (ImageView) root.findViewById(R.id.infoHeadImg);
      if (headImage == null) {
        break missing;
      }

      missingId = "infoText";
      TextView infoText = (TextView) root.findViewById(R.id.infoText);
      if (infoText == null) {
        break missing;
      }

      missingId = "selectState";
      View selectState = root.findViewById(R.id.selectState);
      if (selectState == null) {
        break missing;
      }

      // The RelativeLayout cast runs last; another root type throws ClassCastException.
      return new StarSearchInfoBinding((RelativeLayout) root, headImage, infoText, selectState);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
