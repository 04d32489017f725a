/*
 * Handles selecting a search result item: it sends a pingback, then posts an event on the default
 * EventBus to show related materials. Outside tab 9 of a MediaPickerSelectActivity the pingback is
 * a "clipplay" report with the page name, inner position, material id and the host's selectS2; on
 * tab 9 it is a fixed "watch" report. Items without a subarea id post ShowRecMaterialsEvent with
 * the host's recommendation list, and others post ShowSubRecMaterialsEvent for their subarea.
 */
package app.mediapicker.select;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.LinkedList;

import app.search.material.ShowRecMaterialsEvent;
import app.search.material.ShowSubRecMaterialsEvent;
import app.analytics.PingbackReporter;
import app.editor.menu.BaseListAdapter;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.internal.Intrinsics;

public final class SearchItemActionListener implements SearchResultAdapter2.OnItemSelectedListener {
    public final SearchResultAdapter2 page;
    public final SelectCloudFragment host;

    public SearchItemActionListener(SearchResultAdapter2 page, SelectCloudFragment host) {
        this.page = page;
        this.host = host;
    }

    @Override
    public void onItemSelected(SearchItemInfo item, int position, int innerPosition, boolean isSelected) {
        // A null item is ignored entirely, with no report and no event.
        if (item != null) {
            SearchResultAdapter2 page = this.page;
            SelectCloudFragment host = this.host;
            // The activity is taken from the page, not from the host fragment.
            FragmentActivity activity = page.getActivity();
            MediaPickerSelectActivity pickerActivity;
            if (activity instanceof MediaPickerSelectActivity) {
                pickerActivity = (MediaPickerSelectActivity) activity;
            } else {
                pickerActivity = null;
            }

            Integer pickerMode;
            if (pickerActivity == null) {
                pickerMode = null;
            } else {
                pickerMode = pickerActivity.currentTab();
            }

            if (pickerMode == null || pickerMode.intValue() != 9) {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, page.getPageName(), "list", String.valueOf(innerPosition), "clipplay", null, null, item.materialId, host.selectS2, null, null, 816);
            } else {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "Medialibrary", "onlinelibrary", "0", "watch", null, null, null, null, null, null, 1008);
            }

            EventBus eventBus = EventBus.getDefault();
            CharSequence subareaId = item.subareaId;
            Object event;
            // An empty subarea id counts as none, so both "" and null take the recommendation
            // branch.
            if (subareaId == null || subareaId.length() == 0) {
                BaseListAdapter recAdapter = host.recAdapter;
                // The host's recAdapter must be set before any selection without a subarea
                // arrives; otherwise this throws instead of posting.
                if (recAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recAdapter");
                    throw null;
                }
                LinkedList items = recAdapter.items;
                event = new ShowRecMaterialsEvent(item, items, page.getActivity());
            } else {
                event = new ShowSubRecMaterialsEvent(item.name, item.subareaId, item.subNum, item, page.getActivity());
            }
            eventBus.post(event);
        }
    }
}
