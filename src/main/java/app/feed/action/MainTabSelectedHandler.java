/*
 * When a main tab is selected, this finds the fragment currently shown in the activity's pager
 * and, if that fragment implements FeedCallback, asks it to refresh. The lookup depends on
 * FragmentStateAdapter tagging fragments as "f" plus the item id; for example, item id 2 is found
 * under "f2".
 */
package app.feed.action;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MainTabSelectedHandler extends Lambda implements Function1 {
  public final MainActivity activity;

  public MainTabSelectedHandler(MainActivity activity) {
    super(1);
    this.activity = activity;
  }

  @Override public Object invoke(Object tab) {
    Intrinsics.checkNotNullParameter((TabLayout.Tab) tab, "it");
    MainActivity mainActivity = activity;
    FragmentStateAdapter adapter = mainActivity.pagerAdapter;
    // Without a pager adapter there is no item id to build the tag from, so nothing happens.
    if (adapter != null) {
      try {
        // FragmentStateAdapter tags its fragments as "f" + item id
        Fragment findFragmentByTag = mainActivity.getSupportFragmentManager()
            .findFragmentByTag(Intrinsics.stringPlus("f",
                Long.valueOf(adapter.getItemId(mainActivity.getBinding().pager.getCurrentItem()))));
        // A missing fragment fails instanceof because it is null, so it is skipped just like a
        // fragment that does not implement FeedCallback.
        if (findFragmentByTag instanceof FeedCallback) {
          ((FeedCallback) findFragmentByTag).onRefresh();
        }
      } catch (Exception unused) {
      }
    }
    return Unit.INSTANCE;
  }
}
