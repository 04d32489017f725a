package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.ui.widget.JDLikeButton;
import com.iqiyi.fry.ui.widget.TextViewWithTimeLine;
import com.iqiyi.jiandan.R;

/**
 * Binds one row of the comments panel (layout_comment_item): the comment with its author, like
 * button and count, and the reply rows under it with their toggle. The like, count, avatar, name
 * and text views carry the ids the reply rows use too, so one click handler serves both.
 */
public final class CommentItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;
  @NonNull
  public final ImageView userIv;
  @NonNull
  public final UserMedalView userMedalView;
  @NonNull
  public final TextView userNickName;
  @NonNull
  public final View authorTag;
  @NonNull
  public final TextViewWithTimeLine commentText;
  @NonNull
  public final JDLikeButton likeButton;
  @NonNull
  public final TextView likeCountText;
  @NonNull
  public final View highlightBar;
  @NonNull
  public final LinearLayout rvReplay;
  @NonNull
  public final View replyDivider;
  @NonNull
  public final TextView replyToggleText;
  @NonNull
  public final ImageView replyToggleIcon;

  private CommentItemBinding2(@NonNull LinearLayout root) {
    this.root = root;
    this.userIv = require(root, R.id.userIv, "userIv");
    this.userMedalView = require(root, R.id.userMedalView, "userMedalView");
    this.userNickName = require(root, R.id.userNickNameTv, "userNickNameTv");
    this.authorTag = require(root, R.id.authorTag, "authorTag");
    this.commentText = require(root, R.id.commentTv, "commentTv");
    this.likeButton = require(root, R.id.favoritesIv, "favoritesIv");
    this.likeCountText = require(root, R.id.favoritesNumTv, "favoritesNumTv");
    this.highlightBar = require(root, R.id.highlightBar, "highlightBar");
    this.rvReplay = require(root, R.id.rvReplay, "rvReplay");
    this.replyDivider = require(root, R.id.replyDivider, "replyDivider");
    this.replyToggleText = require(root, R.id.tv_reply_start, "tv_reply_start");
    this.replyToggleIcon = require(root, R.id.replyToggleIcon, "replyToggleIcon");
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommentItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CommentItemBinding2 bind(@NonNull View rootView) {
    return new CommentItemBinding2((LinearLayout) rootView);
  }

  static <T extends View> T require(View root, int id, String name) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
    return view;
  }
}
