/*
 * A feed item view that inflates layout_feed_item_content into itself and collects its child
 * views, found one ID at a time, into a FeedItemBinding2. Every constructor path ends in the two-
 * or three-argument constructors, which create two lazies and then call bindViews, so the binding
 * is set before construction finishes. followBtn and favoriteIv are exposed through lazies built
 * on FollowBtnProvider and FavoriteIvProvider. These read the binding on first access and cache
 * the view they find.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.ui.widget.JDFollowButton;
import com.iqiyi.fry.ui.widget.JDLikeButton;
import com.iqiyi.fry.widget.DraggingSeekBar;
import com.iqiyi.jiandan.R;

import app.ui.binding.FeedItemBinding2;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class FeedItemView extends LikeLayout {

  /**
   * Null until bindViews completes; getBinding throws rather than return null.
   */
  public FeedItemBinding2 binding;
  public final Lazy followBtnLazy$delegate;
  public final Lazy favoriteIvLazy$delegate;

  // Inflates the content layout and binds every required child view; a missing view fails with its ID.
  public final void bindViews(Context context) {
    // attachToRoot is true, so the inflated views become children of this view, and the
    // findViewById calls below search them.
    LayoutInflater.from(context).inflate(R.layout.layout_feed_item_content, this, true);

    String missingId;
    // Labeled block: each failed lookup records its ID and breaks out, skipping construction and
    // reaching the throw. Only a complete set returns normally.
    views: {
      ImageView commentIv = (ImageView) findViewById(R.id.commentIv);
      // Lookups run in this fixed order, so only the first missing ID is reported; if both coverIv
      // and tagRv are absent, the message names coverIv.
      if (commentIv == null) { missingId = "commentIv"; break views; }
      TextView commentNumTv = (TextView) findViewById(R.id.commentNumTv);
      if (commentNumTv == null) { missingId = "commentNumTv"; break views; }
      ImageView coverIv = (ImageView) findViewById(R.id.coverIv);
      if (coverIv == null) { missingId = "coverIv"; break views; }
      FrameLayout coverParent = (FrameLayout) findViewById(R.id.coverParent);
      if (coverParent == null) { missingId = "coverParent"; break views; }
      // A view with this ID but of another type fails the cast with ClassCastException, not the
      // missing-view error.
      JDLikeButton favoriteIv = (JDLikeButton) findViewById(R.id.favoriteIv);
      if (favoriteIv == null) { missingId = "favoriteIv"; break views; }
      TextView favoriteNumTv = (TextView) findViewById(R.id.favoriteNumTv);
      if (favoriteNumTv == null) { missingId = "favoriteNumTv"; break views; }
      JDMarqueeTextView feedMusicInfoTv = (JDMarqueeTextView) findViewById(R.id.feedMusicInfoTv);
      if (feedMusicInfoTv == null) { missingId = "feedMusicInfoTv"; break views; }
      TextView feedTitleTv = (TextView) findViewById(R.id.feedTitleTv);
      if (feedTitleTv == null) { missingId = "feedTitleTv"; break views; }
      JDFollowButton followBtn = (JDFollowButton) findViewById(R.id.followBtn);
      if (followBtn == null) { missingId = "followBtn"; break views; }
      Guideline guideline = (Guideline) findViewById(R.id.guideline);
      if (guideline == null) { missingId = "guideline"; break views; }
      TextView inputTv = (TextView) findViewById(R.id.inputTv);
      if (inputTv == null) { missingId = "inputTv"; break views; }
      ConstraintLayout itemLayout = (ConstraintLayout) findViewById(R.id.itemLayout);
      if (itemLayout == null) { missingId = "itemLayout"; break views; }
      ImageView moreIv = (ImageView) findViewById(R.id.moreIv);
      if (moreIv == null) { missingId = "moreIv"; break views; }
      TextView moreTv = (TextView) findViewById(R.id.moreTv);
      if (moreTv == null) { missingId = "moreTv"; break views; }
      ImageView musicDiskIv = (ImageView) findViewById(R.id.musicDiskIv);
      if (musicDiskIv == null) { missingId = "musicDiskIv"; break views; }
      ImageView musicInfoIv = (ImageView) findViewById(R.id.musicInfoIv);
      if (musicInfoIv == null) { missingId = "musicInfoIv"; break views; }
      // Typed as a plain View, so any kind of view with this ID is accepted.
      View paddingView = findViewById(R.id.paddingView);
      if (paddingView == null) { missingId = "paddingView"; break views; }
      ImageView playBtn = (ImageView) findViewById(R.id.playBtn);
      if (playBtn == null) { missingId = "playBtn"; break views; }
      TextView playWarning = (TextView) findViewById(R.id.playWarning);
      if (playWarning == null) { missingId = "playWarning"; break views; }
      FrameLayout playerAnchor = (FrameLayout) findViewById(R.id.playerAnchor);
      if (playerAnchor == null) { missingId = "playerAnchor"; break views; }
      ImageView playerBackground = (ImageView) findViewById(R.id.playerBackground);
      if (playerBackground == null) { missingId = "playerBackground"; break views; }
      FrameLayout playerCtrlContainer = (FrameLayout) findViewById(R.id.playerCtrlContainer);
      if (playerCtrlContainer == null) { missingId = "playerCtrlContainer"; break views; }
      TextView playerDurationText = (TextView) findViewById(R.id.playerDurationText);
      if (playerDurationText == null) { missingId = "playerDurationText"; break views; }
      ProgressBar playerLoading = (ProgressBar) findViewById(R.id.playerLoading);
      if (playerLoading == null) { missingId = "playerLoading"; break views; }
      TextView playerProgressText = (TextView) findViewById(R.id.playerProgressText);
      if (playerProgressText == null) { missingId = "playerProgressText"; break views; }
      DraggingSeekBar playerSeekBar = (DraggingSeekBar) findViewById(R.id.playerSeekBar);
      if (playerSeekBar == null) { missingId = "playerSeekBar"; break views; }
      LinearLayout playerTimePanel = (LinearLayout) findViewById(R.id.playerTimePanel);
      if (playerTimePanel == null) { missingId = "playerTimePanel"; break views; }
      View shadowView = findViewById(R.id.shadowView);
      if (shadowView == null) { missingId = "shadowView"; break views; }
      RecyclerView tagRv = (RecyclerView) findViewById(R.id.tagRv);
      if (tagRv == null) { missingId = "tagRv"; break views; }
      TextView userIp = (TextView) findViewById(R.id.userIp);
      if (userIp == null) { missingId = "userIp"; break views; }
      ImageView userIv = (ImageView) findViewById(R.id.userIv);
      if (userIv == null) { missingId = "userIv"; break views; }
      UserMedalView userMedal = (UserMedalView) findViewById(R.id.userMedal);
      if (userMedal == null) { missingId = "userMedal"; break views; }
      TextView userNickNameTv = (TextView) findViewById(R.id.userNickNameTv);
      if (userNickNameTv == null) { missingId = "userNickNameTv"; break views; }

      // Arguments are positional and must follow FeedItemBinding2's constructor order; swapping
      // two views of the same type would still compile.
      FeedItemBinding2 binding = new FeedItemBinding2(this, commentIv, commentNumTv, coverIv, coverParent,
          favoriteIv, favoriteNumTv, feedMusicInfoTv, feedTitleTv, followBtn,
          guideline, inputTv, itemLayout, moreIv, moreTv,
          musicDiskIv, musicInfoIv, paddingView, playBtn, playWarning,
          playerAnchor, playerBackground, playerCtrlContainer, playerDurationText, playerLoading,
          playerProgressText, playerSeekBar, playerTimePanel, shadowView, tagRv,
          userIp, userIv, userMedal, userNickNameTv);
      Intrinsics.checkNotNullExpressionValue(binding, "bind(this)");
      // setBinding rejects null, so binding stays non-null from here on.
      setBinding(binding);
      return;
    }
    // For example, a missing tagRv gives "Missing required view with ID: tagRv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FeedItemView(Context context) {
    // Passes null attributes through the two-argument constructor and then to the three-argument
    // one, with defStyleAttr 0.
    this(context, null);
  }

  public FeedItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // The lazies are created before bindViews but read the binding only on first getValue, so the
    // order is safe during construction.
    this.followBtnLazy$delegate = LazyKt.lazy(new FollowBtnProvider(this));
    this.favoriteIvLazy$delegate = LazyKt.lazy(new FavoriteIvProvider(this));
    // Runs after the LikeLayout constructor, so the inflated children are added to an
    // already-constructed parent.
    this.bindViews(context);
  }

  public FeedItemView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FeedItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.followBtnLazy$delegate = LazyKt.lazy(new FollowBtnProvider(this));
    this.favoriteIvLazy$delegate = LazyKt.lazy(new FavoriteIvProvider(this));
    this.bindViews(context);
  }

  public final FeedItemBinding2 getBinding() {
    FeedItemBinding2 binding = this.binding;
    if (binding == null) {
      // This call always throws, so a null binding is never returned.
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    return binding;
  }

  public final void setBinding(FeedItemBinding2 binding) {
    Intrinsics.checkNotNullParameter(binding, "<set-?>");
    this.binding = binding;
  }

  public final JDFollowButton getFollowBtn() {
    Lazy lazyValue = this.followBtnLazy$delegate;
    // The first call runs FollowBtnProvider and caches its view; later calls return that same
    // view, even if setBinding replaces the binding.
    return (JDFollowButton) lazyValue.getValue();
  }

  public final JDLikeButton getFavoriteIv() {
    Lazy lazyValue = this.favoriteIvLazy$delegate;
    // Cached the same way as getFollowBtn, through FavoriteIvProvider.
    return (JDLikeButton) lazyValue.getValue();
  }
}
