package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.main.widget.LabelView;
import com.iqiyi.fry.user.information.widget.BubbleView;

/**
 * Binding for a profile screen. The root is typed as a plain View, so getRoot returns it without a
 * cast.
 */
public final class ProfileBinding implements ViewBinding {

    public final View rootLayout;

    public final TextView titleText;

    public final TextView nameText;

    public final TextView subtitleText;

    public final BubbleView bubbleView;

    public final TextView followerText;

    public final TextView followingText;

    public final ConstraintLayout infoLayout;

    public final AppCompatTextView tagOneText;

    public final AppCompatTextView tagTwoText;

    public final AppCompatTextView tagThreeText;

    public final AppCompatTextView tagFourText;

    public final View dividerView;

    public final TextView ageText;

    public final TextView cityText;

    public final LabelView labelOne;

    public final LabelView labelTwo;

    public final ImageView iconOne;

    public final ImageView iconTwo;

    public final TextView scoreText;

    public final TextView levelText;

    public final TextView rankText;

    public final LabelView labelThree;

    public final TextView hintText;

    public final TextView countText;

    public final ImageView badgeImage;

    public final UserMedalView medalView;

    public final TextView footerText;

    /**
     * Thirty-nine views come in and twenty-eight are stored. headerTagText, tagIconOne,
     * tagLabelOne, tagIconTwo, tagLabelTwo, tagLabelThree, lineOne, lineTwo, tagLabelFour,
     * spacerView and guideline are not kept. Runs of TextView and AppCompatTextView parameters sit
     * next to each other, so a swapped pair compiles silently. The call order must track this
     * signature exactly, and nothing is null-checked.
     */
    public ProfileBinding(View rootLayout, TextView titleText, TextView nameText, TextView subtitleText, BubbleView bubbleView, TextView followerText, TextView followingText, ConstraintLayout infoLayout, AppCompatTextView headerTagText, AppCompatTextView tagOneText, AppCompatTextView tagTwoText, AppCompatImageView tagIconOne, AppCompatTextView tagLabelOne, AppCompatImageView tagIconTwo, AppCompatTextView tagLabelTwo, AppCompatTextView tagThreeText, AppCompatTextView tagLabelThree, AppCompatTextView tagFourText, View lineOne, View lineTwo, AppCompatTextView tagLabelFour, View dividerView, TextView ageText, TextView cityText, LabelView labelOne, LabelView labelTwo, ImageView iconOne, View spacerView, ImageView iconTwo, Guideline guideline, TextView scoreText, TextView levelText, TextView rankText, LabelView labelThree, TextView hintText, TextView countText, ImageView badgeImage, UserMedalView medalView, TextView footerText) {
        super();
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.bubbleView = bubbleView;
        this.followerText = followerText;
        this.followingText = followingText;
        this.infoLayout = infoLayout;
        this.tagOneText = tagOneText;
        this.tagTwoText = tagTwoText;
        this.tagThreeText = tagThreeText;
        this.tagFourText = tagFourText;
        this.dividerView = dividerView;
        this.ageText = ageText;
        this.cityText = cityText;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.scoreText = scoreText;
        this.levelText = levelText;
        this.rankText = rankText;
        this.labelThree = labelThree;
        this.hintText = hintText;
        this.countText = countText;
        this.badgeImage = badgeImage;
        this.medalView = medalView;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
