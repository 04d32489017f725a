/*
 * Panel of six ratio buttons in which at most one is marked selected. selectedRatio is an index
 * into ratioViews, and updateRatioSelection marks only the view at that index. A click stores its
 * index, refreshes the marks and reports the index to ratioEditCallback, while the title's confirm
 * action reports onConfirm. Both callbacks are skipped while none is set.
 */
package app.edit.panel;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import app.main.ui.binding.ViewEditRatioPanelBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RatioPanelView extends ConstraintLayout {
    public ViewEditRatioPanelBinding binding;
    public RatioEditCallback ratioEditCallback;
    /**
     * Index into ratioViews, 0 to 5; any other value leaves every view unselected.
     */
    public int selectedRatio;
    public TextView[] ratioViews;

    public interface RatioEditCallback {
        void onConfirm();

        void onRatioSelected(int ratio);
    }

    /**
     * Given to the title's setOnConfirm; forwards to onConfirm only when a callback is set.
     */
    final class ConfirmClick extends Lambda<Unit> implements Function0<Unit> {
        public ConfirmClick() {
            super(0);
        }

        @Override
        public Unit invoke() {
            RatioEditCallback ratioEditCallback = getRatioEditCallback();
            if (ratioEditCallback != null) {
                ratioEditCallback.onConfirm();
            }
            return Unit.INSTANCE;
        }
    }

    public final RatioEditCallback getRatioEditCallback() {
        return this.ratioEditCallback;
    }

    public final void setRatioEditCallback(RatioEditCallback ratioEditCallback) {
        this.ratioEditCallback = ratioEditCallback;
    }

    public final int getSelectedRatio() {
        return this.selectedRatio;
    }

    public final void setSelectedRatio(int value) {
        this.selectedRatio = value;
        updateRatioSelection();
    }

    public final void updateRatioSelection() {
        int selected = getSelectedRatio();
        int i = 0;
        for (TextView $this$forEachIndexed$iv : this.ratioViews) {
            // E.g. selected 3 marks only the fourth view (binding.ratio11) as selected and clears
            // the other five.
            $this$forEachIndexed$iv.setSelected(i == selected);
            i++;
        }
    }

    public RatioPanelView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates the layout into this view, so bind(this) finds the children below.
        View.inflate(getContext(), R.layout.view_edit_ratio_panel, this);
        ViewEditRatioPanelBinding bind = ViewEditRatioPanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
        this.binding = bind;
        bind.ratioPanelTitle.setOnConfirm(new ConfirmClick());
        // Array order fixes the index each view reports: ratioOriginal 0, ratio169 1, ratio916 2,
        // ratio11 3, ratio34 4, ratio43 5.
        TextView[] textViewArr = new TextView[6];
        TextView textView = this.binding.ratioOriginal;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.ratioOriginal");
        textViewArr[0] = textView;
        textView = this.binding.ratio169;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.ratio169");
        textViewArr[1] = textView;
        textView = this.binding.ratio916;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.ratio916");
        textViewArr[2] = textView;
        textView = this.binding.ratio11;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.ratio11");
        textViewArr[3] = textView;
        textView = this.binding.ratio34;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.ratio34");
        textViewArr[4] = textView;
        textView = this.binding.ratio43;
        Intrinsics.checkNotNullExpressionValue(textView, "binding.ratio43");
        textViewArr[5] = textView;
        this.ratioViews = textViewArr;
        int ratio = 0;
        int length = textViewArr.length;
        int index = 0;
        while (ratio < length) {
            int index2 = index + 1;
            // Needed because a lambda can only capture an effectively final local; ratio and index
            // advance together, so this equals the view's array position.
            int clickedIndex = index;
            textViewArr[ratio].setOnClickListener(view -> _init_$lambda$3$lambda$2(this, clickedIndex, view));
            ratio++;
            index = index2;
        }
        // selectedRatio is still 0 here, so ratioOriginal starts selected.
        updateRatioSelection();
    }

    public static final void _init_$lambda$3$lambda$2(RatioPanelView this$0, int ratio, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // setSelectedRatio already refreshes the marks; the next call repeats it with the same
        // result.
        this$0.setSelectedRatio(ratio);
        this$0.updateRatioSelection();
        RatioEditCallback ratioEditCallback = this$0.getRatioEditCallback();
        if (ratioEditCallback != null) {
            // Reported after the marks change, with the clicked index rather than a ratio value.
            ratioEditCallback.onRatioSelected(ratio);
        }
    }
}
