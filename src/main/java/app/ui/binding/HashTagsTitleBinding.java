/*
 * Inflates a title layout holding a back button and a hash tag RecyclerView, then looks both up in
 * the same method. It returns a binding only when both IDs are found and throws naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class HashTagsTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ImageView backButton;
  @NonNull
  public final RecyclerView hashTagList;
  public HashTagsTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull RecyclerView hashTagList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.hashTagList = hashTagList;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static HashTagsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is @NonNull here; it gives the root its layout params even when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.fragment_hash_tags_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Stops at the first required child that is absent and reports its ID name.
    String missingId;
    missing: {
      // The reported name is the resource ID backBtn, not the field name backButton; likewise
      // hashTagRv for hashTagList.
      missingId = "backBtn";
      ImageView backButton = (ImageView) root.findViewById(R.id.backBtn);
      if (backButton == null) {
        break missing;
      }
      missingId = "hashTagRv";
      RecyclerView hashTagList = (RecyclerView) root.findViewById(R.id.hashTagRv);
      if (hashTagList == null) {
        break missing;
      }
      // The cast requires the layout's root element to be a ConstraintLayout.
      return new HashTagsTitleBinding((ConstraintLayout) root, backButton, hashTagList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
