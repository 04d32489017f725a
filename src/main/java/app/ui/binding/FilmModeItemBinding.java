/*
 * Inflates R.layout.item_film_mode and exposes its ImageView and TextView children as fields. It
 * checks that both exist before building the binding, and it expects the root to be a
 * LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FilmModeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView modeImage;

  @NonNull
  public final TextView textChoice;

  public FilmModeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView modeImage,
      @NonNull TextView textChoice) {
    this.rootView = rootView;
    this.modeImage = modeImage;
    this.textChoice = textChoice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FilmModeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own root; addView then attaches it when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_film_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The ID name is recorded before each lookup so a missing view can be reported by name.
    String missingId;
    // The labelled block lets any failed lookup jump straight to the throw below with a single
    // break. When every lookup succeeds, the method returns from inside the block.
    missingId: {
      missingId = "modeImage";
      ImageView modeImage = (ImageView) root.findViewById(R.id.modeImage);
      if (modeImage == null) {
        break missingId;
      }

      missingId = "textChoice";
      TextView textChoice = (TextView) root.findViewById(R.id.textChoice);
      if (textChoice == null) {
        break missingId;
      }

      return new FilmModeItemBinding((LinearLayout) root, modeImage, textChoice);
    }
    // Lookups run modeImage first, then textChoice. If both are missing, the message names only
    // modeImage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
