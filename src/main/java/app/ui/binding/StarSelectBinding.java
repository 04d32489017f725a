/*
 * Holds typed references to the fragment_star_select layout: a RelativeLayout root with a
 * StarSelectBottomView and a RecyclerView of stars. inflate builds the layout with no parent and
 * passes it to bind. bind finds the two required children in order and throws a
 * NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.StarSelectBottomView;
import com.iqiyi.jiandan.R;

public final class StarSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final StarSelectBottomView bottomView;

  @NonNull
  public final RecyclerView starList;

  public StarSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull StarSelectBottomView bottomView, @NonNull RecyclerView starList) {
    this.root = rootView;
    this.bottomView = bottomView;
    this.starList = starList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied and nothing is attached;
    // the caller adds the view where it is needed.
    return bind(inflater.inflate(R.layout.fragment_star_select, null, false));
  }

  /** Binds the views of fragment_star_select; the first missing view is named in the exception. */
  @NonNull
  public static StarSelectBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      // missingId is set before each lookup so that a break always carries the name just searched
      // for. bottomView is checked first, so if both views are missing the message names
      // bottomView.
      missingId = "bottomView";
      StarSelectBottomView bottomView = rootView.findViewById(R.id.bottomView);
      if (bottomView == null) {
        break missing;
      }
      missingId = "starList";
      RecyclerView starList = rootView.findViewById(R.id.starList);
      if (starList == null) {
        break missing;
      }
      // The cast requires the passed view to be a RelativeLayout; otherwise ClassCastException is
      // thrown after both lookups succeed.
      return new StarSelectBinding((RelativeLayout) rootView, bottomView, starList);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
