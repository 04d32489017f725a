/*
 * Handles a "more" click on a search section. A section with at most three sub items shows a
 * no-more-data toast on the list. Otherwise it posts a ShowSubRecMaterialsEvent on the default
 * EventBus carrying the section's name, subarea id and count. Either way it then sends a "more"
 * pingback when the host activity is a MediaPickerSelectActivity on tab 9.
 */
package app.mediapicker.select;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;
import com.iqiyi.jiandan.R;

import org.greenrobot.eventbus.EventBus;

import app.search.material.ShowSubRecMaterialsEvent;
import app.analytics.PingbackReporter;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MoreSearchClickHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final RecyclerView recyclerView;
    public final SelectCloudFragment fragmentHost;

    public MoreSearchClickHandler(RecyclerView recyclerView, SelectCloudFragment fragmentHost) {
        super(1);
        this.recyclerView = recyclerView;
        this.fragmentHost = fragmentHost;
    }

    public Unit invoke(Object arg) {
        SearchItemInfo it = (SearchItemInfo) arg;
        Intrinsics.checkNotNullParameter(it, "it");
        // Example: subNum 3 shows the toast, subNum 4 posts the event.
        if (it.subNum <= 3) {
            ViewUtils2.showToast(this.recyclerView, R.string.no_more_data, 0, 2);
        } else {
            // The event carries the fragment's current activity, which is null once the fragment
            // is detached.
            EventBus.getDefault().post(new ShowSubRecMaterialsEvent(it.name, it.subareaId, it.subNum, null, this.fragmentHost.getActivity(), 8));
        }

        // The report runs after both branches, so a click that only toasted is still counted.
        FragmentActivity activity = this.fragmentHost.getActivity();
        MediaPickerSelectActivity pickerActivity;
        Integer pickerMode;
        if ((pickerActivity = (MediaPickerSelectActivity) ((activity instanceof MediaPickerSelectActivity) ? activity : null)) != null) {
            pickerMode = pickerActivity.currentTab();
        } else {
            pickerMode = null;
        }

        if (pickerMode != null && pickerMode.intValue() == 9) {
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "Medialibrary", "onlinelibrary", "0", "more", null, null, null, null, null, null, 1008);
        }

        return Unit.INSTANCE;
    }
}
