/*
 * Holds the resume state of a ShareManager suspend call. invokeSuspend records the resumed value
 * in result, flags label and re-enters ShareManager.decodeShareLink with this object, so the call
 * continues from its stored state. photo and info are public slots on the same object.
 */
package app.share.manager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.iqiyi.fry.util.share.ShareManager",
        f = "ShareManager.kt",
        l = {588, 600},
        m = "analyticalPhoto"
)

public final class AnalyticalPhotoContinuation extends ContinuationImpl {
  public int label;
  public Object result;
  public Object photo;
  public Object info;
  public final ShareManager manager;

  public AnalyticalPhotoContinuation(ShareManager manager, Continuation<? super AnalyticalPhotoContinuation> completion) {
    super((Continuation) completion);
    this.manager = manager;
  }

  @Nullable
  @Override
  public final Object invokeSuspend(@NotNull Object obj) {
    this.result = obj;
    // Setting the sign bit is the Kotlin convention that tells the suspend function it is being
    // resumed, so it reuses this continuation instead of creating a new one.
    label |= Integer.MIN_VALUE;
    return ShareManager.decodeShareLink(manager, null, null, this);
  }
}
