/*
 * Forwards an input-view event to the adapter's inputCallback. It ignores the FeedInfo it is given
 * and looks the item up again by position through the adapter's getItem. Only if both that item
 * and the callback are non-null does it invoke the callback with the looked-up item, the position
 * and the same TextView.
 */
package app.feed.action;

import android.widget.TextView;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;


import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedInputForwarder
  extends Lambda
  implements Function3
{
  public final FeedItemAdapter feedAdapter;
  
  public FeedInputForwarder(FeedItemAdapter paramFeedItemAdapter)
  {
    super(3);
    feedAdapter = paramFeedItemAdapter;
  }
  
  @Override
  public Object invoke(Object paramObject1, Object paramObject2, Object paramObject3)
  {
    FeedInfo paramFeedInfo = (FeedInfo)paramObject1;
    int paramInt = ((Number)paramObject2).intValue();
    TextView paramTextView = (TextView)paramObject3;
    // The given item must be non-null even though the lookup below replaces it.
    Intrinsics.checkNotNullParameter(paramFeedInfo, "$noName_0");
    Intrinsics.checkNotNullParameter(paramTextView, "inPutView");
    FeedItemAdapter localFeedItemAdapter = feedAdapter;
    // failures of the lookup or the callback are swallowed
    try
    {
      FeedInfo localFeedInfo = localFeedItemAdapter.getItem(paramInt);
      if (localFeedInfo != null)
      {
        // The callback is read at call time, so one set on the adapter after this forwarder was
        // built is still used.
        Function3 localFunction3 = localFeedItemAdapter.inputCallback;
        if (localFunction3 != null) {
          localFunction3.invoke(localFeedInfo, Integer.valueOf(paramInt), paramTextView);
        }
      }
    }
    catch (Throwable localThrowable)
    {
      // createFailure only builds a failure value, which is dropped here, so the method returns
      // Unit whether or not anything was thrown.
      ResultKt.createFailure(localThrowable);
    }
    return Unit.INSTANCE;
  }
}
