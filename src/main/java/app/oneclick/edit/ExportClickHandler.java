/*
 * A click callback for a confirmation dialog on SyntheticVideoFragment that dismisses the dialog,
 * sends an exit pingback and pops the back stack. Before reporting, it walks the view model's file
 * timestamps and keeps each URL that is also in the timestamp cache. From those it builds an id
 * list and an "id:elapsed-ms" list. The report also carries the whole seconds since the fragment's
 * startTime and the one-click content type name. If oneClickViewModel is unset, it throws after
 * the dialog has already closed and before anything is reported.
 */
package app.oneclick.edit;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

import app.analytics.PingbackReporter;
import app.obravex.viewmodel.ObraVexOneClickViewModel;
import app.ui.dialog2.DeleteConfirmDialog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExportClickHandler extends Lambda implements Function1 {
    public final DeleteConfirmDialog dialog;
    public final SyntheticVideoFragment fragment;

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "it");
        this.dialog.dismiss();
        // A single timestamp is used for every entry, so all elapsed values are measured to the
        // same instant.
        long searchTime = System.currentTimeMillis();
        SyntheticVideoFragment syntheticVideoFragment = this.fragment;
        ArrayList idArray = new ArrayList();
        ArrayList timeArray = new ArrayList();
        for (String url : syntheticVideoFragment.getViewModel().getFileTimestamps().keySet()) {
            // URLs missing from the cache are skipped, which keeps both lists the same length and
            // in the same order.
            if (this.fragment.getViewModel().getFileTimestampCache().containsKey(url)) {
                idArray.add(String.valueOf(this.fragment.getViewModel().getFileTimestampCache().get(url)));
                String stringPlus = Intrinsics.stringPlus(String.valueOf(this.fragment.getViewModel().getFileTimestampCache().get(url)), ":");
                Object downloadStart = this.fragment.getViewModel().getFileTimestamps().get(url);
                // The URL came from this map's own key set, so its start time is asserted
                // non-null.
                Intrinsics.checkNotNull(downloadStart);
                Intrinsics.checkNotNullExpressionValue(downloadStart, "mViewModel.downloadUrlsMap[url]!!");
                // Example: a cache value of 42 with a start 1500 ms before searchTime adds
                // "42:1500".
                timeArray.add(Intrinsics.stringPlus(stringPlus, Long.valueOf(searchTime - ((Number) downloadStart).longValue())));
            }
        }
        PingbackReporter instance = PingbackReporter.INSTANCE;
        // Integer division truncates, so 2999 ms is reported as "2".
        String duration = String.valueOf((System.currentTimeMillis() - this.fragment.startTime) / 1000);
        Window window = null;
        // Joined with commas and no limit; an empty list gives an empty string.
        String joinedIds = CollectionsKt.joinToString(idArray, ",", "", "", -1, "...", null);
        String joinedTimes = CollectionsKt.joinToString(timeArray, ",", "", "", -1, "...", null);
        ObraVexOneClickViewModel obraVexOneClickViewModel = this.fragment.oneClickViewModel;
        if (obraVexOneClickViewModel != null) {
            instance.sendBlockShow("starsproducting", "block", duration, "exit", null, joinedIds, joinedTimes, obraVexOneClickViewModel.getContentTypeName(), null, null);
            FragmentActivity it = this.fragment.getActivity();
            if (it != null) {
                FragmentManager fragmentManager = it.getSupportFragmentManager();
                if (fragmentManager != null) {
                    Integer num = Integer.valueOf(fragmentManager.getBackStackEntryCount());
                    // The status bar is recoloured only when the back stack holds fewer than 4
                    // entries; at 4 or more, num is cleared and the colour is left alone.
                    if (!(num.intValue() < 4)) {
                        num = null;
                    }
                    if (num != null) {
                        SyntheticVideoFragment syntheticVideoFragment2 = this.fragment;
                        num.intValue();
                        Activity it2 = syntheticVideoFragment2.getActivity();
                        if (it2 != null) {
                            window = it2.getWindow();
                        }
                        if (window != null) {
                            window.setStatusBarColor(-14803426);
                        }
                    }
                }
            }
            FragmentActivity fragmentActivity = this.fragment.getActivity();
            if (fragmentActivity != null) {
                FragmentManager fragmentManager2 = fragmentActivity.getSupportFragmentManager();
                if (fragmentManager2 != null) {
                    // The pop runs synchronously before invoke returns. With no activity or
                    // fragment manager, nothing is popped.
                    fragmentManager2.popBackStackImmediate();
                }
            }
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
        throw null;
    }

    public ExportClickHandler(DeleteConfirmDialog deleteConfirmDialog, SyntheticVideoFragment syntheticVideoFragment) {
        super(1);
        this.dialog = deleteConfirmDialog;
        this.fragment = syntheticVideoFragment;
    }
}
