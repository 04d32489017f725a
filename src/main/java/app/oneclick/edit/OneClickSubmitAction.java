/*
 * Kotlin action that asks the fragment's view model to load substitute clip tabs from the
 * fragment's current OneClickVO. The collection ids are de-duplicated and joined with commas, and
 * the star and video ids are passed along.
 */
package app.oneclick.edit;

import com.iqiyi.fry.repository.dorvavik.vo.OneClickVO;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OneClickSubmitAction extends Lambda implements Function0 {
  public final SubstituteItemFragment owner;

  public OneClickSubmitAction(SubstituteItemFragment owner) {
    super(0);
    this.owner = owner;
  }

  public Object invoke() {
    SubstituteItemViewModel vm = SubstituteItemFragment.getViewModelOf(this.owner);
    OneClickVO it = this.owner.oneClickVO;
    if (it == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mOneClickVO");
      throw null;
    }

    // toSet drops repeats but keeps first-seen order, and a limit of -1 means no truncation, so
    // ids [3, 5, 3] become "3,5".
    String collectionIds = CollectionsKt.joinToString(CollectionsKt.toSet(it.getCollectionIds()), ",", "", "", -1, "...", LongToStringFunction.INSTANCE);
    OneClickVO current = this.owner.oneClickVO;
    if (current == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mOneClickVO");
      throw null;
    }

    vm.loadSubstituteClipTabs(collectionIds, current.getStarId(), current.getVideoId());
    return Unit.INSTANCE;
  }
}
