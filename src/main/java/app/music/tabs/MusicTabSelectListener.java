package app.music.tabs;

import app.analytics.PingbackReporter;
import app.clip.widget.MusicHistoryTabView;

import com.google.android.material.tabs.TabLayout;

import fingerprint.core.FingerPrintUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 切换 tab 上报
 */

public final class MusicTabSelectListener extends Lambda implements Function1 {
    public final MusicFragment owner;

    public MusicTabSelectListener(MusicFragment owner) {
        super(1);
        this.owner = owner;
    }

    /**
     * Tabs whose e is a MusicHistoryTabView select the fragment's history tab view, and every
     * other tab deselects it. A null history view is skipped in both cases.
     */
    public Object invoke(Object o) {
        TabLayout.Tab gVar = (TabLayout.Tab) o;
        Intrinsics.checkNotNullParameter(gVar, "it");
        if (gVar.e instanceof MusicHistoryTabView) {
            MusicHistoryTabView musicHistoryTabView = this.owner.historyTabView;
            if (musicHistoryTabView != null) {
                musicHistoryTabView.selectTab();
            }
        } else {
            MusicHistoryTabView musicHistoryTabView2 = this.owner.historyTabView;
            if (musicHistoryTabView2 != null) {
                musicHistoryTabView2.deselectTab();
            }
        }
        MusicFragment musicFragment = this.owner;
        // Any failure while building the report is caught below, so a bad index or a missing
        // viewModel never stops the tab switch. In that case nothing is reported.
        try {
            PingbackReporter instance = PingbackReporter.INSTANCE;
            // The same d value is both the reported string and the index into musicCategories.
            String valueOf = String.valueOf(gVar.d);
            String str = musicFragment.musicCategories.get(gVar.d).name;
            if (musicFragment.viewModel != null) {
                String contentTypeName = musicFragment.viewModel.getContentTypeName();
                if (musicFragment.viewModel != null) {
                    PingbackReporter.sendBlockShowWithDefaults(instance, "starsmusic", "block", valueOf, "type", null, str, null, contentTypeName, null, musicFragment.viewModel.searchKeyword, 336);
                    return Unit.INSTANCE;
                }
                // throw null raises a NullPointerException, which the catch below absorbs.
                Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mOneClickViewModel");
            throw null;
        } catch (Throwable th) {
            FingerPrintUtils.toFailure(th);
            return Unit.INSTANCE;
        }
    }
}
