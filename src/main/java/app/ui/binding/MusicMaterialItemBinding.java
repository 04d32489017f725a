/*
 * Inflates one music list item and checks its ten child ids in a fixed order, throwing on the
 * first one absent. The found views are stored twice: once under descriptive names and once under
 * names that match the layout ids. Nested ifs carry the order, since each lookup runs only when
 * the one before it found its view. Each else records the id whose lookup failed, so the single
 * throw at the end names exactly that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

public final class MusicMaterialItemBinding implements androidx.viewbinding.ViewBinding {
    public final TextView authorText;
    public final JDProgressView stateLoading;
    public final JDProgressView downloadProgress;
    public final TextView durationText;
    public final View playTouchZone;
    public final TextView musicNameText;
    public final LottieAnimationView playingAnimation;
    public final ImageView playButton;
    public final Button chooseButton;
    public final ConstraintLayout rootView;
    public final ImageView coverImage;

    // The same views under their layout ID names, as the music and sound effect list adapters
    // read them.
    public final Button chooseBtn;
    public final JDProgressView downloadPb;
    public final ImageView playBtn;
    public final LottieAnimationView playingStatus;

    /**
     * Parameters follow the ASCII order of the layout ids (authorTv, chooseBtn, downloadPb,
     * durationTv, musicCoverIv, musicNameTv, playBtn, playTouchZone, playingStatus, stateLoading),
     * not the field names. downloadProgress and stateLoading are both JDProgressView and three are
     * TextViews, so a swap among them compiles.
     */
    public MusicMaterialItemBinding(ConstraintLayout rootView, TextView authorText, Button chooseButton, JDProgressView downloadProgress, TextView durationText, ImageView coverImage, TextView musicNameText, ImageView playButton, View playTouchZone, LottieAnimationView playingAnimation, JDProgressView stateLoading) {
        this.rootView = rootView;
        this.authorText = authorText;
        this.chooseButton = chooseButton;
        this.downloadProgress = downloadProgress;
        this.durationText = durationText;
        this.coverImage = coverImage;
        this.musicNameText = musicNameText;
        this.playButton = playButton;
        this.playTouchZone = playTouchZone;
        this.playingAnimation = playingAnimation;
        this.stateLoading = stateLoading;
        // Each alias gets the same object as its descriptive twin, so both names reach one view.
        // Since all are final, the pairs cannot drift apart.
        this.chooseBtn = chooseButton;
        this.downloadPb = downloadProgress;
        this.playBtn = playButton;
        this.playingStatus = playingAnimation;
    }

    public static MusicMaterialItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attach) {
        // Passing the parent with false lets the inflater take layout params from it. The view is
        // added only when attach is true, which then needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.layout_music_material_item, viewGroup, false);
        if (attach) {
            viewGroup.addView(view);
        }
        // A cast of null passes, so an absent view still reaches its null test. A found view of
        // the wrong type throws ClassCastException at the cast, before any test.
        TextView authorText = (TextView) view.findViewById(R.id.authorTv);
        String str;
        if (authorText != null) {
            Button chooseButton = (Button) view.findViewById(R.id.chooseBtn);
            if (chooseButton != null) {
                JDProgressView downloadProgress = (JDProgressView) view.findViewById(R.id.downloadPb);
                if (downloadProgress != null) {
                    TextView durationText = (TextView) view.findViewById(R.id.durationTv);
                    if (durationText != null) {
                        ImageView coverImage = (ImageView) view.findViewById(R.id.musicCoverIv);
                        if (coverImage != null) {
                            TextView musicNameText = (TextView) view.findViewById(R.id.musicNameTv);
                            if (musicNameText != null) {
                                ImageView playButton = (ImageView) view.findViewById(R.id.playBtn);
                                if (playButton != null) {
                                    View playTouchZone = view.findViewById(R.id.playTouchZone);
                                    if (playTouchZone != null) {
                                        LottieAnimationView playingAnimation = (LottieAnimationView) view.findViewById(R.id.playingStatus);
                                        if (playingAnimation != null) {
                                            JDProgressView stateLoading = (JDProgressView) view.findViewById(R.id.stateLoading);
                                            if (stateLoading != null) {
                                                // The root cast requires the inflated root to be a
                                                // ConstraintLayout.
                                                return new MusicMaterialItemBinding((ConstraintLayout) view, authorText, chooseButton, downloadProgress, durationText, coverImage, musicNameText, playButton, playTouchZone, playingAnimation, stateLoading);
                                            }
                                            // Reached when every earlier view was found. Each else
                                            // below names the id whose lookup failed; for example,
                                            // a null musicCoverIv sets "musicCoverIv" and leaves
                                            // musicNameTv and the later ids unchecked.
                                            str = "stateLoading";
                                        } else {
                                            str = "playingStatus";
                                        }
                                    } else {
                                        str = "playTouchZone";
                                    }
                                } else {
                                    str = "playBtn";
                                }
                            } else {
                                str = "musicNameTv";
                            }
                        } else {
                            str = "musicCoverIv";
                        }
                    } else {
                        str = "durationTv";
                    }
                } else {
                    str = "downloadPb";
                }
            } else {
                str = "chooseBtn";
            }
        } else {
            str = "authorTv";
        }
        // Each path that did not return above arrives here with str set, so the message names
        // exactly one layout id.
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
