// Generated-code shape: the view binding of res/layout/feed_item.xml, as ViewBinding writes it.
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class FeedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View followAction;

  @NonNull
  public final TextView commentsTv;

  @NonNull
  public final TextView commentsNumTv;

  @NonNull
  public final TextView favoriteTv;

  @NonNull
  public final TextView favoriteNumTv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final TextView moreTextTv;

  @NonNull
  public final TextView auditFlag;

  @NonNull
  public final ImageView userIv;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final View userMedal;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final Button lockBtn;

  @NonNull
  public final View playWarning;

  @NonNull
  public final Button playBtn;

  @NonNull
  public final ImageView publishIcon;

  @NonNull
  public final View publishStatus;

  @NonNull
  public final View publishStatusBackground;

  @NonNull
  public final TextView publishStatusDesc;

  @NonNull
  public final ImageView coverRecommendIv;

  @NonNull
  public final FrameLayout playContainer;

  @NonNull
  public final View playError;

  @NonNull
  public final View playerAnchor;

  private FeedItemBinding(@NonNull LinearLayout rootView, @NonNull View followAction, @NonNull TextView commentsTv, @NonNull TextView commentsNumTv, @NonNull TextView favoriteTv, @NonNull TextView favoriteNumTv, @NonNull TextView moreTv, @NonNull TextView moreTextTv, @NonNull TextView auditFlag, @NonNull ImageView userIv, @NonNull ImageView coverIv, @NonNull TextView userNickname, @NonNull View userMedal, @NonNull TextView titleTv, @NonNull TextView tagTv, @NonNull TextView timestamp, @NonNull Button lockBtn, @NonNull View playWarning, @NonNull Button playBtn, @NonNull ImageView publishIcon, @NonNull View publishStatus, @NonNull View publishStatusBackground, @NonNull TextView publishStatusDesc, @NonNull ImageView coverRecommendIv, @NonNull FrameLayout playContainer, @NonNull View playError, @NonNull View playerAnchor) {
    this.rootView = rootView;
    this.followAction = followAction;
    this.commentsTv = commentsTv;
    this.commentsNumTv = commentsNumTv;
    this.favoriteTv = favoriteTv;
    this.favoriteNumTv = favoriteNumTv;
    this.moreTv = moreTv;
    this.moreTextTv = moreTextTv;
    this.auditFlag = auditFlag;
    this.userIv = userIv;
    this.coverIv = coverIv;
    this.userNickname = userNickname;
    this.userMedal = userMedal;
    this.titleTv = titleTv;
    this.tagTv = tagTv;
    this.timestamp = timestamp;
    this.lockBtn = lockBtn;
    this.playWarning = playWarning;
    this.playBtn = playBtn;
    this.publishIcon = publishIcon;
    this.publishStatus = publishStatus;
    this.publishStatusBackground = publishStatusBackground;
    this.publishStatusDesc = publishStatusDesc;
    this.coverRecommendIv = coverRecommendIv;
    this.playContainer = playContainer;
    this.playError = playError;
    this.playerAnchor = playerAnchor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.followAction;
      View followAction = rootView.findViewById(resId);
      if (followAction == null) {
        break missingId;
      }
      resId = R.id.commentsTv;
      TextView commentsTv = rootView.findViewById(resId);
      if (commentsTv == null) {
        break missingId;
      }
      resId = R.id.commentsNumTv;
      TextView commentsNumTv = rootView.findViewById(resId);
      if (commentsNumTv == null) {
        break missingId;
      }
      resId = R.id.favoriteTv;
      TextView favoriteTv = rootView.findViewById(resId);
      if (favoriteTv == null) {
        break missingId;
      }
      resId = R.id.favoriteNumTv;
      TextView favoriteNumTv = rootView.findViewById(resId);
      if (favoriteNumTv == null) {
        break missingId;
      }
      resId = R.id.moreTv;
      TextView moreTv = rootView.findViewById(resId);
      if (moreTv == null) {
        break missingId;
      }
      resId = R.id.moreTextTv;
      TextView moreTextTv = rootView.findViewById(resId);
      if (moreTextTv == null) {
        break missingId;
      }
      resId = R.id.auditFlag;
      TextView auditFlag = rootView.findViewById(resId);
      if (auditFlag == null) {
        break missingId;
      }
      resId = R.id.userIv;
      ImageView userIv = rootView.findViewById(resId);
      if (userIv == null) {
        break missingId;
      }
      resId = R.id.coverIv;
      ImageView coverIv = rootView.findViewById(resId);
      if (coverIv == null) {
        break missingId;
      }
      resId = R.id.userNickname;
      TextView userNickname = rootView.findViewById(resId);
      if (userNickname == null) {
        break missingId;
      }
      resId = R.id.userMedal;
      View userMedal = rootView.findViewById(resId);
      if (userMedal == null) {
        break missingId;
      }
      resId = R.id.titleTv;
      TextView titleTv = rootView.findViewById(resId);
      if (titleTv == null) {
        break missingId;
      }
      resId = R.id.tagTv;
      TextView tagTv = rootView.findViewById(resId);
      if (tagTv == null) {
        break missingId;
      }
      resId = R.id.timestamp;
      TextView timestamp = rootView.findViewById(resId);
      if (timestamp == null) {
        break missingId;
      }
      resId = R.id.lockBtn;
      Button lockBtn = rootView.findViewById(resId);
      if (lockBtn == null) {
        break missingId;
      }
      resId = R.id.playWarning;
      View playWarning = rootView.findViewById(resId);
      if (playWarning == null) {
        break missingId;
      }
      resId = R.id.playBtn;
      Button playBtn = rootView.findViewById(resId);
      if (playBtn == null) {
        break missingId;
      }
      resId = R.id.publishIcon;
      ImageView publishIcon = rootView.findViewById(resId);
      if (publishIcon == null) {
        break missingId;
      }
      resId = R.id.publishStatus;
      View publishStatus = rootView.findViewById(resId);
      if (publishStatus == null) {
        break missingId;
      }
      resId = R.id.publishStatusBackground;
      View publishStatusBackground = rootView.findViewById(resId);
      if (publishStatusBackground == null) {
        break missingId;
      }
      resId = R.id.publishStatusDesc;
      TextView publishStatusDesc = rootView.findViewById(resId);
      if (publishStatusDesc == null) {
        break missingId;
      }
      resId = R.id.coverRecommendIv;
      ImageView coverRecommendIv = rootView.findViewById(resId);
      if (coverRecommendIv == null) {
        break missingId;
      }
      resId = R.id.playContainer;
      FrameLayout playContainer = rootView.findViewById(resId);
      if (playContainer == null) {
        break missingId;
      }
      resId = R.id.playError;
      View playError = rootView.findViewById(resId);
      if (playError == null) {
        break missingId;
      }
      resId = R.id.playerAnchor;
      View playerAnchor = rootView.findViewById(resId);
      if (playerAnchor == null) {
        break missingId;
      }
      return new FeedItemBinding((LinearLayout) rootView, followAction, commentsTv, commentsNumTv, favoriteTv, favoriteNumTv, moreTv, moreTextTv, auditFlag, userIv, coverIv, userNickname, userMedal, titleTv, tagTv, timestamp, lockBtn, playWarning, playBtn, publishIcon, publishStatus, publishStatusBackground, publishStatusDesc, coverRecommendIv, playContainer, playError, playerAnchor);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
