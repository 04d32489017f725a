/*
 * Inflates a material item layout and binds seven children in the same method: a clip text, a
 * delete icon, an empty icon, a progress view, a selection bounds view, a duration text and a
 * video cover. Each is looked up by ID in a fixed order. The first one not found ends the lookups,
 * and its ID name goes into the thrown exception. Only when all seven exist is the binding built
 * around the root, which must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

public final class StandbyMaterialBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final TextView currentClipText;
  @NonNull
  public final ImageView deleteButton;
  @NonNull
  public final ImageView emptyIcon;
  @NonNull
  public final JDProgressView prolongProgress;
  @NonNull
  public final View selectedBounds;
  @NonNull
  public final TextView durationText;
  @NonNull
  public final ImageView videoCover;
  public StandbyMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentClipText, @NonNull ImageView deleteButton,
      @NonNull ImageView emptyIcon, @NonNull JDProgressView prolongProgress,
      @NonNull View selectedBounds, @NonNull TextView durationText,
      @NonNull ImageView videoCover) {
    this.rootView = rootView;
    this.currentClipText = currentClipText;
    this.deleteButton = deleteButton;
    this.emptyIcon = emptyIcon;
    this.prolongProgress = prolongProgress;
    this.selectedBounds = selectedBounds;
    this.durationText = durationText;
    this.videoCover = videoCover;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static StandbyMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root still receives the parent's layout params; it is
    // added afterwards only when asked, and parent is @NonNull here.
    View root = inflater.inflate(R.layout.layout_step6_standby_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Stops at the first required child that is absent and reports its ID name.
    String missingId;
    missing: {
      // Names here are resource IDs, which differ from the field names, for example
      // currentVideoClipTv for currentClipText and prolongStatus for prolongProgress.
      missingId = "currentVideoClipTv";
      TextView currentClipText = (TextView) root.findViewById(R.id.currentVideoClipTv);
      if (currentClipText == null) {
        break missing;
      }

      missingId = "deleteIv";
      ImageView deleteButton = (ImageView) root.findViewById(R.id.deleteIv);
      if (deleteButton == null) {
        break missing;
      }

      missingId = "emptyItemIcon";
      ImageView emptyIcon = (ImageView) root.findViewById(R.id.emptyItemIcon);
      if (emptyIcon == null) {
        break missing;
      }

      missingId = "prolongStatus";
      // The view at prolongStatus must be a JDProgressView; another class fails this cast with
      // ClassCastException instead of reaching the null check.
      JDProgressView prolongProgress = (JDProgressView) root.findViewById(R.id.prolongStatus);
      if (prolongProgress == null) {
        break missing;
      }

      missingId = "selectedBounds";
      // No cast: any view class is accepted here, and only its presence is required.
      View selectedBounds = root.findViewById(R.id.selectedBounds);
      if (selectedBounds == null) {
        break missing;
      }

      missingId = "videoClipDurationTv";
      TextView durationText = (TextView) root.findViewById(R.id.videoClipDurationTv);
      if (durationText == null) {
        break missing;
      }

      missingId = "videoCoverIv";
      ImageView videoCover = (ImageView) root.findViewById(R.id.videoCoverIv);
      if (videoCover == null) {
        break missing;
      }

      // Reached only when all seven lookups returned a view, so every @NonNull field holds one.
      return new StandbyMaterialBinding((ConstraintLayout) root, currentClipText, deleteButton,
          emptyIcon, prolongProgress, selectedBounds, durationText, videoCover);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
