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
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * One music cell of the mixed-clip picker (R.layout.item_mix_clip_music): cover, name, state
 * icon, the play/pause button with its loading and playing views, and the selection mask.
 */
public final class ObraVexMusicItemBinding implements ViewBinding {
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
  public final JDProgressView loadingView;

  @NonNull
  public final ConstraintLayout moreLayout;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView playOrPauseImg;

  @NonNull
  public final LottieAnimationView playingAnimation;

  @NonNull
  public final RelativeLayout selectBtn;

  @NonNull
  public final View selectMask;

  @NonNull
  public final ImageView stateIcon;

  public ObraVexMusicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout,
      @NonNull View gradient,
      @NonNull ImageView imgIcon,
      @NonNull Group itemGroups,
      @NonNull JDProgressView loadingView,
      @NonNull ConstraintLayout moreLayout,
      @NonNull TextView nameTv,
      @NonNull ImageView playOrPauseImg,
      @NonNull LottieAnimationView playingAnimation,
      @NonNull RelativeLayout selectBtn,
      @NonNull View selectMask,
      @NonNull ImageView stateIcon) {
    this.root = rootView;
    this.cardLayout = cardLayout;
    this.gradient = gradient;
    this.imgIcon = imgIcon;
    this.itemGroups = itemGroups;
    this.loadingView = loadingView;
    this.moreLayout = moreLayout;
    this.nameTv = nameTv;
    this.playOrPauseImg = playOrPauseImg;
    this.playingAnimation = playingAnimation;
    this.selectBtn = selectBtn;
    this.selectMask = selectMask;
    this.stateIcon = stateIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ObraVexMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObraVexMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mix_clip_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ObraVexMusicItemBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "cardLayout";
      ConstraintLayout cardLayout = rootView.findViewById(R.id.cardLayout);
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
      missingId = "loadingView";
      JDProgressView loadingView = rootView.findViewById(R.id.loadingView);
      if (loadingView == null) {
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
      missingId = "playOrPauseImg";
      ImageView playOrPauseImg = rootView.findViewById(R.id.playOrPauseImg);
      if (playOrPauseImg == null) {
        break missing;
      }
      missingId = "playingAnimation";
      LottieAnimationView playingAnimation = rootView.findViewById(R.id.playingAnimation);
      if (playingAnimation == null) {
        break missing;
      }
      missingId = "selectBtn";
      RelativeLayout selectBtn = rootView.findViewById(R.id.selectBtn);
      if (selectBtn == null) {
        break missing;
      }
      missingId = "selectMask";
      View selectMask = rootView.findViewById(R.id.selectMask);
      if (selectMask == null) {
        break missing;
      }
      missingId = "stateIcon";
      ImageView stateIcon = rootView.findViewById(R.id.stateIcon);
      if (stateIcon == null) {
        break missing;
      }
      return new ObraVexMusicItemBinding((ConstraintLayout) rootView, cardLayout, gradient, imgIcon, itemGroups, loadingView, moreLayout, nameTv, playOrPauseImg, playingAnimation, selectBtn, selectMask, stateIcon);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

