/*
 * Keeps the title of MediaLibraryManagementActivity in step with the selected tab. Each selection
 * reports a pingback, then looks up the library name for the tab's position through the activity's
 * view model and writes it into the binding's titleText.
 */
package app.mylibrary.select;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity;

import app.analytics.PingbackReporter;
import app.ui.binding.MediaPickerPagerBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tab listener for MediaLibraryManagementActivity. Only onTabSelected does any work.
 */
public final class LibraryTabSelectListener implements TabLayout.OnTabSelectedListener {

    public final MediaLibraryManagementActivity activity;

    public LibraryTabSelectListener(MediaLibraryManagementActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pingback is sent on every selection, before the tab null check, so a null tab still
        // reports.
        PingbackReporter.sendBlockShowWithDefaults(
            PingbackReporter.INSTANCE, "myonlinelibrary", "block",
			"0", "selectlibrary", null,
			null, null, null,
            null, null,
			1008
        );
        if (tab != null) {
            MediaPickerPagerBinding binding = activity.binding;
            // A null binding raises an uninitialized-property exception naming mViewBinding, and
            // the throw after it is never reached.
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            // The title depends only on position; for example, selecting the third tab shows
            // getLibraryName(2).
            binding.titleText
                .setText(activity.getViewModel().getLibraryName(tab.getPosition()));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
