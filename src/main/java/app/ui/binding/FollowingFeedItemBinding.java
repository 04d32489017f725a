/*
 * Builds a binding for the following_feed_item layout: inflate inflates it, adds it to the parent
 * when asked, then looks up thirty child views one after another in a fixed order. Each lookup is
 * nested inside the previous success, so the constructor runs only when every view is present. The
 * first null result falls through to its matching else, which records that view's resource id
 * name, and a single NullPointerException carries it out. The fields then expose the bound views,
 * and getRoot returns the LikeLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.main.widget.LikeLayout;
import com.iqiyi.fry.main.widget.TagTextView;
import com.iqiyi.fry.ui.widget.JDLikeButton;
import com.iqiyi.jiandan.R;

public final class FollowingFeedItemBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Bound from R.id.auditFlag, the first id looked up, so its absence is reported before any
     * other.
     */
    public final TextView auditFlag;
    /**
     * Bound from R.id.commentsNumTv; the field drops the Tv suffix, while error messages use the
     * id name.
     */
    public final TextView commentsNum;
    /**
     * Bound from R.id.commentsTv and cast to ImageView, so the layout must put an ImageView or
     * subclass at that id.
     */
    public final ImageView comments;
    /**
     * Bound from R.id.coverIv; coverRecommend comes from R.id.coverRecommendIv.
     */
    public final ImageView cover;
    public final ImageView coverRecommend;
    /**
     * favoriteNum and favorite come from R.id.favoriteNumTv and R.id.favoriteTv; favorite is cast
     * to JDLikeButton, so any other view class at that id throws ClassCastException.
     */
    public final TextView favoriteNum;
    public final JDLikeButton favorite;
    public final TextView followAction;
    /**
     * lock, moreText and more come from R.id.lockBtn, R.id.moreTextTv and R.id.moreTv, and error
     * messages name these id forms.
     */
    public final ImageView lock;
    public final TextView moreText;
    public final ImageView more;
    /**
     * play and playContainer come from R.id.playBtn and R.id.playBtnContainer.
     */
    public final ImageView play;
    public final FrameLayout playContainer;
    /**
     * playError, playWarning and playerAnchor keep their id names unchanged.
     */
    public final ImageView playError;
    public final TextView playWarning;
    public final FrameLayout playerAnchor;
    /**
     * The five publish fields are bound from ids of the same names; publishStatusBackground is
     * held as a plain View, so any view class fits there.
     */
    public final FrameLayout publishIcon;
    public final ProgressBar publishProgress;
    public final ImageView publishStatus;
    public final View publishStatusBackground;
    public final TextView publishStatusDesc;
    /**
     * tag, timestamp and title come from R.id.tagTv, R.id.timestampTv and R.id.titleTv; tag is
     * cast to TagTextView.
     */
    public final TagTextView tag;
    public final TextView timestamp;
    public final TextView title;
    /**
     * userIcon comes from R.id.userIv and userMedal from R.id.userMedalView; userNickname keeps
     * its id name.
     */
    public final ImageView userIcon;
    public final UserMedalView userMedal;
    public final TextView userNickname;
    /**
     * The inflated layout root, cast to LikeLayout in inflate; getRoot returns it.
     */
    public final LikeLayout root;

    /**
     * Arguments follow the lookup order in inflate, with the three guideline views at their places
     * in that sequence. Many neighbours share a type, for example the ImageView run comments,
     * cover and coverRecommend, so a misordered call still compiles; callers must match this
     * signature exactly.
     */
    public FollowingFeedItemBinding(LikeLayout root, TextView auditFlag, View commentGuideline, TextView commentsNum, ImageView comments, ImageView cover, ImageView coverRecommend, View favoriteNumGuideline, TextView favoriteNum, JDLikeButton favorite, TextView followAction, ImageView lock, View moreTextGuideline, TextView moreText, ImageView more, ImageView play, FrameLayout playContainer, ImageView playError, TextView playWarning, FrameLayout playerAnchor, FrameLayout publishIcon, ProgressBar publishProgress, ImageView publishStatus, View publishStatusBackground, TextView publishStatusDesc, TagTextView tag, TextView timestamp, TextView title, ImageView userIcon, UserMedalView userMedal, TextView userNickname) {
        this.root = root;
        this.auditFlag = auditFlag;
        this.commentsNum = commentsNum;
        this.comments = comments;
        this.cover = cover;
        this.coverRecommend = coverRecommend;
        this.favoriteNum = favoriteNum;
        this.favorite = favorite;
        this.followAction = followAction;
        this.lock = lock;
        this.moreText = moreText;
        this.more = more;
        this.play = play;
        this.playContainer = playContainer;
        this.playError = playError;
        this.playWarning = playWarning;
        this.playerAnchor = playerAnchor;
        this.publishIcon = publishIcon;
        this.publishProgress = publishProgress;
        this.publishStatus = publishStatus;
        this.publishStatusBackground = publishStatusBackground;
        this.publishStatusDesc = publishStatusDesc;
        this.tag = tag;
        this.timestamp = timestamp;
        this.title = title;
        this.userIcon = userIcon;
        this.userMedal = userMedal;
        this.userNickname = userNickname;
    }

    /**
     * Returns the LikeLayout root typed as View, as ViewBinding declares it.
     */
    @Override
    public View getRoot() {
        return this.root;
    }

    public static FollowingFeedItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach set to false, so viewGroup only supplies layout params; the view is
        // added separately when attachToParent is true, which then needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.following_feed_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // Set by exactly one else branch when a lookup returns null; the successful path returns
        // before it is read.
        String missingId;
        // Each explicit cast means a view of the wrong class throws ClassCastException here rather
        // than producing the missing-view message.
        TextView auditFlag = (TextView) root.findViewById(R.id.auditFlag);
        if (auditFlag != null) {
            // commentGuideline, favoriteNumGuideline and moreTextGuideline are looked up as plain
            // View and must exist for the binding to be built.
            View commentGuideline = root.findViewById(R.id.commentGuideline);
            if (commentGuideline != null) {
                // commentsNum is looked up before comments, so a layout missing both reports
                // commentsNumTv; reordering these lookups changes which name is reported.
                TextView commentsNum = (TextView) root.findViewById(R.id.commentsNumTv);
                if (commentsNum != null) {
                    ImageView comments = (ImageView) root.findViewById(R.id.commentsTv);
                    if (comments != null) {
                        ImageView cover = (ImageView) root.findViewById(R.id.coverIv);
                        if (cover != null) {
                            ImageView coverRecommend = (ImageView) root.findViewById(R.id.coverRecommendIv);
                            if (coverRecommend != null) {
                                // favoriteNumGuideline comes right before favoriteNum, mirroring
                                // the constructor's parameter order.
                                View favoriteNumGuideline = root.findViewById(R.id.favoriteNumGuideline);
                                if (favoriteNumGuideline != null) {
                                    TextView favoriteNum = (TextView) root.findViewById(R.id.favoriteNumTv);
                                    if (favoriteNum != null) {
                                        JDLikeButton favorite = (JDLikeButton) root.findViewById(R.id.favoriteTv);
                                        if (favorite != null) {
                                            TextView followAction = (TextView) root.findViewById(R.id.followAction);
                                            if (followAction != null) {
                                                ImageView lock = (ImageView) root.findViewById(R.id.lockBtn);
                                                if (lock != null) {
                                                    // moreTextGuideline sits between lock and moreText
                                                    // in the lookup order, and the constructor takes it
                                                    // in the same slot.
                                                    View moreTextGuideline = root.findViewById(R.id.moreTextGuideline);
                                                    if (moreTextGuideline != null) {
                                                        TextView moreText = (TextView) root.findViewById(R.id.moreTextTv);
                                                        if (moreText != null) {
                                                            ImageView more = (ImageView) root.findViewById(R.id.moreTv);
                                                            if (more != null) {
                                                                ImageView play = (ImageView) root.findViewById(R.id.playBtn);
                                                                if (play != null) {
                                                                    FrameLayout playContainer = (FrameLayout) root.findViewById(R.id.playBtnContainer);
                                                                    if (playContainer != null) {
                                                                        ImageView playError = (ImageView) root.findViewById(R.id.playError);
                                                                        if (playError != null) {
                                                                            TextView playWarning = (TextView) root.findViewById(R.id.playWarning);
                                                                            if (playWarning != null) {
                                                                                FrameLayout playerAnchor = (FrameLayout) root.findViewById(R.id.playerAnchor);
                                                                                if (playerAnchor != null) {
                                                                                    FrameLayout publishIcon = (FrameLayout) root.findViewById(R.id.publishIcon);
                                                                                    if (publishIcon != null) {
                                                                                        ProgressBar publishProgress = (ProgressBar) root.findViewById(R.id.publishProgress);
                                                                                        if (publishProgress != null) {
                                                                                            ImageView publishStatus = (ImageView) root.findViewById(R.id.publishStatus);
                                                                                            if (publishStatus != null) {
                                                                                                View publishStatusBackground = root.findViewById(R.id.publishStatusBackground);
                                                                                                if (publishStatusBackground != null) {
                                                                                                    TextView publishStatusDesc = (TextView) root.findViewById(R.id.publishStatusDesc);
                                                                                                    if (publishStatusDesc != null) {
                                                                                                        // A plain TextView at R.id.tagTv fails this
                                                                                                        // TagTextView cast with ClassCastException.
                                                                                                        TagTextView tag = (TagTextView) root.findViewById(R.id.tagTv);
                                                                                                        if (tag != null) {
                                                                                                            TextView timestamp = (TextView) root.findViewById(R.id.timestampTv);
                                                                                                            if (timestamp != null) {
                                                                                                                TextView title = (TextView) root.findViewById(R.id.titleTv);
                                                                                                                if (title != null) {
                                                                                                                    ImageView userIcon = (ImageView) root.findViewById(R.id.userIv);
                                                                                                                    if (userIcon != null) {
                                                                                                                        // The UserMedalView cast follows the same rule as
                                                                                                                        // the other typed lookups.
                                                                                                                        UserMedalView userMedal = (UserMedalView) root.findViewById(R.id.userMedalView);
                                                                                                                        if (userMedal != null) {
                                                                                                                            TextView userNickname = (TextView) root.findViewById(R.id.userNickname);
                                                                                                                            if (userNickname != null) {
                                                                                                                                // Reached only when all thirty lookups succeeded;
                                                                                                                                // root is cast to LikeLayout, so a layout whose root
                                                                                                                                // is another class throws ClassCastException here.
                                                                                                                                return new FollowingFeedItemBinding((LikeLayout) root, auditFlag, commentGuideline, commentsNum, comments, cover, coverRecommend, favoriteNumGuideline, favoriteNum, favorite, followAction, lock, moreTextGuideline, moreText, more, play, playContainer, playError, playWarning, playerAnchor, publishIcon, publishProgress, publishStatus, publishStatusBackground, publishStatusDesc, tag, timestamp, title, userIcon, userMedal, userNickname);
                                                                                                                            }
                                                                                                                            // Each else below pairs with the if at its own
                                                                                                                            // depth: the innermost handles the last lookup,
                                                                                                                            // userNickname, and each step outward names the
                                                                                                                            // lookup one earlier.
                                                                                                                            missingId = "userNickname";
                                                                                                                        } else {
                                                                                                                            // Messages use resource id names, so a missing
                                                                                                                            // userMedal field is reported as userMedalView.
                                                                                                                            missingId = "userMedalView";
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // userIcon is reported by its id name, userIv.
                                                                                                                        missingId = "userIv";
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    missingId = "titleTv";
                                                                                                                }
                                                                                                            } else {
                                                                                                                missingId = "timestampTv";
                                                                                                            }
                                                                                                        } else {
                                                                                                            // title, timestamp and tag are reported by their Tv
                                                                                                            // id names.
                                                                                                            missingId = "tagTv";
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = "publishStatusDesc";
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = "publishStatusBackground";
                                                                                                }
                                                                                            } else {
                                                                                                // publishStatus is checked after publishProgress, so
                                                                                                // when both are missing the message names
                                                                                                // publishProgress, the earlier one.
                                                                                                missingId = "publishStatus";
                                                                                            }
                                                                                        } else {
                                                                                            missingId = "publishProgress";
                                                                                        }
                                                                                    } else {
                                                                                        missingId = "publishIcon";
                                                                                    }
                                                                                } else {
                                                                                    missingId = "playerAnchor";
                                                                                }
                                                                            } else {
                                                                                missingId = "playWarning";
                                                                            }
                                                                        } else {
                                                                            missingId = "playError";
                                                                        }
                                                                    } else {
                                                                        // playContainer is reported as playBtnContainer, its
                                                                        // id name.
                                                                        missingId = "playBtnContainer";
                                                                    }
                                                                } else {
                                                                    // play is reported as playBtn.
                                                                    missingId = "playBtn";
                                                                }
                                                            } else {
                                                                // more is reported as moreTv.
                                                                missingId = "moreTv";
                                                            }
                                                        } else {
                                                            missingId = "moreTextTv";
                                                        }
                                                    } else {
                                                        // Guideline names appear in messages like any other
                                                        // lookup.
                                                        missingId = "moreTextGuideline";
                                                    }
                                                } else {
                                                    // lock is reported as lockBtn.
                                                    missingId = "lockBtn";
                                                }
                                            } else {
                                                missingId = "followAction";
                                            }
                                        } else {
                                            // favorite is reported as favoriteTv.
                                            missingId = "favoriteTv";
                                        }
                                    } else {
                                        missingId = "favoriteNumTv";
                                    }
                                } else {
                                    missingId = "favoriteNumGuideline";
                                }
                            } else {
                                missingId = "coverRecommendIv";
                            }
                        } else {
                            // cover and coverRecommend are reported as coverIv and
                            // coverRecommendIv.
                            missingId = "coverIv";
                        }
                    } else {
                        missingId = "commentsTv";
                    }
                } else {
                    // commentsNum is reported as commentsNumTv.
                    missingId = "commentsNumTv";
                }
            } else {
                // Reached when auditFlag was found but commentGuideline was not; such a layout
                // yields the message Missing required view with ID: commentGuideline.
                missingId = "commentGuideline";
            }
        } else {
            // The outermost branch: auditFlag itself was null, so no later lookup ran.
            missingId = "auditFlag";
        }
        // One throw serves all thirty branches; concat joins the fixed prefix with whichever name
        // the failing branch set.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
