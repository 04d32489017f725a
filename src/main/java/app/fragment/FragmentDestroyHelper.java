/*
 * Runs a caller's block each time a fragment view is destroyed under an activity, but only if the
 * androidx fragment library is present. The library check runs once, through a lazy value, on
 * first use. A callback is registered only on FragmentActivity instances, through their support
 * fragment manager; other activities are left untouched.
 */
package app.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentDestroyHelper {

  /**
   * 只在首次使用时检测一次 androidx fragment 库是否存在
   */
  public static final Lazy fragmentAvailable = LazyKt.lazy(FragmentAvailabilityCheck.INSTANCE);

  public static final void onAndroidXFragmentViewDestroyed(Activity $this$onAndroidXFragmentViewDestroyed, final Function0<Unit> block) {
    // Returning here when the library is absent means the FragmentActivity type is never touched
    // by the instanceof check below.
    if (!((Boolean)fragmentAvailable.getValue())) {
      return;
    } else if ($this$onAndroidXFragmentViewDestroyed instanceof FragmentActivity) {
      ((FragmentActivity)$this$onAndroidXFragmentViewDestroyed).getSupportFragmentManager().registerFragmentLifecycleCallbacks((FragmentManager.FragmentLifecycleCallbacks)(new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment fragment) {
          block.invoke();
        }
      }), true);
    }
  }
}
