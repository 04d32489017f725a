/*
 * Reacts to a tab being chosen in the substitute fragment's TabLayout. It sends a pingback with
 * the tab position, colors the tab title and, when more than one clip tab exists and useSecondTabs
 * is false, rebuilds filteredSecondTabs from secondTabs by matching each entry's starIdList
 * against the selected clip tab's entityId. The filtered list then feeds secondTabAdapter, decides
 * whether secondTabList is shown, and its first entry goes to the page fragment of the selected
 * tab. With useSecondTabs set, only the selected index is stored.
 */
package app.oneclick.edit;

import android.util.Log;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.analytics.PingbackReporter;
import app.clip.editor.event.SubstituteTabHolder;
import app.ui.binding.VideoTabItemBinding;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteClipTabVO;
import com.iqiyi.fry.repository.dorvavik.vo.SubstituteSecondTab;
import com.iqiyi.jiandan.R;

import java.util.List;

import crash.CrashReporter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubstituteTabSelectedListener extends Lambda implements kotlin.jvm.functions.Function1 {
    public final SubstituteItemFragment fragment;

    public SubstituteTabSelectedListener(SubstituteItemFragment substituteItemFragment) {
        super(1);
        this.fragment = substituteItemFragment;
    }

    @Override
    public Object invoke(Object obj) {
        VideoTabItemBinding videoTabItemBinding;
        String entityId;
        TabLayout.Tab gVar2 = (TabLayout.Tab) obj;
        Intrinsics.checkNotNullParameter(gVar2, "it");
        SubstituteItemFragment substituteItemFragment = this.fragment;
        // Everything runs inside this try, so any exception, including the NullPointerException
        // raised by throw null when an adapter is missing, is reported and the call still returns
        // Unit.
        try {
            Log.d("SubstituteItemFragment", "onTabSelected position = " + gVar2.getPosition());
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "starsreplace", "material", String.valueOf(gVar2.getPosition()), "tab", null, null, null, substituteItemFragment.statsTag, null, null, 880);
            Context context = substituteItemFragment.getContext();
            if (context != null) {
                // Colors the selected tab's title; the binding is read from the custom view's tag
                // under R.id.bind_item, and tabs without a custom view or such a tag are left
                // alone.
                int textColor = androidx.core.content.ContextCompat.getColor(context, R.color.text_high);
                View view = gVar2.getCustomView();
                Object tag = view == null ? null : view.getTag(R.id.bind_item);
                if (tag instanceof VideoTabItemBinding) {
                    videoTabItemBinding = (VideoTabItemBinding) tag;
                } else {
                    videoTabItemBinding = null;
                }
                if (videoTabItemBinding != null) {
                    TextView textView2 = videoTabItemBinding.titleView;
                    if (textView2 != null) {
                        textView2.setTextColor(textColor);
                    }
                }
            }
            // With one clip tab or none, only the pingback and the color change happen.
            if (substituteItemFragment.clipTabs.size() > 1) {
                if (!substituteItemFragment.useSecondTabs) {
                    // Cleared first so the list holds only matches for this tab; otherwise matches
                    // from earlier selections would pile up.
                    substituteItemFragment.filteredSecondTabs.clear();
                    List<SubstituteSecondTab> list = substituteItemFragment.secondTabs;
                    if (list != null) {
                        for (SubstituteSecondTab substituteSecondTab : list) {
                            if (substituteSecondTab != null && substituteSecondTab.starIdList != null) {
                                List<SubstituteClipTabVO> list2 = substituteItemFragment.clipTabs;
                                SubstituteClipTabVO clipTab;
                                // Skipped when clipTabs, the tab's entry or its entityId is null;
                                // the same entry is looked up again for every second tab.
                                if (!(list2 == null || (clipTab = list2.get(gVar2.getPosition())) == null || (entityId = clipTab.entityId) == null)) {
                                    boolean isSameStarIds = substituteItemFragment.isSameStarIds(entityId, substituteSecondTab.starIdList);
                                    boolean containsIds = substituteItemFragment.containsIds(entityId, substituteSecondTab.starIdList);
                                    Log.d("SubstituteItemFragment", "onTabSelected: secondTab -> equaled = " + isSameStarIds + "; entityId = " + entityId + "; starIdList = " + substituteSecondTab.starIdList);
                                    // A second tab is kept only when containsIds is true; if
                                    // isSameStarIds is also true the original object is added,
                                    // otherwise a new one built from its fields.
                                    if (containsIds) {
                                        if (isSameStarIds) {
                                            substituteItemFragment.filteredSecondTabs.add(substituteSecondTab);
                                        } else {
                                            substituteItemFragment.filteredSecondTabs.add(new SubstituteSecondTab(substituteSecondTab.entityId, substituteSecondTab.entityName, substituteSecondTab.entityType, substituteSecondTab.channelType, substituteSecondTab.tvSeries, substituteSecondTab.starIdList));
                                        }
                                    }
                                }
                            }
                        }
                    }
                    SubstituteTabAdapter substituteTabAdapter = substituteItemFragment.secondTabAdapter;
                    if (substituteTabAdapter != null) {
                        // Assigns the list itself, not a copy, so the adapter and
                        // filteredSecondTabs share one list and a later clear empties both.
                        substituteTabAdapter.tabs = substituteItemFragment.filteredSecondTabs;
                        // 0 and 8 are View.VISIBLE and View.GONE, so the row hides when no second
                        // tab matched.
                        substituteItemFragment.getBinding().secondTabList.setVisibility(substituteItemFragment.filteredSecondTabs != null && substituteItemFragment.filteredSecondTabs.size() > 0 ? 0 : 8);
                        SubstituteTabAdapter substituteTabAdapter2 = substituteItemFragment.secondTabAdapter;
                        if (substituteTabAdapter2 != null) {
                            // lastClickHolder is dropped before notifyDataSetChanged rebinds every
                            // row.
                            substituteTabAdapter2.lastClickHolder = null;
                            substituteTabAdapter2.notifyDataSetChanged();
                            // Sends the first filtered second tab to the page at the selected
                            // position. If the filtered list is empty, a null tab is sent.
                            ((AlternativeItemListFragment) substituteItemFragment.alternativeTabAdapter.getFragment(substituteItemFragment.getBinding().tabLayout.getSelectedTabPosition())).handleSubstituteEvent(new SubstituteTabHolder(substituteItemFragment.filteredSecondTabs.isEmpty() ? null : substituteItemFragment.filteredSecondTabs.get(0)));
                        } else {
                            throw null;
                        }
                    } else {
                        throw null;
                    }
                } else {
                    // Only the index is recorded; the filtered list stays as it was.
                    substituteItemFragment.selectedTabIndex = gVar2.getPosition();
                }
            }
        } catch (Throwable th) {
            // The tab stays selected; the failure is only reported.
            CrashReporter.report(th);
        }
        return Unit.INSTANCE;
    }
}
