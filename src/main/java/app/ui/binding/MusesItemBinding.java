/*
 * Binds a cover, a cover icon, a badge, a title, an action image, a bottom bar, a subtitle and an
 * arrow under a RelativeLayout root. bind looks up eleven children in a fixed order and builds the
 * binding only if every one is found; the first null ends the search and its name goes into the
 * exception.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.muses.ui.MusesTextView;

public final class MusesItemBinding implements androidx.viewbinding.ViewBinding {
    public final ImageView action;
    public final RelativeLayout bottomBar;
    public final RelativeLayout container;
    public final ImageView cover;
    public final ImageView coverIcon;
    public final ImageView arrow;
    public final MusesTextView subtitleText;
    public final ImageView badge;
    public final MusesTextView titleText;

    public final RelativeLayout root;

    /**
     * Arguments follow bind's lookup order, and outerLayout and innerLayout must exist for bind to
     * reach this call. Five parameters are ImageView and five are RelativeLayout, so a swap within
     * either group compiles unnoticed.
     */
    public MusesItemBinding(RelativeLayout root, RelativeLayout outerLayout, RelativeLayout innerLayout, RelativeLayout container, ImageView cover, ImageView coverIcon, ImageView badge, MusesTextView titleText, ImageView action, RelativeLayout bottomBar, MusesTextView subtitleText, ImageView arrow) {
        this.root = root;
        this.container = container;
        this.cover = cover;
        this.coverIcon = coverIcon;
        this.badge = badge;
        this.titleText = titleText;
        this.action = action;
        this.bottomBar = bottomBar;
        this.subtitleText = subtitleText;
        this.arrow = arrow;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static MusesItemBinding bind(@NonNull View rootView) {
    String missingId;
    // Each step sets missingId before its lookup, so breaking out leaves the name of the view that
    // was null; with outerLayout and innerLayout found but container missing, the message reads
    // Missing required view with ID: container.
    missing: {
      missingId = "outerLayout";
      RelativeLayout outerLayout = rootView.findViewById(R.id.outerLayout);
      if (outerLayout == null) {
        break missing;
      }
      missingId = "innerLayout";
      RelativeLayout innerLayout = rootView.findViewById(R.id.innerLayout);
      if (innerLayout == null) {
        break missing;
      }
      missingId = "container";
      RelativeLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missing;
      }
      missingId = "cover";
      ImageView cover = rootView.findViewById(R.id.cover);
      if (cover == null) {
        break missing;
      }
      missingId = "coverIcon";
      ImageView coverIcon = rootView.findViewById(R.id.coverIcon);
      if (coverIcon == null) {
        break missing;
      }
      missingId = "badge";
      ImageView badge = rootView.findViewById(R.id.badge);
      if (badge == null) {
        break missing;
      }
      missingId = "titleText";
      MusesTextView titleText = rootView.findViewById(R.id.titleText);
      if (titleText == null) {
        break missing;
      }
      missingId = "action";
      ImageView action = rootView.findViewById(R.id.action);
      if (action == null) {
        break missing;
      }
      missingId = "bottomBar";
      RelativeLayout bottomBar = rootView.findViewById(R.id.bottomBar);
      if (bottomBar == null) {
        break missing;
      }
      missingId = "subtitleText";
      MusesTextView subtitleText = rootView.findViewById(R.id.subtitleText);
      if (subtitleText == null) {
        break missing;
      }
      missingId = "arrow";
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missing;
      }
      // rootView itself must be a RelativeLayout; otherwise this cast throws ClassCastException
      // even when all eleven children exist.
      return new MusesItemBinding((RelativeLayout) rootView, outerLayout, innerLayout, container, cover, coverIcon, badge, titleText, action, bottomBar, subtitleText, arrow);
    }
    // Reached only through a break, so missingId is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
