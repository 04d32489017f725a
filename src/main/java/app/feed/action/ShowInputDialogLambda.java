/*
 * Opens the comment input dialog for a feed item in FeedPlayFragment. It first calls
 * forwardBottomComment with the item and position, then builds the dialog with showCommentDialog
 * from the tapped TextView and the item. The dialog is stored in the fragment's inputDialog field
 * and shown in the child fragment manager under the tag "InputDialog".
 */
package app.feed.action;

import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;

import app.feed.share.SafeDialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowInputDialogLambda
  extends Lambda
  implements Function3
{
  public final FeedPlayFragment fragment;
  
  public ShowInputDialogLambda(FeedPlayFragment paramFeedPlayFragment)
  {
    super(3);
    fragment = paramFeedPlayFragment;
  }
  
  @Override
  public Object invoke(Object paramObject1, Object paramObject2, Object paramObject3)
  {
    FeedInfo paramFeedInfo = (FeedInfo)paramObject1;
    int paramInt = ((Number)paramObject2).intValue();
    TextView paramTextView = (TextView)paramObject3;
    Intrinsics.checkNotNullParameter(paramFeedInfo, "item");
    Intrinsics.checkNotNullParameter(paramTextView, "inPutView");
    FeedPlayFragment.forwardBottomComment(fragment, paramFeedInfo, paramInt);
    FeedPlayFragment localFeedPlayFragment = fragment;
    // Assigning to the field replaces any earlier dialog, so the fragment always holds the latest
    // one.
    localFeedPlayFragment.inputDialog = localFeedPlayFragment.showCommentDialog(paramTextView, paramFeedInfo);
    localFeedPlayFragment = fragment;
    SafeDialogFragment localSafeDialogFragment = localFeedPlayFragment.inputDialog;
    // The field is read back after the assignment; a null result from showCommentDialog means
    // nothing is shown.
    if (localSafeDialogFragment != null)
    {
      // Using the child fragment manager ties the dialog to this fragment's lifecycle rather than
      // to the activity's.
      FragmentManager localFragmentManager = localFeedPlayFragment.getChildFragmentManager();
      Intrinsics.checkNotNullExpressionValue(localFragmentManager, "childFragmentManager");
      localSafeDialogFragment.show(localFragmentManager, "InputDialog");
    }
    return Unit.INSTANCE;
  }
}
