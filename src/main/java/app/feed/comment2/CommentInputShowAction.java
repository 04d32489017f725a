/*
 * Shows the comment input dialog for a tapped feed item on the feed detail screen. invoke sends
 * the bottom-comment tracking event, asks the fragment to build a dialog for the item and its text
 * view, stores the dialog in the fragment's inputDialog field, and shows it.
 */
package app.feed.comment2;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.comment.adapter.CommentInputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommentInputShowAction extends Lambda<Unit> implements Function3<FeedInfo, Integer, TextView, Unit> {

    public final FeedDetailFragment fragment;

    public CommentInputShowAction(FeedDetailFragment feedDetailFragment) {
        // Arity 3 tells the Kotlin Lambda base that invoke takes three parameters.
        super(3);
        this.fragment = feedDetailFragment;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Unit invoke(FeedInfo item, Integer index, TextView inPutView) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(inPutView, "inPutView");
        // The bottom-comment pingback goes out before the input dialog is opened for the same item.
        FeedDetailFragment.trackBottomComment(fragment, item);
        // The field is overwritten on every tap, so any earlier dialog reference is replaced, with
        // null if openInputDialog returns none.
        this.fragment.inputDialog = this.fragment.openInputDialog(inPutView, item);
        CommentInputDialog dialog = this.fragment.inputDialog;
        // When no dialog was built, nothing is shown and the method still returns Unit.
        if (dialog != null) {
            FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            // Showing through the child fragment manager ties the dialog to this fragment's
            // lifecycle, and "InputDialog" is the tag it is registered under.
            dialog.show(childFragmentManager, "InputDialog");
        }
        return Unit.INSTANCE;
    }
}
