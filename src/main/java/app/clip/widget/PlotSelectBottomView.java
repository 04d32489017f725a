/*
 * A bottom bar that tracks one selected RelationProductions and shows its title. updateSelection
 * is the single place where the selection changes: it fires showCallback, dataUpdateCallback and
 * hideCallback according to the old and new values, then stores the new one. The two click setters
 * pass the stored selection to their callbacks when the tap happens, so the callbacks see whatever
 * updateSelection last stored, null included. The constructor must finish building binding before
 * updateSelection or the click setters are used.
 */
package app.clip.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.binding.ThreeTextBinding2;
import common.view.ViewUtils2;

import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlotSelectBottomView extends RelativeLayout {

	/**
	 * Last value passed to updateSelection; null means nothing is selected.
	 */
	public RelationProductions selectedProductions;
	public Function1<? super RelationProductions, Unit> dataUpdateCallback;
	public Function0<Unit> hideCallback;
	public Function0<Unit> showCallback;
	public Function1<? super Boolean, Unit> readyCallback;

	public ThreeTextBinding2 binding;

	public final Function1<RelationProductions, Unit> getDataUpdateCallback() {
		return (Function1<RelationProductions, Unit>) dataUpdateCallback;
	}

	public final void setDataUpdateCallback(Function1<? super RelationProductions, Unit> callback) {
		dataUpdateCallback = callback;
	}

	public final Function0<Unit> getHideCallBack() {
		return hideCallback;
	}

	public final void setHideCallBack(Function0<Unit> callback) {
		hideCallback = callback;
	}

	public final Function1<Boolean, Unit> getReadyCallback() {
		return (Function1<Boolean, Unit>) readyCallback;
	}

	public final void setReadyCallback(Function1<? super Boolean, Unit> callback) {
		readyCallback = callback;
	}

	public final Function0<Unit> getShowCallBack() {
		return showCallback;
	}

	public final void setShowCallBack(Function0<Unit> callback) {
		showCallback = callback;
	}

	public static final void handleNextStepClick(Function1 $callback,
			PlotSelectBottomView this$0, View it) {
		Intrinsics.checkNotNullParameter($callback, "$callback");
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		$callback.invoke(this$0.selectedProductions);
	}

	public PlotSelectBottomView(Context context) {
		super(context, null, 0);
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(context, "context");
		// Inflated without attaching and then added with addView, so the inflated root becomes
		// this view's child and is cast to RelativeLayout for the binding.
		View view = ViewUtils2.inflater(this)
				.inflate(R.layout.view_plot_select_bottom, this, false);
		addView(view);
		// Each required view is checked in turn; the first missing one throws NullPointerException
		// naming its ID.
		TextView nextStep = (TextView) view.findViewById(R.id.nextStep);
        if (nextStep != null) {
			TextView selectFirst = (TextView) view.findViewById(R.id.selectFirst);
            if (selectFirst != null) {
				TextView selectedDesc = (TextView) view.findViewById(R.id.selectedDesc);
                if (selectedDesc != null) {
					ThreeTextBinding2 binding = new ThreeTextBinding2((RelativeLayout) view,
							selectedDesc, selectFirst, nextStep);
					Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater(), this, true)");
					this.binding = binding;
					// A no-op listener still makes the bar clickable, so taps on its empty area
					// are consumed instead of reaching views behind it.
					setOnClickListener(PlotSelectBottomView::ignoreClick);
					return;
				}
				throw new NullPointerException("Missing required view with ID: ".concat("selectedDesc"));
			}
			throw new NullPointerException("Missing required view with ID: ".concat("selectFirst"));
		}
		throw new NullPointerException("Missing required view with ID: ".concat("nextStep"));
	}

	public static final void ignoreClick(View it) {
	}

	/**
	 * Example: null then A fires show and update; A then A fires nothing; A then B fires update; A
	 * then null fires update and hide; null then null fires hide only. The callbacks run before
	 * the field is assigned, so selectedProductions still holds the old value while they run.
	 */
	public final void updateSelection(RelationProductions data) {
		if (selectedProductions == null && data != null) {
			Function0<Unit> show = this.showCallback;
			if (show != null) {
				show.invoke();
			}
		}
		if (!Intrinsics.areEqual(selectedProductions, data)) {
			Function1<? super RelationProductions, Unit> update = this.dataUpdateCallback;
			if (update != null) {
				update.invoke(data);
			}
		}

		if (data == null) {
			Function0<Unit> hide = this.hideCallback;
			if (hide != null) {
				hide.invoke();
			}
		}

		selectedProductions = data;
		if (data != null) {
			// A null selection leaves the previous text in place; only a non-null one rewrites
			// countText with the fixed prefix followed by the title.
			binding.countText.setText("已选：" + data.title);
		}
	}

	/**
	 * Registers on subtitleText, replacing any earlier listener there.
	 */
	public final void setSelectMediasClickListener(Function1<? super RelationProductions, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		binding.subtitleText.setOnClickListener(
				(view) -> handleSelectMediasClick(callback, this, view));
	}

	public final void setNextStepClickListener(Function1<? super RelationProductions, Unit> callback) {
		Intrinsics.checkNotNullParameter(callback, "callback");
		binding.titleText.setOnClickListener(
				(view) -> handleNextStepClick(callback, this, view));
	}

	public static final void handleSelectMediasClick(Function1 callback, PlotSelectBottomView this$0, View it) {
		Intrinsics.checkNotNullParameter(callback, "$callback");
		Intrinsics.checkNotNullParameter(this$0, "this$0");
		callback.invoke(this$0.selectedProductions);
	}
}
