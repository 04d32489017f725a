/*
 * Click handler for the exit choice of the confirmation dialog. It dismisses the dialog, then
 * reports an exit event carrying the time spent on the page and the cached download URLs with
 * their ages, then pops the fragment back stack. It reads the cacheSize and cacheUrl maps from the
 * fragment's view model. It also reads the one-click view model, which must already be set or the
 * report step throws before the page is left.
 */
package app.clip.select;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui.dialog2.DeleteConfirmDialog;
import app.analytics.PingbackReporter;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.helpers.Helpers;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 上报剪辑信息，退出页面
 */
public final class ExitClickAction extends Lambda implements Function1 {
    public final DeleteConfirmDialog dismisser;
    public final SyntheticPlotFragment presenter;

    public ExitClickAction(DeleteConfirmDialog deleteConfirmDialog, SyntheticPlotFragment syntheticPlotFragment) {
        super(1);
        this.dismisser = deleteConfirmDialog;
        this.presenter = syntheticPlotFragment;
    }

    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        this.dismisser.dismiss();
        // One timestamp is taken up front so every age in the report is measured against the same
        // moment.
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList<String> arrayList = new ArrayList<>();
        ArrayList<String> arrayList2 = new ArrayList<>();
        // Only keys present in both cacheSize and cacheUrl are reported. The URL comes from
        // cacheUrl, and the age is the click time minus the cacheSize value: a value of 1000 with
        // a click time of 4000 yields "url:3000".
        Iterator<String> it = SyntheticPlotFragment.viewModelOf(this.presenter).cacheSize.keySet().iterator();
        while (it.hasNext()) {
            String next = it.next();
            if (this.presenter.getViewModel().cacheUrl.containsKey(next)) {
                arrayList.add(String.valueOf(this.presenter.getViewModel().cacheUrl.get(next)));
                arrayList2.add(String.valueOf(this.presenter.getViewModel().cacheUrl.get(next)) + ":" + (currentTimeMillis - ((Number) Helpers.getCheckedMapValue(this.presenter.getViewModel().cacheSize, next, "mViewModel.downloadUrlsMap[url]!!")).longValue()));
            }
        }
        ObraVexOneClickViewModel oneClickViewModel = this.presenter.oneClickViewModel;
        if (oneClickViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        }
        // Time on page is in whole seconds by integer division, so 65400 ms gives "65". Both lists
        // are joined with commas and no limit, so empty lists are reported as empty strings.
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsproducting", "block", String.valueOf((System.currentTimeMillis() - this.presenter.startTime) / 1000), "exit", null, CollectionsKt.joinToString(arrayList, ",", "", "", -1, "...", null), CollectionsKt.joinToString(arrayList2, ",", "", "", -1, "...", null), oneClickViewModel.getContentTypeName(), null, null, 784);
        FragmentActivity activity = this.presenter.getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                Integer num = supportFragmentManager.getBackStackEntryCount();
                // The status bar colour is set only while the back stack holds fewer than four
                // entries. With four or more, the count is nulled and the colour is left
                // unchanged.
                if (num.intValue() >= 4) {
                    num = null;
                }
                if (num != null) {
                    num.intValue();
                    Activity activity1 = this.presenter.getActivity();
                    Window window = activity1 != null ? activity1.getWindow() : null;
                    if (window != null) {
                        window.setStatusBarColor(-14803426);
                    }
                }
            }
        }
        FragmentActivity activity2 = this.presenter.getActivity();
        if (activity2 != null) {
            FragmentManager supportFragmentManager2 = activity2.getSupportFragmentManager();
            if (supportFragmentManager2 != null) {
                // The top back stack entry is popped synchronously and only after the report has
                // been sent.
                supportFragmentManager2.popBackStackImmediate();
            }
        }
        return Unit.INSTANCE;
    }
}
