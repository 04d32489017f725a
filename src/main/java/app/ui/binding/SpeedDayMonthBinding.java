/*
 * Binds a LinearLayout that holds two RecyclerViews, one found under speedRecycleView_day and one
 * under speedRecycleView_month. bind looks them up in that order and builds the holder, or throws
 * a NullPointerException naming the first one absent. getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class SpeedDayMonthBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView speedRecycleViewDay;

    @NonNull
    public final RecyclerView speedRecycleViewMonth;

    public SpeedDayMonthBinding(@NonNull LinearLayout rootView,
                                @NonNull RecyclerView speedRecycleViewDay,
                                @NonNull RecyclerView speedRecycleViewMonth) {
        this.rootView = rootView;
        this.speedRecycleViewDay = speedRecycleViewDay;
        this.speedRecycleViewMonth = speedRecycleViewMonth;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }


    @NonNull
    public static SpeedDayMonthBinding bind(@NonNull View rootView) {
        String missingId;
        // missingId is assigned only just before each break, and every break assigns it, so the
        // read after the block compiles. The message uses the field-style name, e.g.
        // speedRecycleViewDay for the id speedRecycleView_day.
        missingView: {
            RecyclerView speedRecycleViewDay = rootView.findViewById(R.id.speedRecycleView_day);
            if (speedRecycleViewDay == null) {
                missingId = "speedRecycleViewDay";
                break missingView;
            }

            RecyclerView speedRecycleViewMonth = rootView.findViewById(R.id.speedRecycleView_month);
            if (speedRecycleViewMonth == null) {
                missingId = "speedRecycleViewMonth";
                break missingView;
            }

            // Both lists are RecyclerView, so passing them the other way round compiles; the day
            // list must come first. The cast throws ClassCastException for a root that is not a
            // LinearLayout.
            return new SpeedDayMonthBinding((LinearLayout) rootView, speedRecycleViewDay,
                    speedRecycleViewMonth);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
