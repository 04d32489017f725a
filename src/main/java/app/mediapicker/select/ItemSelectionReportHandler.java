/*
 * Sends a select or deselect pingback for an item, but only when the hosting activity is a
 * MediaPickerSelectActivity whose current tab is 9; otherwise it does nothing beyond the null
 * check. As a two-argument Kotlin function object it takes the item and the selected flag untyped
 * and casts them itself.
 */
package app.mediapicker.select;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;

import app.analytics.PingbackReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectionReportHandler extends Lambda<Unit> implements Function2<Object, Object, Unit> {
    public final SelectCloudFragment fragmentHost;

    public ItemSelectionReportHandler(SelectCloudFragment fragmentHost) {
        super(2);
        this.fragmentHost = fragmentHost;
    }

    public Unit invoke(Object itemArg, Object selectedArg) {
        Item item = (Item) itemArg;
        // The cast above throws for a non-Item, and unboxing throws if this argument is null or
        // not a Boolean.
        boolean selected = (Boolean) selectedArg;
        Intrinsics.checkNotNullParameter(item, "item");
        FragmentActivity activity = this.fragmentHost.getActivity();
        MediaPickerSelectActivity pickerActivity;
        Integer pickerMode;
        // When the fragment is detached or hosted by another activity, the mode stays null and no
        // report is sent.
        if ((pickerActivity = (MediaPickerSelectActivity) ((activity instanceof MediaPickerSelectActivity) ? activity : null)) != null) {
            pickerMode = pickerActivity.currentTab();
        } else {
            pickerMode = null;
        }

        if (pickerMode != null && pickerMode.intValue() == 9) {
            if (selected) {
                // The two reports differ only in the "select" versus "deselect" value.
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "Medialibrary", "onlinelibrary", "0", "select", null, null, null, null, null, null, 1008);
            } else {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "Medialibrary", "onlinelibrary", "0", "deselect", null, null, null, null, null, null, 1008);
            }
        }

        return Unit.INSTANCE;
    }
}
