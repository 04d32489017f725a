/*
 * Holds typed references to one swipeable music item with a SwipeItemLayout root. Its children are
 * a cancel text, a choose button, a duration text, a main RelativeLayout, a cover image, a name
 * text, a play button and a Lottie playing animation. inflate builds
 * layout_extract_music_material_item with no parent, checks each required child in a fixed order
 * and passes the found views to the constructor, which stores all eight. Layout ids differ from
 * field names and map by position, for example cancelCollectBtn to cancelText, musicCoverIv to
 * coverImage and playingStatus to playingAnimation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.ui.SwipeItemLayout;
import com.iqiyi.jiandan.R;

public final class ExtractMusicMaterialItemBinding implements ViewBinding {
  @NonNull
  public final SwipeItemLayout root;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final Button chooseButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView musicNameText;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final LottieAnimationView playingAnimation;

  /**
   * The constructor only stores references. Argument order must follow inflate's, since neighbours
   * such as the TextViews cancelText and durationText share a type.
   */
  public ExtractMusicMaterialItemBinding(@NonNull SwipeItemLayout rootView,
      @NonNull TextView cancelText, @NonNull Button chooseButton, @NonNull TextView durationText,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView coverImage,
      @NonNull TextView musicNameText, @NonNull ImageView playButton,
      @NonNull LottieAnimationView playingAnimation) {
    this.root = rootView;
    this.cancelText = cancelText;
    this.chooseButton = chooseButton;
    this.durationText = durationText;
    this.mainLayout = mainLayout;
    this.coverImage = coverImage;
    this.musicNameText = musicNameText;
    this.playButton = playButton;
    this.playingAnimation = playingAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ExtractMusicMaterialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not applied and nothing is
    // attached; whatever container adds the view later supplies its own params.
    View rootView = inflater.inflate(R.layout.layout_extract_music_material_item, null, false);
    String missingId;
    missingId: {
      TextView cancelCollectBtn = rootView.findViewById(R.id.cancelCollectBtn);
      if (cancelCollectBtn == null) {
        missingId = "cancelCollectBtn";
        break missingId;
      }

      Button chooseBtn = rootView.findViewById(R.id.chooseBtn);
      if (chooseBtn == null) {
        missingId = "chooseBtn";
        break missingId;
      }

      TextView durationTv = rootView.findViewById(R.id.durationTv);
      if (durationTv == null) {
        missingId = "durationTv";
        break missingId;
      }

      RelativeLayout main = rootView.findViewById(R.id.main);
      if (main == null) {
        missingId = "main";
        break missingId;
      }

      ImageView musicCoverIv = rootView.findViewById(R.id.musicCoverIv);
      if (musicCoverIv == null) {
        missingId = "musicCoverIv";
        break missingId;
      }

      TextView musicNameTv = rootView.findViewById(R.id.musicNameTv);
      if (musicNameTv == null) {
        missingId = "musicNameTv";
        break missingId;
      }

      ImageView playBtn = rootView.findViewById(R.id.playBtn);
      if (playBtn == null) {
        missingId = "playBtn";
        break missingId;
      }

      LottieAnimationView playingStatus = rootView.findViewById(R.id.playingStatus);
      if (playingStatus == null) {
        missingId = "playingStatus";
        break missingId;
      }

      // The cast requires the layout root to be a SwipeItemLayout; otherwise ClassCastException is
      // thrown after all eight lookups have succeeded.
      return new ExtractMusicMaterialItemBinding((SwipeItemLayout) rootView, cancelCollectBtn,
          chooseBtn, durationTv, main, musicCoverIv, musicNameTv, playBtn, playingStatus);
    }
    // Example: if the layout lacks musicNameTv, the message names musicNameTv, and playBtn and
    // playingStatus are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
