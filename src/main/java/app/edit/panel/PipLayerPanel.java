/*
 * A panel that shows layer clips in a horizontal list under a title bar. The constructor inflates
 * the layout and binds the title and the list. It then wires the title's confirm and the adapter's
 * reorder events to whatever PipLayerCallback is set when they fire. setLayerList resets the
 * adapter's selection state and hands it the layers sorted by render index.
 */
package app.edit.panel;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.BaseListAdapter;
import app.ui.binding.FrameRecyclerTitleBinding;
import common.view.ViewUtils2;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.model.ClipLocation;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PipLayerPanel extends FrameLayout {
    public FrameRecyclerTitleBinding binding;

    /**
     * Optional; confirm and reorder events are dropped while it is null.
     */
    public PipLayerCallback pipLayerCallback;

    public ClipOrderAdapter layerAdapter;

    public interface PipLayerCallback {
        void onLayerMoved(ClipLocation fromLocation, Pair<ClipLocation, ClipLocation> beforeNeighbor, Pair<ClipLocation, ClipLocation> afterNeighbor);

        void onConfirm();
    }

    public PipLayerCallback getPipLayerCallback() {
        return this.pipLayerCallback;
    }

    public void setPipLayerCallback(PipLayerCallback pipLayerCallback) {
        this.pipLayerCallback = pipLayerCallback;
    }

    /**
     * Example: layers with render indices 2, 0, 1 are handed to the adapter in the order 0, 1, 2.
     */
    public void setLayerList(List<ClipLocation> layerList) {
        Intrinsics.checkNotNullParameter(layerList, "layerList");
        ClipOrderAdapter clipOrderAdapter = this.layerAdapter;
        if (clipOrderAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layerAdapter");
            throw null;
        }
        // Reset before adding, so selection state from a previous list is not carried over to the
        // new one.
        clipOrderAdapter.updateSelection(-1);
        clipOrderAdapter = this.layerAdapter;
        if (clipOrderAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layerAdapter");
            throw null;
        }
        clipOrderAdapter.setSelectedClip(null);
        clipOrderAdapter.setForPip(false);
        clipOrderAdapter = this.layerAdapter;
        if (clipOrderAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layerAdapter");
            throw null;
        }
        // sortedWith builds a new list, so the caller's list keeps its own order.
        BaseListAdapter.addAllDefault(clipOrderAdapter, CollectionsKt.sortedWith(layerList, new RenderIndexComparator()), false, 2, null);
    }

    public PipLayerPanel(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        ViewUtils2.inflate(this, R.layout.edit_pip_layer_panel, true);
        RecyclerView layerRecycler = (RecyclerView) findViewById(R.id.pipLayerItemRv);
        String missingId;
        // Each required view is checked in turn, and the first missing one is named in the
        // NullPointerException below, so a layout without these ids fails at construction.
        if (layerRecycler != null) {
            CommonPanelTitleView titleView = (CommonPanelTitleView) findViewById(R.id.pipPanelTitle);
            if (titleView != null) {
                FrameRecyclerTitleBinding panelBinding = new FrameRecyclerTitleBinding(this, layerRecycler, titleView);
                Intrinsics.checkNotNullExpressionValue(panelBinding, "bind(this)");
                this.binding = panelBinding;
                // Confirm goes through PipLayerCallbackInvoker, which looks up pipLayerCallback at
                // click time.
                panelBinding.pipPanelTitle.setOnConfirm(new PipLayerCallbackInvoker(this));
                RecyclerView recyclerView = this.binding.pipLayerItemRv;
                // Orientation 0 is horizontal, and the layout is not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
                Context recyclerContext = recyclerView.getContext();
                Intrinsics.checkNotNullExpressionValue(recyclerContext, "context");
                this.layerAdapter = new ClipOrderAdapter(recyclerContext);
                this.layerAdapter.setReorderCallback(new PipLayerMoveInvoker(this));
                ClipOrderAdapter clipOrderAdapter = this.layerAdapter;
                if (clipOrderAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layerAdapter");
                    throw null;
                }
                recyclerView.setAdapter(clipOrderAdapter);
                return;
            }
            missingId = "pipPanelTitle";
        } else {
            missingId = "pipLayerItemRv";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
