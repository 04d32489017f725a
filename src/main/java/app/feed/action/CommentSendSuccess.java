/*
 * Finishes sending a comment typed in the input dialog. It asks the play fragment to send the text
 * for the item, shows a success toast and replaces the cached text for the item's content id. It
 * then closes the dialog, resets the leading drawable on the given text view and drops the
 * fragment's reference to the dialog.
 */
package app.feed.action;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import app.comment.adapter.CommentInputDialog;
import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CommentSendSuccess extends Lambda implements Function0 {
  public final FeedPlayFragment owner;
  public final String text;
  public final FeedInfo info;
  public final CommentInputDialog dialog;
  public final Drawable drawable;
  public final TextView view;

  public CommentSendSuccess(FeedPlayFragment feedPlayFragment, String text, FeedInfo feedInfo,
      CommentInputDialog commentInputDialog, Drawable drawable, TextView textView) {
    super(0);
    this.owner = feedPlayFragment;
    this.text = text;
    this.info = feedInfo;
    this.dialog = commentInputDialog;
    this.drawable = drawable;
    this.view = textView;
  }

  @Override public Object invoke() {
    owner.sendComment(text, info);
    ViewUtils2.showToast$default(dialog, R.string.send_comment_success, 0, 2);
    // The cache is keyed by the item's content id as text, so this overwrites whatever was stored
    // for that item.
    owner.commentCache.put(String.valueOf(info.feedContent.qipuId), "");
    dialog.dismiss();
    Drawable drawable = this.drawable;
    // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
    // minimum size first. A null drawable skips this step and clears the left slot.
    if (drawable != null) {
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), this.drawable.getMinimumHeight());
    }
    view.setCompoundDrawables(this.drawable, null, null, null);
    // Clearing the reference after dismiss means the fragment no longer points at a closed dialog.
    owner.inputDialog = null;
    return Unit.INSTANCE;
  }
}
