/*
 * A FrameLayout that inflates view_edit_add_between into itself and shows a horizontal list of
 * frame thumbnails through a FrameAddAdapter. Position changes reported by the adapter are
 * forwarded to AddBetweenCallback.onFrameSelected. A click on the view itself goes to onAddClick,
 * and both events are dropped while no callback is set. A decoration pulls every item after the
 * first to the left so that neighbouring thumbnails overlap.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.edit.frame.FrameAddAdapter;
import app.ui.binding.ListContainerBinding3;

import com.iqiyi.jiandan.R;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AddBetweenView extends FrameLayout {
    /**
     * Resolved on first use by searching this view's children for frameThumbNailList, so it is
     * valid only after the layout has been inflated into this view. Before that the lookup finds
     * nothing, and the NullPointerException names the missing ID.
     */
    public final Lazy binding = LazyKt.lazy(new Function0<ListContainerBinding3>() {
        @Override
        public ListContainerBinding3 invoke() {
            AddBetweenView view = AddBetweenView.this;
            RecyclerView frameThumbNailList = (RecyclerView) view.findViewById(R.id.frameThumbNailList);
            if (frameThumbNailList == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("frameThumbNailList"));
            }
            return new ListContainerBinding3(view, frameThumbNailList);
        }
    });

    /**
     * Replacing this field or frameLayoutManager through the setters only swaps the field. The
     * RecyclerView keeps the instances that were attached in the constructor.
     */
    public FrameAddAdapter frameListAdapter;
    public LinearLayoutManager frameLayoutManager;

    /**
     * Read at each event rather than captured, so it may be set or cleared at any time after
     * construction; while it is null, frame selections and add clicks are ignored.
     */
    public AddBetweenCallback addBetweenCallback;

    /**
     * A negative left offset makes each thumbnail slide under or over its predecessor instead of
     * sitting beside it.
     */
    public static final class ThumbnailSpacingDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(parent, "parent");
            // The first item keeps a zero offset so the strip starts flush. Every later item gets
            // left = -dipToPx(30), which overlaps it with the previous item by that many pixels.
            if (position == 0) {
                return;
            }
            outRect.left = -ActivityUtilsKt.dipToPx(30);
        }
    }

    public interface AddBetweenCallback {
        void onFrameSelected(int frameIndex);
        void onAddClick();
    }

    public AddBetweenView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        frameListAdapter = new FrameAddAdapter();
        frameLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // Inflation must come before getBinding() on the next line, because the lazy binding
        // searches this view's children for the list and would otherwise throw.
        inflate(getContext(), R.layout.view_edit_add_between, this);
        RecyclerView list = getBinding().recyclerView;

        list.setAdapter(frameListAdapter);
        // The adapter reports a boxed Integer, which is unboxed and passed on unchanged. The
        // lambda returns Unit, as Kotlin's Function1 contract requires.
        frameListAdapter.setOnPositionChanged(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                int it = integer.intValue();
                AddBetweenCallback addBetweenCallback = getAddBetweenCallback();
                if (addBetweenCallback != null) {
                    addBetweenCallback.onFrameSelected(it);
                }
                return Unit.INSTANCE;
            }
        });
        list.setLayoutManager(frameLayoutManager);
        list.addItemDecoration(new ThumbnailSpacingDecoration());
        // Clicks on the whole view, as opposed to list items, mean "add". They are routed through
        // the static onAddClicked with this view passed explicitly.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onAddClicked(AddBetweenView.this, view);
            }
        });
    }

    /**
     * Does nothing when no callback is set; otherwise it fires onAddClick once per click.
     */
    public static final void onAddClicked(AddBetweenView this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        AddBetweenCallback addBetweenCallback = this$0.getAddBetweenCallback();
        if (addBetweenCallback == null) {
            return;
        }
        addBetweenCallback.onAddClick();
    }

    private final ListContainerBinding3 getBinding() {
        return (ListContainerBinding3) binding.getValue();
    }

    public final AddBetweenCallback getAddBetweenCallback() {
        return addBetweenCallback;
    }

    /**
     * Returns the frameLayoutManager.
     *
     * @return the property of frameLayoutManager
     */
    public final LinearLayoutManager getFrameLayoutManager() {
        return frameLayoutManager;
    }

    /**
     * Returns the frameListAdapter.
     *
     * @return the property of frameListAdapter
     */
    public final FrameAddAdapter getFrameListAdapter() {
        return frameListAdapter;
    }

    /**
     * Setter of addBetweenCallback.
     *
     * @param addBetweenCallback new value of addBetweenCallback
     */
    public final void setAddBetweenCallback(AddBetweenCallback addBetweenCallback) {
        this.addBetweenCallback = addBetweenCallback;
    }

    /**
     * Setter of frameLayoutManager.
     *
     * @param linearLayoutManager new value of frameLayoutManager
     */
    public final void setFrameLayoutManager(LinearLayoutManager linearLayoutManager) {
        Intrinsics.checkNotNullParameter(linearLayoutManager, "<set-?>");
        frameLayoutManager = linearLayoutManager;
    }

    /**
     * Setter of frameListAdapter.
     *
     * @param frameAddAdapter new value of frameListAdapter
     */
    public final void setFrameListAdapter(FrameAddAdapter frameAddAdapter) {
        Intrinsics.checkNotNullParameter(frameAddAdapter, "<set-?>");
        frameListAdapter = frameAddAdapter;
    }
}
