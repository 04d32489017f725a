/*
 * Runs when a comment is sent from the input dialog. It publishes the text for the captured feed
 * through the fragment's page type and shows a success toast. It then replaces the cache entry for
 * that feed, dismisses the dialog and puts the captured drawable back on the input text view.
 * Every input is captured at construction, and the only fragment state it changes is commentCache
 * and commentDialog.
 */
package app.hottopic;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;

import app.comment.adapter.CommentInputDialog;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

    public final class CommentSubmitAction extends Lambda implements Function0 {
        public final CommentInputDialog $commentDialog;
        public final String $commentText;
        public final FeedInfo $feedInfo;
        public final TextView $textView;
        public final ObjectRef<Drawable> $drawableRef;
        public final HashTagFragment $owner;

        public CommentSubmitAction(HashTagFragment hashTagFragment, String commentText, FeedInfo feedInfo, CommentInputDialog commentInputDialog, ObjectRef<Drawable> drawableRef, TextView textView) {
            super(0);
            this.$owner = hashTagFragment;
            this.$commentText = commentText;
            this.$feedInfo = feedInfo;
            this.$commentDialog = commentInputDialog;
            this.$drawableRef = drawableRef;
            this.$textView = textView;
        }

        @Override
        public Object invoke() {
            // The feed id is passed as a string. Errors go to a CommentErrorToast bound to the
            // dialog, and success goes to NoOpCallback, which ignores its argument.
            HashTagFragment.getPageType(this.$owner).publishComment(this.$commentText, String.valueOf(this.$feedInfo.feedContent.id), null, new CommentErrorToast(this.$commentDialog), NoOpCallback.INSTANCE);
            // The toast is shown without depending on the success callback, since that callback
            // does nothing.
            ViewUtils2.showToast(this.$commentDialog, R.string.send_comment_success, 0, 2);
            // The cache key is the same stringified feed id used for publishing, so it overwrites
            // whatever this feed had stored.
            this.$owner.commentCache.put(String.valueOf(this.$feedInfo.feedContent.id), "");
            this.$commentDialog.dismiss();
            // setCompoundDrawables draws with the bounds already set on the drawable, so it is
            // sized to its minimum width and height first.
            this.$drawableRef.element.setBounds(0, 0, this.$drawableRef.element.getMinimumWidth(), this.$drawableRef.element.getMinimumHeight());
            this.$textView.setCompoundDrawables(this.$drawableRef.element, (Drawable) null, (Drawable) null, (Drawable) null);
            // Drops the fragment's reference to the dismissed dialog.
            this.$owner.commentDialog = null;
            return Unit.INSTANCE;
        }
    }
