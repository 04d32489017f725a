package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The music list's extract row (R.layout.layout_extract_music_item): the button that opens
 * extraction of music from a video.
 */
public final class LayoutExtractMusicItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button goExtract;

  public LayoutExtractMusicItemBinding(@NonNull LinearLayout rootView, @NonNull Button goExtract) {
    this.rootView = rootView;
    this.goExtract = goExtract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static LayoutExtractMusicItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "goExtract";
      Button goExtract = rootView.findViewById(R.id.goExtract);
      if (goExtract == null) {
        break missing;
      }
      return new LayoutExtractMusicItemBinding((LinearLayout) rootView, goExtract);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
