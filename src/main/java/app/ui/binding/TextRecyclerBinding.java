/*
 * Both inflate overloads funnel into bind. The one-argument form passes no parent and does not
 * attach; the other inflates against parent, adds the root to it when asked, then binds. bind
 * finds the empty-state text and then the list by ID, and throws a NullPointerException naming the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * The extracted music page (R.layout.fragment_external_music): the music list and the text
 * shown when it is empty.
 */
public final class TextRecyclerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView externalExtractMusicEmpty;

  @NonNull
  public final RecyclerView recyclerView;

  public TextRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView externalExtractMusicEmpty,
      @NonNull RecyclerView recyclerView) {
    this.root = rootView;
    this.externalExtractMusicEmpty = externalExtractMusicEmpty;
    this.recyclerView = recyclerView;
  }

  /**
   * Overrides with the narrower return type ConstraintLayout, which Java allows for an overriding
   * method, so callers get the layout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_external_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static TextRecyclerBinding bind(@NonNull View rootView) {
    String missingId;
    // For example, if externalExtractMusicEmpty is found and recyclerView is not, the message is
    // "Missing required view with ID: recyclerView".
    missing: {
      missingId = "externalExtractMusicEmpty";
      TextView externalExtractMusicEmpty = rootView.findViewById(R.id.externalExtractMusicEmpty);
      if (externalExtractMusicEmpty == null) {
        break missing;
      }
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missing;
      }
      // A root of a class other than ConstraintLayout throws ClassCastException here.
      return new TextRecyclerBinding((ConstraintLayout) rootView, externalExtractMusicEmpty, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

