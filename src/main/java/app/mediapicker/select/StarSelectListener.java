/*
 * Two-argument callback for a chosen Star and an Integer that forwards both to the activity's
 * static showSearchFragment and returns Unit. A null star throws at once, but the Integer is
 * passed on unchecked.
 */
package app.mediapicker.select;

import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StarSelectListener extends Lambda<Unit> implements Function2<Star, Integer, Unit> {
    public final MediaPickerSelectActivity activity;

    public StarSelectListener(MediaPickerSelectActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Star star, Integer integer) {
        Intrinsics.checkNotNullParameter(star, "star");
        MediaPickerSelectActivity.showSearchFragment(activity, star, integer);
        return Unit.INSTANCE;
    }
}
