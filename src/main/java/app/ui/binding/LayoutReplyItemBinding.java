package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.UserMedalView;
import com.iqiyi.fry.ui.widget.JDLikeButton;
import com.iqiyi.fry.ui.widget.TextViewWithTimeLine;
import com.iqiyi.jiandan.R;

/**
 * Binds one reply row under a comment (layout_reply_item): the replier's avatar, medals and name,
 * the author tag, the reply text with its time, and the like button with its count.
 */
public final class LayoutReplyItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout replyItem;
  @NonNull
  public final ImageView userIv;
  @NonNull
  public final UserMedalView userMedalView;
  @NonNull
  public final TextView userNickNameTv;
  @NonNull
  public final View tvAuthor;
  @NonNull
  public final TextViewWithTimeLine commentTv;
  @NonNull
  public final JDLikeButton favoritesIv;
  @NonNull
  public final TextView favoritesNumTv;

  private LayoutReplyItemBinding(@NonNull RelativeLayout replyItem) {
    this.replyItem = replyItem;
    this.userIv = CommentItemBinding2.require(replyItem, R.id.userIv, "userIv");
    this.userMedalView = CommentItemBinding2.require(replyItem, R.id.userMedalView, "userMedalView");
    this.userNickNameTv = CommentItemBinding2.require(replyItem, R.id.userNickNameTv, "userNickNameTv");
    this.tvAuthor = CommentItemBinding2.require(replyItem, R.id.tvAuthor, "tvAuthor");
    this.commentTv = CommentItemBinding2.require(replyItem, R.id.commentTv, "commentTv");
    this.favoritesIv = CommentItemBinding2.require(replyItem, R.id.favoritesIv, "favoritesIv");
    this.favoritesNumTv = CommentItemBinding2.require(replyItem, R.id.favoritesNumTv, "favoritesNumTv");
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return replyItem;
  }

  @NonNull
  public static LayoutReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LayoutReplyItemBinding((RelativeLayout) root);
  }
}
