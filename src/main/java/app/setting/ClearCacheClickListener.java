/*
 * Handles a cache-clearing tap in two steps: it shows "0M" on the cache-size row at once, then
 * launches ClearCacheRoutine on the activity's view model scope with the main dispatcher. Because
 * the subtitle changes before the coroutine starts, the row reads 0M while the routine is still
 * running.
 */
package app.setting;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.iqiyi.fry.user.setting.SettingActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

public final class ClearCacheClickListener implements SettingItemClickListener {
    /**
     * Row whose subtitle is reset on each tap; if it is null, every click ends in a
     * NullPointerException before anything else happens.
     */
    public final SettingItem cacheSizeItem;
    public final SettingActivity activity;
    /**
     * Handed to ClearCacheRoutine together with the view model; it is null-checked at click time.
     */
    public final SettingItem settingInfo;

    public ClearCacheClickListener(SettingItem cacheSizeItem, SettingActivity settingActivity,
                                   SettingItem settingItem) {
        this.cacheSizeItem = cacheSizeItem;
        this.activity = settingActivity;
        this.settingInfo = settingItem;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        SettingItem cacheSizeItem = this.cacheSizeItem;
        if (cacheSizeItem == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter("0M", "<set-?>");
        cacheSizeItem.subtitle = "0M";
        // The view model is fetched on each click rather than stored, so the current one from the
        // activity is used.
        CacheSizeViewModel viewModel = this.activity.getViewModel();
        SettingItem settingInfo = this.settingInfo;
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(settingInfo, "settingInfo");
        // viewModelScope is cancelled when the view model is cleared, which also stops the
        // routine.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                kotlinx.coroutines.Dispatchers.getMain(), CoroutineStart.DEFAULT, new ClearCacheRoutine(viewModel, settingInfo)
        );
    }
}
