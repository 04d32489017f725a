/*
 * Holds the views of a user profile header and its data center panel. Views arrive through one
 * long constructor in a fixed order. The constructor also looks up four ConstraintLayout groups by
 * id under the root and exposes the three total counters a second time under shorter names.
 * Callers then fill or toggle views through the final fields, and getRoot returns the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.jiandan.R;
import com.iqiyi.fry.main.widget.LabelView;
import com.iqiyi.fry.user.information.widget.BubbleView;

public final class ProfileBinding implements ViewBinding {

    /**
     * Typed as plain View, so any layout type can serve as root; the group lookups in the
     * constructor run against it.
     */
    public final View rootLayout;

    public final TextView addProfile;

    public final TextView ageTv;

    public final TextView applySettle;

    public final BubbleView bubbleRejectInfo;

    public final TextView cityTv;

    public final TextView constellationTv;

    /**
     * Container of the data center panel; the counters inside it are the AppCompatTextView fields
     * below.
     */
    public final ConstraintLayout dataCenter;

    public final AppCompatTextView dataCenterCommentTotal;

    public final AppCompatTextView dataCenterDate;

    public final AppCompatTextView dataCenterLikeTotal;

    public final AppCompatTextView dataCenterPlayTotal;

    public final View dataCenterToHotList;

    public final TextView editProfile;

    public final TextView followBtn;

    public final LabelView followerCount;

    public final LabelView followingCount;

    public final ImageView genderIv;

    public final ImageView headerBgIv;

    public final TextView privateChat;

    public final TextView selfIntro;

    public final TextView settleStatus;

    public final LabelView thumbUpCount;

    public final TextView userIdTv;

    public final TextView userIp;

    public final ImageView userIv;

    public final UserMedalView userMedal;

    public final TextView userNickNameTv;

    /** The data center's comment, like and play totals, under the names the profile page fills them by. */
    public final AppCompatTextView dataCountA;

    public final AppCompatTextView dataCountB;

    public final AppCompatTextView dataCountC;

    /** The layout's groups: age/city/constellation/gender, the owner's edit button, the guest's chat and follow buttons. */
    public final Group attributeGroup;

    public final Group selfGroup;

    public final Group guestGroup;

    public final Group guestFollowGroup;

    /**
     * Thirty-nine views come in and twenty-eight are stored. dataCenterCommentTitle, dataCenterHotListIv,
     * dataCenterHotListTitle, dataCenterIcon, dataCenterLikeTitle, dataCenterPlayTitle, dataCenterSplitLine1, dataCenterSplitLine2, dataCenterTitle,
     * guidelineHeader and line2 are not kept. Runs of TextView and AppCompatTextView parameters sit
     * next to each other, so a swapped pair compiles silently. The call order must track this
     * signature exactly, and nothing is null-checked.
     */
    public ProfileBinding(View rootLayout, TextView addProfile, TextView ageTv, TextView applySettle, BubbleView bubbleRejectInfo, TextView cityTv, TextView constellationTv, ConstraintLayout dataCenter, AppCompatTextView dataCenterCommentTitle, AppCompatTextView dataCenterCommentTotal, AppCompatTextView dataCenterDate, AppCompatImageView dataCenterHotListIv, AppCompatTextView dataCenterHotListTitle, AppCompatImageView dataCenterIcon, AppCompatTextView dataCenterLikeTitle, AppCompatTextView dataCenterLikeTotal, AppCompatTextView dataCenterPlayTitle, AppCompatTextView dataCenterPlayTotal, View dataCenterSplitLine1, View dataCenterSplitLine2, AppCompatTextView dataCenterTitle, View dataCenterToHotList, TextView editProfile, TextView followBtn, LabelView followerCount, LabelView followingCount, ImageView genderIv, View guidelineHeader, ImageView headerBgIv, Guideline line2, TextView privateChat, TextView selfIntro, TextView settleStatus, LabelView thumbUpCount, TextView userIdTv, TextView userIp, ImageView userIv, UserMedalView userMedal, TextView userNickNameTv) {
        // Needs an inflated root: the group lookups below run during construction, and a null
        // rootLayout throws NullPointerException there.
        super();
        this.rootLayout = rootLayout;
        this.addProfile = addProfile;
        this.ageTv = ageTv;
        this.applySettle = applySettle;
        this.bubbleRejectInfo = bubbleRejectInfo;
        this.cityTv = cityTv;
        this.constellationTv = constellationTv;
        this.dataCenter = dataCenter;
        this.dataCenterCommentTotal = dataCenterCommentTotal;
        this.dataCenterDate = dataCenterDate;
        this.dataCenterLikeTotal = dataCenterLikeTotal;
        this.dataCenterPlayTotal = dataCenterPlayTotal;
        this.dataCenterToHotList = dataCenterToHotList;
        this.editProfile = editProfile;
        this.followBtn = followBtn;
        this.followerCount = followerCount;
        this.followingCount = followingCount;
        this.genderIv = genderIv;
        this.headerBgIv = headerBgIv;
        this.privateChat = privateChat;
        this.selfIntro = selfIntro;
        this.settleStatus = settleStatus;
        this.thumbUpCount = thumbUpCount;
        this.userIdTv = userIdTv;
        this.userIp = userIp;
        this.userIv = userIv;
        this.userMedal = userMedal;
        this.userNickNameTv = userNickNameTv;
        // These three refer to the same objects as dataCenterCommentTotal, dataCenterLikeTotal and
        // dataCenterPlayTotal, so setting text through either name changes the same view.
        this.dataCountA = dataCenterCommentTotal;
        this.dataCountB = dataCenterLikeTotal;
        this.dataCountC = dataCenterPlayTotal;
        // Groups are resolved here, not passed in. An absent id leaves the field null without an
        // exception, while a view of another type throws ClassCastException. A ConstraintLayout
        // Group sets visibility on the views it references, so toggling one of these fields shows
        // or hides its whole set at once.
        this.attributeGroup = (Group) rootLayout.findViewById(R.id.attributeGroup);
        this.selfGroup = (Group) rootLayout.findViewById(R.id.selfGroup);
        this.guestGroup = (Group) rootLayout.findViewById(R.id.guestGroup);
        this.guestFollowGroup = (Group) rootLayout.findViewById(R.id.guestFollowGroup);
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
