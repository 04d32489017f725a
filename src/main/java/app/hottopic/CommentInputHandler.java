/*
 * Opens a comment dialog for a feed row. It logs the comment tap with the row position, builds a
 * dialog for the tapped input view and feed, stores it in the fragment's commentDialog field and
 * shows it. CommentSubmitAction later clears that same field after a comment is sent.
 */
package app.hottopic;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.share.SafeDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

    public final class CommentInputHandler extends Lambda implements Function3 {
        public final HashTagFragment this$0;

        public CommentInputHandler(HashTagFragment hashTagFragment) {
            super(3);
            this.this$0 = hashTagFragment;
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3) {
            // The three untyped arguments are cast in the order (feed item, position, input view);
            // an argument of the wrong type throws ClassCastException.
            FeedInfo feedInfo = (FeedInfo) obj;
            int intValue = ((Number) obj2).intValue();
            TextView textView = (TextView) obj3;
            Intrinsics.checkNotNullParameter(feedInfo, "item");
            Intrinsics.checkNotNullParameter(textView, "inPutView");
            HashTagFragment.logCommentAt(this.this$0, feedInfo, intValue);
            HashTagFragment hashTagFragment = this.this$0;
            // The new dialog overwrites any dialog reference the fragment was still holding.
            hashTagFragment.commentDialog = hashTagFragment.createCommentDialog(textView, feedInfo);
            HashTagFragment owner = this.this$0;
            SafeDialogFragment commentDialog = owner.commentDialog;
            // The field is read back and null-checked, so a null from createCommentDialog simply
            // skips showing anything.
            if (commentDialog != null) {
                FragmentManager childFragmentManager = owner.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The dialog goes on the child fragment manager under the tag "InputDialog", which
                // ties it to this fragment rather than to the activity.
                commentDialog.show(childFragmentManager, "InputDialog");
            }
            return Unit.INSTANCE;
        }
    }
