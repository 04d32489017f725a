package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * One movie cell of the mixed-clip picker (R.layout.item_mix_clip_movie). cardLayout is the movie
 * card (R.id.movieLayout) and starNameTv the star tag's text (R.id.starTagTv).
 */
public final class ObraVexMovieItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final View gradient;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final Group itemGroups;

  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView newTag;

  @NonNull
  public final View selectMask;

  @NonNull
  public final TextView starNameTv;

  @NonNull
  public final RelativeLayout starTag;

  @NonNull
  public final ImageView stateIcon;

  public ObraVexMovieItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout,
      @NonNull View gradient,
      @NonNull ImageView imgIcon,
      @NonNull Group itemGroups,
      @NonNull ConstraintLayout moreLayout,
      @NonNull TextView nameTv,
      @NonNull TextView newTag,
      @NonNull View selectMask,
      @NonNull TextView starNameTv,
      @NonNull RelativeLayout starTag,
      @NonNull ImageView stateIcon) {
    this.root = rootView;
    this.cardLayout = cardLayout;
    this.gradient = gradient;
    this.imgIcon = imgIcon;
    this.itemGroups = itemGroups;
    this.moreLayout = moreLayout;
    this.nameTv = nameTv;
    this.newTag = newTag;
    this.selectMask = selectMask;
    this.starNameTv = starNameTv;
    this.starTag = starTag;
    this.stateIcon = stateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ObraVexMovieItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObraVexMovieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mix_clip_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ObraVexMovieItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "movieLayout";
      ConstraintLayout cardLayout = rootView.findViewById(R.id.movieLayout);
      if (cardLayout == null) {
        break missing;
      }
      missingId = "gradient";
      View gradient = rootView.findViewById(R.id.gradient);
      if (gradient == null) {
        break missing;
      }
      missingId = "imgIcon";
      ImageView imgIcon = rootView.findViewById(R.id.imgIcon);
      if (imgIcon == null) {
        break missing;
      }
      missingId = "itemGroups";
      Group itemGroups = rootView.findViewById(R.id.itemGroups);
      if (itemGroups == null) {
        break missing;
      }
      missingId = "moreLayout";
      ConstraintLayout moreLayout = rootView.findViewById(R.id.moreLayout);
      if (moreLayout == null) {
        break missing;
      }
      missingId = "nameTv";
      TextView nameTv = rootView.findViewById(R.id.nameTv);
      if (nameTv == null) {
        break missing;
      }
      missingId = "newTag";
      TextView newTag = rootView.findViewById(R.id.newTag);
      if (newTag == null) {
        break missing;
      }
      missingId = "selectMask";
      View selectMask = rootView.findViewById(R.id.selectMask);
      if (selectMask == null) {
        break missing;
      }
      missingId = "starTagTv";
      TextView starNameTv = rootView.findViewById(R.id.starTagTv);
      if (starNameTv == null) {
        break missing;
      }
      missingId = "starTag";
      RelativeLayout starTag = rootView.findViewById(R.id.starTag);
      if (starTag == null) {
        break missing;
      }
      missingId = "stateIcon";
      ImageView stateIcon = rootView.findViewById(R.id.stateIcon);
      if (stateIcon == null) {
        break missing;
      }
      return new ObraVexMovieItemBinding((ConstraintLayout) rootView, cardLayout, gradient, imgIcon, itemGroups, moreLayout, nameTv, newTag, selectMask, starNameTv, starTag, stateIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

